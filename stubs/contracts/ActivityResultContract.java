// Stand-in for AndroidX Activity's ActivityResultContracts (S3.b_2 holds the abstract contract's
// createIntent and handleActivityResult). Kind 1 is GetContent: the input is a MIME type such as
// "audio/midi", the system picker opens for an openable file of that type, and the result is the
// picked file's content Uri, or null when nothing was picked.
package contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityResultContract {
    public final int kind;

    public ActivityResultContract(int kind) {
        if (kind != 1) {
            throw new IllegalArgumentException("No contract of kind " + kind);
        }
        this.kind = kind;
    }

    public Intent createIntent(Context context, Object input) {
        return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType((String) input);
    }

    public Object parseResult(int resultCode, Intent intent) {
        return intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
    }
}
