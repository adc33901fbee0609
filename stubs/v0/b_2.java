// Stand-in for AndroidX's LocalBroadcastManager: a() gives the process's manager, c() sends an
// intent to the receivers registered here whose filter matches it. Like the real one, it
// delivers on the main thread after the send returns.
package v0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class b_2 {
    private static b_2 instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<BroadcastReceiver, List<IntentFilter>> receivers = new LinkedHashMap<>();

    private b_2(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized b_2 a(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new b_2(appContext != null ? appContext : context);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.computeIfAbsent(receiver, key -> new ArrayList<>()).add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Sends intent; true when at least one registered receiver will get it. */
    public synchronized boolean c(Intent intent) {
        List<BroadcastReceiver> matched = new ArrayList<>();
        for (Map.Entry<BroadcastReceiver, List<IntentFilter>> entry : receivers.entrySet()) {
            for (IntentFilter filter : entry.getValue()) {
                if (filter.match(intent.getAction(), intent.resolveTypeIfNeeded(appContext.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                    matched.add(entry.getKey());
                    // Stops at a receiver's first matching filter, so each receiver gets an intent
                    // once; the AndroidX manager keeps one record per registration and delivers
                    // once for each record whose filter matches.
                    break;
                }
            }
        }
        for (BroadcastReceiver receiver : matched) {
            mainHandler.post(() -> {
                boolean stillRegistered;
                synchronized (this) {
                    stillRegistered = receivers.containsKey(receiver);
                }
                if (stillRegistered) {
                    receiver.onReceive(appContext, intent);
                }
            });
        }
        return !matched.isEmpty();
    }
}
