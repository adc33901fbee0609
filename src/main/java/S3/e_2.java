/*
 * Forwards a background-state change to every g_2 app in g_2.l whose e flag is set. It holds the
 * g_2.k lock, iterates a copy of the map's values, and walks each app's i listener list. When
 * inBackground is false it calls b() on the value obtained from the owner's h. When it is true,
 * nothing is done for that listener.
 */
package S3;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class e_2 implements K2.b_2 {
    public static final AtomicReference instance = new AtomicReference();

    @Override
    public final void a(boolean inBackground) {
        synchronized (g_2.k) {
            Iterator iterator;
            iterator = new ArrayList(g_2.l.values()
            ).iterator();
            while (iterator.hasNext()) {
                g_2 appInstance = (g_2) iterator.next();
                if (!appInstance.e.get()) continue;
                Log.d("FirebaseApp", "Notifying background state change listeners.");
                Iterator iterator2 = ((CopyOnWriteArrayList) appInstance.i).iterator();
                while (iterator2.hasNext()) {
                    d_2 appInstanceListener = (d_2) iterator2.next();
                    g_2 owner = appInstanceListener.a;
                    if (!inBackground) {
                        ((v4.c_2) owner.h.get()).b();
                        continue;
                    }
                    owner.getClass();
                }
            }
            return;
        }
    }
}
