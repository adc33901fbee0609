/*
 * Each instance carries a case number, a target and a payload, and run() switches on the number,
 * casts both objects to the types that case expects and performs one action on them. Some cases
 * resolve deferred values: they hand a provider to a holder exactly once, add a provider or its
 * value to a set, or complete a future from a callable. Others run a runnable under thread
 * settings or ahead of a serial runner's next step, finish a scheduled job, store a false flag,
 * start a song on chord buttons, or request an upload and then release a latch. Case 1 reconciles
 * stored purchase flags with a list of purchases and restarts the main activity whenever a flag
 * changes. The case number and the two objects must agree, or run() fails with a
 * ClassCastException.
 */
package app.dispatch;

import app.core.TaskTarget;

import app.components.DeferredSet;
import app.components.OptionalHolder;

import app.transport.TransportContextInfo;
import app.transport.TransportRuntimeHolder;

import android.app.job.JobParameters;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.widget.SeekBar;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.concurrent.TaskFuture;
import app.concurrent.ThreadSettings;
import app.executor.SerialRunner;
import app.futures.ResultFuture;
import app.inject.ProviderHandler;
import app.inject.ValueProvider;
import app.player.MidiPlayerController;
import app.priority.TransportPriority;
import app.settings.SettingsHelper;
import app.storage.ValueStore;
import app.tasks.FutureHolder;
import kotlin.text.StringsKt;
import app.upload.EventFlusher;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Runnable that performs one of several tasks, selected by {@code caseIndex},
 * on the given target and payload.
 */
public final class DispatchTask implements Runnable {
    /**
     * Chooses the branch in run(); every value outside 0 to 9 falls through to the default upload
     * branch.
     */
    public final int caseIndex;
    /**
     * Its real type depends on caseIndex, for example a DeferredSet in case 3 or a Callable in
     * case 5.
     */
    public final Object target;
    /**
     * Also typed by caseIndex: a provider, runnable, list, latch, job parameters or string key,
     * depending on the branch.
     */
    public final Object payload;

    /**
     * Nothing checks that target and payload suit caseIndex, so a mismatch only shows up as a cast
     * failure when run() executes.
     */
    public DispatchTask(Object target, int caseIndex, Object payload) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Backs case 3, where the target is a DeferredSet and the payload is a provider.
     */
    private final void collectTask() {
        DeferredSet collection = (DeferredSet) target;
        ValueProvider value = (ValueProvider) payload;
        // Locking the set makes the null check on resolved and the following add one step, so no
        // other code that locks the same set can slip in between them.
        synchronized (collection) {
            // Keep the provider until the set is resolved, then add its value directly
            if (collection.resolved == null) {
                collection.pending.add(value);
            } else {
                collection.resolved.add(value.get());
            }
        }
    }

    @Override
    public final void run() {
        // Starts at 1 so that a null purchase list counts as having no purchases in the last check
        // of case 1.
        int noPurchases = 1;
        switch (caseIndex) {
            case 0: {
                ((TaskTarget) target).setTypeface((Typeface) payload);
                return;
            }
            // Case 1 makes up to five passes over the purchase list. It grants on a combined match
            // or returns early, then checks skus.get(1) for allRegisters and skus.get(2) for
            // adRemove, and finally revokes everything if no purchase has a() equal to 1.
            case 1: {
                String pendingMidiUri = MainActivity.pendingMidiUri;
                Iterable iterable = (AbstractCollection) target;
                MainActivity activity = (MainActivity) payload;
                if (iterable != null) {
                    int index = 0;
                    for (Object o : iterable) {
                        int next = index + 1;
                        // The index only goes negative if the int counter overflows; the guard
                        // throws in that case rather than going on with a wrapped index.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        Purchase purchase = (Purchase) o;
                        String originalJson = purchase.getOriginalJson();
                        Intrinsics.checkNotNull(originalJson, "getOriginalJson(...)");
                        // In this first pass a purchase matches when its JSON contains
                        // skus.get(0), upgradeSkusForSecond.get(0) or upgradeSkusForThird.get(0)
                        // and a() returns 1. For example, JSON containing skus.get(0) with a()
                        // returning 2 fails the first test and is skipped unless one of the
                        // upgrade entries also matches with a() equal to 1.
                        if (!StringsKt.contains(originalJson, (CharSequence) StoreActivity.skus.get(0), false) || purchase.a() != 1) {
                            String originalJson2 = purchase.getOriginalJson();
                            Intrinsics.checkNotNull(originalJson2, "getOriginalJson(...)");
                            if ((!StringsKt.contains(originalJson2, (CharSequence) StoreActivity.upgradeSkusForSecond.get(0), false) || purchase.a() != 1)
                                    && (!StringsKt.contains(originalJson2, (CharSequence) StoreActivity.upgradeSkusForThird.get(0), false) || purchase.a() != 1)) {
                                index = next;
                                continue;
                            }
                        }
                        // The toast and restart happen only when at least one of the two flags was
                        // still false; the two saves after this block run either way.
                        if (!activity.getAppPreferences().getBoolean("adRemove", false)
                                || !activity.getAppPreferences().getBoolean("allRegisters", false)) {
                            SettingsHelper.saveFlag(activity.getAppPreferences(), "adRemove", true);
                            SettingsHelper.saveFlag(activity.getAppPreferences(), "allRegisters", true);
                            Toast.makeText(activity, activity.getString(R.string.register_updated_message), 0).show();
                            activity.finishAffinity();
                            activity.startActivity(new Intent(activity, MainActivity.class));
                        }
                        SettingsHelper.saveFlag(activity.getAppPreferences(), "adRemove", true);
                        SettingsHelper.saveFlag(activity.getAppPreferences(), "allRegisters", true);
                        // Because firstPurchase is set before the check, the register dialog is
                        // offered at most once until the flag is cleared. It is skipped when the
                        // unlocked registers already hold both the bass and the treble module
                        // names.
                        if (!activity.getAppPreferences().getBoolean("firstPurchase", false)) {
                            SettingsHelper.saveBoolean(activity.getAppPreferences(), "firstPurchase", true);
                            if (activity.getUnlockManager().getUnlockedRegisters().contains(activity.getBassModuleName()) && activity.getUnlockManager().getUnlockedRegisters().contains(activity.getTrebleModuleName())) {
                                return;
                            }
                            activity.showRegisterDialog();
                        }
                        // Returning on the first match skips every later pass, so the flags
                        // granted here are not revoked in the same run.
                        return;
                    }
                }
                // Reached only when nothing matched the first pass or the list is null. If both
                // flags are set, they are cleared together with firstPurchase and the app
                // restarts.
                if (activity.getAppPreferences().getBoolean("adRemove", false) && activity.getAppPreferences().getBoolean("allRegisters", false)) {
                    SettingsHelper.saveFlag(activity.getAppPreferences(), "adRemove", false);
                    SettingsHelper.saveFlag(activity.getAppPreferences(), "allRegisters", false);
                    SettingsHelper.saveBoolean(activity.getAppPreferences(), "firstPurchase", false);
                    Toast.makeText(activity, activity.getString(R.string.register_updated_message), 0).show();
                    activity.finishAffinity();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
                // Set to 1 when any purchase matches skus.get(1) with a() equal to 1; the loop
                // still visits every purchase.
                int found;
                if (iterable != null) {
                    found = 0;
                    int index = 0;
                    for (Object o : iterable) {
                        int next = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        Purchase purchase = (Purchase) o;
                        String originalJson = purchase.getOriginalJson();
                        Intrinsics.checkNotNull(originalJson, "getOriginalJson(...)");
                        if (StringsKt.contains(originalJson, (CharSequence) StoreActivity.skus.get(1), false) && purchase.a() == 1) {
                            // As in the first pass, the restart happens only when the flag was
                            // previously false, while the save that follows is unconditional.
                            if (!activity.getAppPreferences().getBoolean("allRegisters", false)) {
                                SettingsHelper.saveFlag(activity.getAppPreferences(), "allRegisters", true);
                                Toast.makeText(activity, activity.getString(R.string.register_updated_message), 0).show();
                                activity.finishAffinity();
                                activity.startActivity(new Intent(activity, MainActivity.class));
                            }
                            SettingsHelper.saveFlag(activity.getAppPreferences(), "allRegisters", true);
                            if (!activity.getAppPreferences().getBoolean("firstPurchase", false)) {
                                SettingsHelper.saveBoolean(activity.getAppPreferences(), "firstPurchase", true);
                                // Unlike the first pass, this branch does not return early, so it
                                // goes on to the adRemove and no-purchase checks.
                                if (!activity.getUnlockManager().getUnlockedRegisters().contains(activity.getBassModuleName()) || !activity.getUnlockManager().getUnlockedRegisters().contains(activity.getTrebleModuleName())) {
                                    activity.showRegisterDialog();
                                }
                            }
                            found = 1;
                        }
                        index = next;
                    }
                } else {
                    found = 0;
                }
                // Revokes allRegisters, and resets firstPurchase, only when no purchase matched
                // while the flag was still stored as true.
                if (found == 0 && activity.getAppPreferences().getBoolean("allRegisters", false)) {
                    SharedPreferences.Editor editor = activity.getAppPreferences().edit();
                    editor.putBoolean("allRegisters", false);
                    editor.apply();
                    editor.apply();
                    SharedPreferences.Editor editor2 = activity.getAppPreferences().edit();
                    editor2.putBoolean("firstPurchase", false);
                    editor2.apply();
                    editor2.apply();
                    Toast.makeText(activity, activity.getString(R.string.register_updated_message), 0).show();
                    activity.finishAffinity();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
                // Stays 1 unless some purchase matches skus.get(2) with a() equal to 1; a null
                // list leaves it at 1.
                int adRemoveMissing;
                if (iterable != null) {
                    int index = 0;
                    adRemoveMissing = 1;
                    for (Object o : iterable) {
                        int next = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        Purchase purchase = (Purchase) o;
                        String originalJson = purchase.getOriginalJson();
                        Intrinsics.checkNotNull(originalJson, "getOriginalJson(...)");
                        if (StringsKt.contains(originalJson, (CharSequence) StoreActivity.skus.get(2), false) && purchase.a() == 1) {
                            if (!activity.getAppPreferences().getBoolean("adRemove", false)) {
                                SharedPreferences.Editor editor = activity.getAppPreferences().edit();
                                editor.putBoolean("adRemove", true);
                                editor.apply();
                                editor.apply();
                                Toast.makeText(activity, activity.getString(R.string.register_updated_message), 0).show();
                                activity.finishAffinity();
                                activity.startActivity(new Intent(activity, MainActivity.class));
                            }
                            SharedPreferences.Editor editor = activity.getAppPreferences().edit();
                            editor.putBoolean("adRemove", true);
                            editor.apply();
                            editor.apply();
                            adRemoveMissing = 0;
                        }
                        index = next;
                    }
                } else {
                    adRemoveMissing = 1;
                }
                // Each revoking branch may call finishAffinity and startActivity again, so a
                // single run can trigger several restarts.
                if (adRemoveMissing != 0 && activity.getAppPreferences().getBoolean("adRemove", false)) {
                    SharedPreferences.Editor editor = activity.getAppPreferences().edit();
                    editor.putBoolean("adRemove", false);
                    editor.apply();
                    editor.apply();
                    Toast.makeText(activity, activity.getString(R.string.register_updated_message), 0).show();
                    activity.finishAffinity();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
                // Any purchase whose a() returns 1 clears noPurchases, whichever sku it carries.
                if (iterable != null) {
                    noPurchases = 1;
                    for (Purchase purchase : (Iterable<Purchase>) iterable) {
                        if (purchase.a() == 1) {
                            noPurchases = 0;
                        }
                    }
                }
                // Last check: with no purchase at all having a() equal to 1, any remaining grant
                // is cleared and the app restarts once more. For example, an empty list with
                // adRemove still true reaches this point and clears it.
                if (noPurchases != 0 && (activity.getAppPreferences().getBoolean("allRegisters", false)
                        || activity.getAppPreferences().getBoolean("adRemove", false))) {
                    SettingsHelper.saveFlag(activity.getAppPreferences(), "adRemove", false);
                    SettingsHelper.saveFlag(activity.getAppPreferences(), "allRegisters", false);
                    Toast.makeText(activity, activity.getString(R.string.register_updated_message), 0).show();
                    activity.finishAffinity();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
                return;
            }
            // Case 2 hands the payload provider to an OptionalHolder. A second call sees delegate
            // no longer EMPTY and throws.
            case 2: {
                OptionalHolder holder = (OptionalHolder) target;
                ValueProvider value = (ValueProvider) payload;
                if (holder.delegate != OptionalHolder.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler callback;
                // The handler is read and cleared, and the delegate set, under the holder's lock.
                // The handler is then called outside the lock, so its code never runs while the
                // lock is held.
                synchronized (holder) {
                    callback = holder.handler;
                    holder.handler = null;
                    holder.delegate = value;
                }
                callback.handle(value);
                return;
            }
            // Case 3 delegates to collectTask, which either queues the provider or adds its value
            // straight away.
            case 3: {
                collectTask();
                return;
            }
            case 4: {
                // Case 4 applies the priority and, when one is present, the StrictMode policy to
                // the current thread before running the payload. These settings stay on the thread
                // after the payload returns, and a null policy leaves the existing one in place.
                ThreadSettings info = (ThreadSettings) target;
                android.os.Process.setThreadPriority(info.priority);
                StrictMode.ThreadPolicy policy = info.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                ((Runnable) payload).run();
                return;
            }
            case 5: {
                // Case 5 completes the holder's future with the callable's result. Any Exception
                // thrown by call() fails the future instead of escaping run().
                Callable callable = (Callable) target;
                ResultFuture completer = (TaskFuture) ((FutureHolder) payload).future;
                try {
                    completer.complete(callable.call());
                } catch (Exception e) {
                    completer.fail(e);
                }
                return;
            }
            case 6: {
                {
                    // Case 6 starts a song on the player's chord buttons, passing the payload
                    // list, the label "Midi", the current auto-play setting and the activity's
                    // analytics instance.
                    MidiPlayerController player = (MidiPlayerController) target;
                    ButtonsView chords = player.chordButtons;
                    SeekBar seekBar = player.seekBar;
                    // Throws if the player has no seek bar, before initSong is reached.
                    Intrinsics.checkNotNull(seekBar, "mainProgressSeekBarView");
                    boolean autoPlay = player.chordButtons.getAutoPlay();
                    FirebaseAnalytics analytics = player.activity.getFirebaseAnalytics();
                    chords.initSong(seekBar, autoPlay, (ArrayList) payload, "Midi", analytics);
                    return;
                }
            }
            case 7: {
                {
                    // Case 7 stores false under the payload string key in the target ValueStore.
                    Boolean flag = Boolean.FALSE;
                    ((ValueStore) target).setValue((String) payload, flag);
                    return;
                }
            }
            case 8: {
                {
                    // Case 8 reads the service's static z, then reports the job as finished with
                    // false passed as the reschedule argument.
                    int ignored = JobInfoSchedulerService.z;
                    ((JobInfoSchedulerService) target).jobFinished((JobParameters) payload, false);
                    return;
                }
            }
            case 9: {
                {
                    Runnable runnable = (Runnable) payload;
                    // Case 9 runs the payload, and the finally block always calls runNext on the
                    // SerialRunner even if the payload throws. The queued work keeps advancing,
                    // while the exception still propagates to the caller.
                    SerialRunner guard = (SerialRunner) target;
                    guard.getClass();
                    try {
                        runnable.run();
                    } finally {
                        guard.runNext();
                    }
                    return;
                }
            }
            default: {
                {
                    // Any caseIndex outside 0 to 9 lands here. It builds a request from the
                    // TransportContextInfo held in transportTarget.content with HIGHEST priority
                    // and passes it to the shared runtime's uploader.
                    EventFlusher holder = (EventFlusher) target;
                    holder.getClass();
                    try {
                        TaskTarget service = holder.transportTarget;
                        TransportPriority priority = TransportPriority.HIGHEST;
                        TransportContextInfo request = ((TransportContextInfo) service.content).withPriority(priority);
                        // Any Exception from building or sending the request is caught, so the
                        // latch below is still counted down and a thread waiting on it is released
                        // either way.
                        TransportRuntimeHolder.getInstance().uploader.upload(request, 1);
                    } catch (Exception e) {
                    }
                    ((CountDownLatch) payload).countDown();
                    return;
                }
            }
        }
    }

    /**
     * Fixes caseIndex to 1 and pairs the purchase list with the activity whose preferences case 1
     * reads and updates.
     */
    public DispatchTask(List purchases, MainActivity activity) {
        caseIndex = 1;
        target = (AbstractCollection) purchases;
        payload = activity;
    }
}
