// Stand-in for AndroidX Activity's ActivityResultRegistry, one per CompatActivity. A registered
// request gets its own request code (from 0x10000 up, clear of the codes the app passes to
// startActivityForResult itself); launching starts the contract's intent for a result, and the
// activity's onActivityResult hands that result back here, which gives the contract's reading of
// it to the request's callback at once.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import contracts.ActivityResultContract;

import java.util.HashMap;

import results.ResultCallback;

public final class ActivityResultRegistry {
    private final Activity activity;
    private final HashMap<String, Integer> codesByKey = new HashMap<>();
    private final HashMap<Integer, Object[]> requests = new HashMap<>();
    private int nextCode = 0x10000;

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public ActivityResultLauncher register(String key, ActivityResultContract contract, ResultCallback callback) {
        Integer code = codesByKey.get(key);
        if (code == null) {
            code = nextCode++;
            codesByKey.put(key, code);
        }
        int requestCode = code;
        requests.put(requestCode, new Object[] {contract, callback});
        return new ActivityResultLauncher() {
            @Override
            public void launch(Object input) {
                // Always starts the intent, never asking the contract's getSynchronousResult,
                // which AndroidX's activity registry checks first.
                activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
            }
        };
    }

    /** True when the request code is one of this registry's: its callback then has the result. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        // Any result for a registered code reaches its callback at once, whether it was launched
        // or not; AndroidX delivers only to launched keys and keeps other results pending.
        Object[] request = requests.get(requestCode);
        if (request == null) {
            return false;
        }
        ActivityResultContract contract = (ActivityResultContract) request[0];
        ((ResultCallback) request[1]).onPermissionsResult(contract.parseResult(resultCode, data));
        return true;
    }
}
