/*
 * Bundles many unrelated callbacks into one class: each constructor stores a kind code and a
 * target object, and each callback casts target to the one type it needs, so a callback works only
 * on an adapter built with a matching target. The constructor that takes only a kind fills target
 * itself: an access-ordered LinkedHashMap, a Task, a nested adapter, nothing, or an AtomicBoolean.
 * The callbacks cover overlay events, drawer closing, cascading popup menu timing, crash-report
 * sending, request-body logging, permission results, analytics event logging, URI caching and
 * Glide stream loading. Of all the callbacks, only createLoader reads kind.
 */
package app.shim;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStore;

import com.facebook.ads.AdView;
import com.facebook.ads.internal.api.AdViewParentApi;
import com.google.android.gms.internal.ads.Kt;
import com.google.android.gms.internal.ads.T7;
import com.google.android.gms.internal.ads.X7;
import com.google.android.gms.internal.ads.ZC;
import com.google.android.gms.internal.ads.cy;
import com.google.android.gms.internal.ads.gx;
import com.google.android.gms.internal.ads.mj;
import com.google.android.gms.internal.ads.su;

import futures.Task;

import util.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements several callback interfaces at once; {@link #kind} picks the
 * variant set up by the constructors and {@link #target} holds the object
 * the callbacks act on, cast per use.
 */
public class CallbackAdapter implements
    EventSink, AdViewParentApi, tasks.ResultTransformer, results.ResultCallback,
    typography.TypefaceCallback, accessibility.ViewCommand, popup.HoverListener, Kt,
    popup.PopupListener, netlog.JsonPayloadWriter, supply.ValueSupplier, progress.ProgressListener,
    loaders.LoaderFactory, loaders.AssetStreamFactory, loaders.UriStreamFactory, gx {

    /**
     * Set once in every constructor; among the callbacks it is read only by createLoader, where 23
     * selects the asset loader.
     */
    public final int kind;
    /**
     * Untyped and mutable; each callback casts it, so a target of the wrong type fails with
     * ClassCastException only when that callback runs.
     */
    public Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Example: kind 5 builds a nested adapter of kind 6, whose target is a new Task; kind 17
     * leaves target null; any unlisted kind, such as 0 or 3, gets an AtomicBoolean that starts
     * false.
     */
    public CallbackAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                // The third argument true orders iteration by access, least recently accessed
                // first; capacity 0 with load factor 0.75.
                this.target = new LinkedHashMap(0, 0.75f, true);
                break;
            case 6:
                this.target = new Task();
                break;
            case 5:
                this.target = new CallbackAdapter(6);
                break;
            case 17:
                break;
            default:
                this.target = new AtomicBoolean(false);
                break;
        }
    }

    public CallbackAdapter(Context adapter) {
        this.kind = 22;
        this.target = new LocalStore(adapter, false);
    }

    public CallbackAdapter(overlay.OverlayEventBridge bridge) {
        this.kind = 16;
        // A null bridge fails here rather than at the first event.
        this.target = Objects.requireNonNull(bridge);
    }

    public CallbackAdapter(crash.CrashReporter app, String method) {
        this.kind = 4;
        this.target = app;
    }

    public CallbackAdapter(EventTracker exec) {
        this.kind = 0;
        this.target = Objects.requireNonNull(exec);
    }

    public CallbackAdapter(latency.LatencyProbe probe) {
        this.kind = 14;
        this.target = Objects.requireNonNull(probe);
    }

    public CallbackAdapter(TextView text) {
        this.kind = 10;
        this.target = new widgets.TextViewHelper(text);
    }

    /**
     * Needs target to be an android.util.Pair of a DataSource and a Serializer, and builds a new
     * StorageClient from them on every call.
     */
    @Override
    public Object onStatusChanged() {
        return new storage.StorageClient(
            (sources.DataSource) ((android.util.Pair) target).first,
            (codecs.Serializer) ((android.util.Pair) target).second
        );
    }

    /**
     * Maps overlay status codes to named bridge events; any code not listed only has the token
     * update applied.
     */
    public void onEvent(su event) {
        overlay.OverlayEventBridge bridge = (overlay.OverlayEventBridge) target;
        // Throws NullPointerException for a null target before any state changes.
        bridge.getClass();
        String name = event.b;

        // A non-empty name replaces the bridge token unless the flag reads true; a null or empty
        // name leaves the token as it was.
        if (!TextUtils.isEmpty(name)) {
            T7 flag = X7.Ib;
            if (!((Boolean) adconfig.AdSettings.instance.flags.read(flag)).booleanValue())
                bridge.token = name;
        }
        int code = event.a;
        switch (code) {
            case 8152:
                bridge.sendEvent(new HashMap<>(), "onLMDOverlayOpened");
                break;
            case 8153:
                bridge.sendEvent(new HashMap<>(), "onLMDOverlayClicked");
                break;
            case 8155:
                bridge.sendEvent(new HashMap<>(), "onLMDOverlayClose");
                break;
            // Resets token, pending and active without sending any event.
            case 8157:
                bridge.token = null;
                bridge.pending = null;
                bridge.active = false;
                break;
            // The three failure codes share one event whose error parameter is the code as text,
            // so 8161 sends error "8161".
            case 8160:
            case 8161:
            case 8162: {
                HashMap params = new HashMap<>();
                params.put("error", String.valueOf(code));
                bridge.sendEvent(params, "onLMDOverlayFailedToOpen");
                break;
            }
        }
    }

    /**
     * Returns true only when the view's drawer was open and a close was requested; lock mode 2 is
     * DrawerLayout's locked-open mode, which is left open and returns false.
     */
    @Override
    public boolean onAnimationUpdate(View view) {
        DrawerLayout drawer = (DrawerLayout) target;
        if (drawer.isDrawerOpen(view)) {
            if (drawer.getDrawerLockMode(view) != 2) {
                drawer.closeDrawer(view, true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLayoutChanged(o.l_2 desc, MenuItem style) {
        cascade.CascadingPopup router = (cascade.CascadingPopup) target;
        Handler handler = router.handler;
        // A null token removes every pending callback on the handler, for all menus, before a new
        // one is scheduled.
        handler.removeCallbacksAndMessages(null);

        ArrayList levels = router.levels;
        int size = levels.size();
        int idx = 0;
        // Linear search for the level whose menu is desc by identity; when none matches idx ends
        // at -1 and nothing is scheduled.
        while (true) {
            if (idx >= size) {
                idx = -1;
                break;
            }
            if (desc == ((cascade.PopupLevel) levels.get(idx)).menu) {
                break;
            }
            idx++;
        }
        if (idx == -1) {
            return;
        }
        // The level after the match is handed to the task; for the last level pending stays null.
        int nextIdx = idx + 1;
        cascade.PopupLevel pending = null;
        if (nextIdx < levels.size()) {
            pending = (cascade.PopupLevel) levels.get(nextIdx);
        }

        Runnable task = new dispatch.DispatchTask(this, pending, style, desc, 16, false);
        // Runs 200 ms from now on the uptime clock, posted with desc as its token so cancelRoute
        // can remove just this menu's task.
        long when = (long) 200 + SystemClock.uptimeMillis();
        router.handler.postAtTime(task, desc, when);
    }

    /**
     * Removes only callbacks posted with desc as their token, leaving those of other menus in
     * place.
     */
    @Override
    public void cancelRoute(o.l_2 desc, MenuItem style) {
        ((cascade.CascadingPopup) target).handler.removeCallbacksAndMessages(desc);
    }

    /**
     * Null settings give an already-completed task with a null result; otherwise the returned task
     * completes once both the report flush and the send on the background executor have finished.
     */
    @Override
    public Task onSettingsLoaded(Object bundle) {
        settings.AppSettings info = (settings.AppSettings) bundle;
        if (info == null) {
            Log.w("FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.",
                null);
            return Tasks.forResult(null);
        }
        crash.CrashController controller = ((crash.CrashReporter) target).controller;
        return Tasks.allOf(Arrays.asList(new Task[]{
            crash.CrashController.flushReports(controller),
            controller.reports.send(controller.backgroundWorker.executor, null)
        }));
    }

    /**
     * The message may be null; it is passed on while holding the target's monitor.
     */
    @Override
    public void onCrashReported(Throwable t) {
        ZC zc = (mj) target;
        String message = t.getMessage();
        synchronized (zc) {
            zc.p1(new cy(message, 5));
        }
    }

    /**
     * Recalculation runs only when applyTypeface reports true.
     */
    @Override
    public void onTypefaceApplied(Typeface typeface) {
        typography.TitleTextHelper editor = (typography.TitleTextHelper) target;
        if (editor.applyTypeface(typeface)) {
            editor.recalculate(false);
        }
    }

    @Override
    public void writeRequestBody(JsonWriter writer) throws IOException {
        Object state = netlog.RequestLog.state;
        writer.name("params").beginObject();
        byte[] bytes = (byte[]) target;
        int len = bytes.length;
        // Flag 0 is Base64.DEFAULT, which inserts line breaks; a digest, when used, is taken over
        // this encoded text, not the raw bytes.
        String encoded = Base64.encodeToString(bytes, 0);
        // Example: a 9999-byte body is written in full; a 10000-byte body writes only bodydigest,
        // or neither field if digest returns null; bodylength is written in every case.
        if (len < 10000) {
            writer.name("body").value(encoded);
        } else {
            String digest = netlog.Hashing.digest(encoded, "MD5");
            if (digest != null) {
                writer.name("bodydigest").value(digest);
            }
        }
        writer.name("bodylength").value(len);
        writer.endObject();
    }

    @Override
    public void onScaleChanged(int from, float to) {
        // no-op
    }

    /**
     * Turns a map of permission name to granted flag into parallel arrays, true becoming 0 and
     * false -1, the values PackageManager uses for granted and denied; keys and values are read
     * from the same unmodified map so positions line up.
     */
    @Override
    public void onPermissionsResult(Object results) {
        Map map = (Map) results;
        String[] keys = (String[]) map.keySet().toArray(new String[0]);
        ArrayList vals = new ArrayList(map.values());
        int[] flat = new int[vals.size()];
        for (int k = 0; k < vals.size(); k++) {
            flat[k] = ((Boolean) vals.get(k)) ? 0 : -1;
        }
        FragmentManager mgr = (FragmentManager) target;
        // The oldest pending request is taken off the queue for each result, even when no fragment
        // matches it. Mismatches are only logged; the fragment that made it gets the result.
        FragmentManager.LaunchedFragmentInfo pending = (FragmentManager.LaunchedFragmentInfo) mgr.mLaunchedFragments.pollFirst();
        // An empty queue means the result is dropped with only a warning.
        if (pending == null) {
            Log.w("FragmentManager",
                "No permissions were requested for " + this);
        } else {
            FragmentStore store = mgr.mFragmentStore;
            String whoStr = pending.mWho;
            Fragment fragment = (Fragment) store.findFragmentByWho(whoStr);
            if (fragment == null) {
                Log.w("FragmentManager",
                    "Permission request result delivered for unknown Fragment "
                    + whoStr);
            } else {
                fragment.onRequestPermissionsResult(pending.mRequestCode, keys, flat);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        AdView.access$001((AdView) target, config);
    }

    @Override
    public void onMessageDelivered(Object provider) {
        ((mj) target).q1((adresults.AdResult) provider);
    }

    /**
     * With an empty tag the event is not sent at all: a warning is logged, and only when the
     * tracker has a core; otherwise tag, message and bundle go to the tracker's scheduler as a
     * task.
     */
    @Override
    public void onEventLogged(String tag, String msg, Bundle data) {
        if (TextUtils.isEmpty(tag)) {
            EventTracker exec0 = (EventTracker) target;
            AnalyticsCore core = exec0.core;
            if (core != null) {
                MeasurementLog logger = core.log;
                AnalyticsCore.assertComponentReady(logger);
                logger.warning.log(msg, "AppId not known when logging event");
            }
        } else {
            EventTracker exec = (EventTracker) target;
            Runnable task = new dispatch.DispatchTask(this, tag, msg, data);
            exec.getScheduler().execute(task);
        }
    }

    /**
     * elapsed is used as a start time in epoch milliseconds: the recorded value is now minus it,
     * so a start 1500 ms ago records 1500.
     */
    @Override
    public void onProgressReported(int type, long elapsed) {
        latency.LatencyProbe probe = (latency.LatencyProbe) target;
        probe.recorder.record(type, System.currentTimeMillis() - elapsed);
    }

    /**
     * Same timing as onProgressReported, with name passed as the last argument and the two middle
     * arguments null.
     */
    @Override
    public void onTimingRecorded(int category, long elapsed, String name) {
        ((latency.LatencyProbe) target).recorder.recordWithMessage(category,
            System.currentTimeMillis() - elapsed, null, null, name);
    }

    /**
     * A new fetcher is built for the path on every call; target is not used.
     */
    @Override
    public com.bumptech.glide.load.data.e_2 openAssetStream(
        AssetManager am, String path) {
        return new com.bumptech.glide.load.data.j(am, path, 0);
    }

    @Override
    public void onLevelChanged(int level) {
        // no-op
    }

    @Override
    public void onLevelSet(int level) {
        // no-op
    }

    /**
     * Needs target to be a ContentResolver.
     */
    @Override
    public com.bumptech.glide.load.data.e_2 openUriStream(Uri uri) {
        return new com.bumptech.glide.load.data.a_2(
            (ContentResolver) target, uri, 1);
    }

    /**
     * Returns the package name of the module's context; a null name throws NullPointerException
     * instead of returning null.
     */
    @Override
    public Object get() {
        String expr = ((Context) ((modules.AppContextModule) target).context).getPackageName();
        if (expr == null) {
            throw new NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method");
        }
        return expr;
    }

    /**
     * Kind 23 needs an AssetManager target; every other kind builds a URI loader, and both loaders
     * get this adapter as their factory.
     */
    @Override
    public loaders.Loader createLoader(loaders.LoaderRegistry params) {
        loaders.Loader res = null;
        if (kind == 23) {
            res = new loaders.AssetLoader((AssetManager) target, 0, this);
        } else {
            res = new loaders.UriLoader(this);
        }
        return res;
    }

    /** Stores the path and bundle values as a URI, with the time it was stored. */
    public void cacheUri(String path, Bundle params) {
        // Must be called on the worker thread, since checkOnWorkerThread runs first; nothing is
        // stored while the core is restricted.
        AnalyticsCore core = (AnalyticsCore) target;
        WorkerScheduler scheduler = core.scheduler;
        AnalyticsCore.assertComponentReady(scheduler);
        scheduler.checkOnWorkerThread();
        if (!core.isRestricted()) {
            String uri;
            // An empty bundle yields no URI, so the stored value and time are left unchanged.
            if (params.isEmpty()) {
                uri = null;
            } else {
                // Example: path "" with a bundle holding a="1" builds "auto?a=1".
                String uriPath = path.isEmpty() ? "auto" : path;
                Uri.Builder builder = new Uri.Builder();
                builder.path(uriPath);
                for (String key : params.keySet()) {
                    builder.appendQueryParameter(key, params.getString(key));
                }
                uri = builder.build().toString();
            }
            if (!TextUtils.isEmpty(uri)) {
                AnalyticsPrefs prefs = core.prefs;
                AnalyticsCore.assertInitialized(prefs);
                prefs.cachedUri.setValue(uri);
                // Throws NullPointerException when the clock is missing; the time itself comes
                // from System.currentTimeMillis.
                core.clock.getClass();
                long now = System.currentTimeMillis();
                prefs.cachedUriTime.setValue(now);
            }
        }
    }

    /** True when a URI was stored and is older than the configured limit. */
    public boolean isCachedUriExpired() {
        if (hasCachedUri()) {
            AnalyticsCore core = (AnalyticsCore) target;
            core.clock.getClass();
            long now = System.currentTimeMillis();
            AnalyticsPrefs prefs = core.prefs;
            AnalyticsCore.assertInitialized(prefs);
            long age = now - prefs.cachedUriTime.getValue();
            Flag expiry = Flags.cachedUriExpiry;
            if (age > core.config.getLongFlag(null, expiry)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any stored time above 0 counts as a stored URI.
     */
    public boolean hasCachedUri() {
        AnalyticsPrefs prefs = ((AnalyticsCore) target).prefs;
        AnalyticsCore.assertInitialized(prefs);
        return prefs.cachedUriTime.getValue() > 0L;
    }
}
