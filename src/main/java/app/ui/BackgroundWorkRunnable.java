/*
 * Runs one of three deferred jobs chosen by mode, with its inputs held in four untyped slots that
 * run casts back. Mode 0 takes a billing result and a list of SkuDetails, fills the static
 * per-page arrays of StorePagerAdapter for the store's three pages, and makes the pager refresh.
 * Mode 1 passes an event to a backend looked up by name and reports the outcome to a callback. Any
 * other mode, including the 2 set by the four-argument metadata constructor, writes a session's
 * user ID, key map and rollout list to files. Callers must put objects of the types each branch
 * casts to in the matching slots, or run throws ClassCastException.
 */
package app.ui;

import android.database.DataSetObserver;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.SkuDetails;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;

import app.appset.StoreBinding;
import app.ui2.StorePagerAdapter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

import app.text.PathUtils;

import org.json.JSONObject;

import p.s1_2;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundWorkRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 fills the store pages, 1 hands off an event, and any other
     * value writes session metadata.
     */
    public final int mode;
    /**
     * first through fourth carry the job's inputs; their types depend on mode and are fixed only
     * by the casts in run.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public BackgroundWorkRunnable(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Builds a metadata job for the default branch. The map goes into fourth and the list into
     * third, the reverse of the parameter order, which is what the default branch's casts expect.
     */
    public BackgroundWorkRunnable(s1_2 metadata, String sessionId, Map map, List list) {
        this.mode = 2;
        this.first = metadata;
        this.second = sessionId;
        this.fourth = map;
        this.third = list;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1:
                d2.b_2 scheduler = (d2.b_2) this.first;
                // second supplies the backend name through its a field, and the same object is
                // passed again to the d2.a_2 task below.
                String str = ((Y1.i_2) this.second).a;
                V1.f_2 callback = (V1.f_2) this.third;
                Y1.h_2 event = (Y1.h_2) this.fourth;
                scheduler.getClass();
                Logger logger = d2.b_2.f;
                try {
                    Z1.f_2 backend = scheduler.c.a(str);
                    // A null lookup means no backend of that name is registered; the callback gets
                    // an IllegalArgumentException and nothing is handed to guard.
                    if (backend == null) {
                        String str2 = "Transport backend '" + str + "' is not registered";
                        logger.warning(str2);
                        callback.b(new IllegalArgumentException(str2));
                        return;
                    } else {
                        // The event goes through the backend's a method first, and the returned
                        // object, not the original event, is put into the task.
                        Y1.h_2 decorated = ((W1.c_2) backend).a(event);
                        g2.c_2 guard = scheduler.e;
                        ((f2.h_2) guard).h(new d2.a_2(scheduler, (Y1.i_2) this.second, decorated, 0));
                        // A null here only tells the caller that guard.h returned without
                        // throwing.
                        callback.b(null);
                        return;
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.b(e);
                    return;
                }
            default:
                s1_2 metadata = (s1_2) this.first;
                // The user ID is read from the AtomicMarkableReference in metadata.F and its mark
                // is ignored; with no ID the user-data file is left untouched.
                String str3 = (String) ((AtomicMarkableReference) metadata.F).getReference();
                String sessionId = (String) this.second;
                f4.g_2 metaDataStore = (f4.g_2) metadata.z;
                if (str3 != null) {
                    String userId = (String) ((AtomicMarkableReference) metadata.F).getReference();
                    File userDataFile = metaDataStore.a.c(sessionId, "user-data");
                    BufferedWriter bufferedWriter = null;
                    try {
                        try {
                            // The file holds a one-key JSON object, e.g. userId "u42" gives
                            // {"userId":"u42"}.
                            JSONObject userJson = new JSONObject();
                            userJson.put("userId", userId);
                            String json = userJson.toString();
                            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(userDataFile), f4.g_2.b));
                            bufferedWriter.write(json);
                            bufferedWriter.flush();
                        } catch (Exception e) {
                            Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e);
                        }
                    } finally {
                        // The close helper runs in finally and may receive null when the
                        // FileOutputStream could not be opened.
                        d4.f_2.b(bufferedWriter, "Failed to close user metadata file.");
                    }
                }
                Map map = (Map) this.fourth;
                // An empty map skips the h call entirely.
                if (!map.isEmpty()) {
                    metaDataStore.h(sessionId, map, false);
                }
                List list = (List) this.third;
                // An empty rollout list returns here, before the rollouts file is resolved.
                if (list.isEmpty()) {
                    return;
                }
                File rolloutsFile = metaDataStore.a.c(sessionId, "rollouts-state");
                if (list.isEmpty()) {
                    f4.g_2.g(rolloutsFile, "Rollout state is empty for session: " + sessionId);
                    return;
                }
                BufferedWriter bufferedWriter2 = null;
                try {
                    try {
                        String rolloutsJson = f4.g_2.e(list);
                        bufferedWriter2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rolloutsFile), f4.g_2.b));
                        bufferedWriter2.write(rolloutsJson);
                        bufferedWriter2.flush();
                    } catch (Exception e) {
                        Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
                        f4.g_2.f(rolloutsFile);
                    }
                    // The return runs the finally close first, and it keeps control from falling
                    // into case 0, which follows default in source order.
                    return;
                } finally {
                    d4.f_2.b(bufferedWriter2, "Failed to close rollouts state file.");
                }
            case 0:
                o1.e_2 result = (o1.e_2) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                List list2 = (List) this.third;
                StoreActivity activity = (StoreActivity) this.fourth;
                List list3 = StoreActivity.skus;
                // Pages change only when result.a is 0 and at least one SkuDetails arrived; a null
                // or empty list leaves them as they were.
                if (result.a == 0 && arrayList != null && !arrayList.isEmpty()) {
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        String optString = ((SkuDetails) arrayList.get(i)).b.optString("price");
                        Intrinsics.checkNotNullExpressionValue(optString, "getPrice(...)");
                        int size2 = arrayList.size();
                        System.out.println(size2);
                        // Pages 1 and 2 are filled only when the queried ID list holds more than
                        // one entry, and they match against the static StoreActivity.skus rather
                        // than that list.
                        if (list2.size() > 1) {
                            if (Intrinsics.areEqual(((SkuDetails) arrayList.get(i)).b.optString("productId"), StoreActivity.skus.get(2))) {
                                // Each matched page gets its enabled flag, a subtitle built from
                                // the price, a space and the price_currency_code field (price
                                // "1.99" with code "EUR" gives "1.99 EUR"), and a listener. Page 2
                                // pairs with PurchaseClickListener mode 1, which selects skus[2],
                                // and page 1 with mode 0, which selects skus[1].
                                StorePagerAdapter.enabledStates[2] = Boolean.TRUE;
                                StorePagerAdapter.subtitles[2] = PathUtils.concat(optString, " ", ((SkuDetails) arrayList.get(i)).b.optString("price_currency_code"));
                                StorePagerAdapter.clickListeners[2] = new PurchaseClickListener(activity, arrayList, i, 1);
                            }
                            if (Intrinsics.areEqual(((SkuDetails) arrayList.get(i)).b.optString("productId"), StoreActivity.skus.get(1))) {
                                StorePagerAdapter.enabledStates[1] = Boolean.TRUE;
                                StorePagerAdapter.subtitles[1] = PathUtils.concat(optString, " ", ((SkuDetails) arrayList.get(i)).b.optString("price_currency_code"));
                                StorePagerAdapter.clickListeners[1] = new PurchaseClickListener(activity, arrayList, i, 0);
                            }
                        }
                        // Page 0 matches the first ID of the queried list, and its listener
                        // selects that same ID.
                        if (Intrinsics.areEqual(((SkuDetails) arrayList.get(i)).b.optString("productId"), list2.get(0))) {
                            StorePagerAdapter.enabledStates[0] = Boolean.TRUE;
                            StorePagerAdapter.subtitles[0] = PathUtils.concat(optString, " ", ((SkuDetails) arrayList.get(i)).b.optString("price_currency_code"));
                            StorePagerAdapter.clickListeners[0] = new RenameOrPurchaseClickListener(activity, list2, arrayList, i);
                        }
                        // The refresh sits inside the loop, so a list of three SkuDetails notifies
                        // the pager three times.
                        StoreBinding bindingVar = activity.binding;
                        if (bindingVar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Notify the pager adapter that its data changed
                        U0.a_2 adapter = ((ViewPager) bindingVar.pager).getAdapter();
                        if (adapter != null) {
                            // The adapter's single observer is read and called under the adapter's
                            // lock; the general observers are notified after the lock is released.
                            synchronized (adapter) {
                                DataSetObserver dataSetObserver = adapter.b;
                                if (dataSetObserver != null) {
                                    dataSetObserver.onChanged();
                                }
                            }
                            adapter.a.notifyChanged();
                        }
                    }
                }
                return;
        }
    }
}
