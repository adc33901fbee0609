/*
 * Handles a single broadcast: it calls d() on every g_2 app in g_2.l while holding g_2.k, then
 * unregisters itself from the context given at construction, so later broadcasts are not handled.
 */
package S3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public final class f_2 extends BroadcastReceiver {

  public static final AtomicReference instance = new AtomicReference();

  public final Context context;

  public f_2(Context context) {
    this.context = context;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    synchronized (g_2.k) {
      for (g_2 app : (Iterable<g_2>) g_2.l.values()) {
        app.d();
      }
    }
    this.context.unregisterReceiver(this);
  }
}
