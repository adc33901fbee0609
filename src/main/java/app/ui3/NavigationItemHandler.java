/*
 * Serves a NavigationView as two callbacks: one applies window insets to the view and its header
 * helper, the other handles taps on drawer menu items. The inset path stores the four inset edges
 * in the view's Rect, pads the item list at top and bottom, forwards the insets to the header
 * container and decides whether the view draws. The item path runs only when the view has a
 * listener. It casts that listener to PurchaseListener to reach MainActivity and launches the
 * matching screen, intent or preference reset. It then unchecks every menu item and closes the
 * drawer.
 */
package app.ui3;

import S.M_2;
import S.l0_2;
import S.n_2;
import S.o0_2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.databinding.ActivityMainBinding;
import app.ui.MainScreenHelper;
import com.google.android.material.navigation.NavigationHeaderHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.AboutActivity;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.SettingsActivity;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;

import java.util.Locale;

import kotlin.text.StringsKt;
import app.settings.SettingsHelper;
import app.showcase.Showcase;
import app.ui.PurchaseListener;
import app.text.PathUtils;
import o.j;
import o.l_2;

public final class NavigationItemHandler implements n_2, j {
    /**
     * The single NavigationView whose fields (A, H, I, z) both callbacks read and write.
     */
    public final NavigationView navigationView;

    public NavigationItemHandler(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    /**
     * No-op; nothing here reacts to this callback.
     */
    @Override
    public final void f(l_2 menuBuilder) {
    }

    /**
     * Copies the inset edges into the view's Rect, sets the header helper's top and bottom
     * padding, hands the insets to the header container, and updates the view's will-not-draw flag
     * before returning c() of the wrapped l0_2.
     */
    @Override
    public final o0_2 l(View view, o0_2 windowInsetsCompatResult) {
        NavigationView navigationView = this.navigationView;
        Rect rect = navigationView.A;
        // The Rect is created lazily on the first inset pass and reused afterwards.
        if (rect == null) {
            rect = new Rect();
            navigationView.A = rect;
        }
        // Rect.set takes left, top, right, bottom, so b, d, c and a are read as those four edges;
        // d and a reappear below as top and bottom padding.
        rect.set(windowInsetsCompatResult.b(), windowInsetsCompatResult.d(), windowInsetsCompatResult.c(), windowInsetsCompatResult.a());
        NavigationHeaderHelper navigationHeaderHelper = navigationView.H;
        int intValue = windowInsetsCompatResult.d();
        int lastTopInset = navigationHeaderHelper.lastTopInset;
        // The item list's (headerView's) top padding is touched only when the top inset actually
        // changes, so a repeated value leaves it alone.
        if (lastTopInset != intValue) {
            navigationHeaderHelper.lastTopInset = intValue;
            // The list takes the top inset only while the header container (menuView) is empty
            // and fitting is enabled; otherwise the header stands between it and the status bar.
            if (navigationHeaderHelper.menuView.getChildCount() <= 0 && navigationHeaderHelper.fitTopInset) {
                // This is the value just stored, so the list's top padding becomes the top inset.
                // With a top inset of 48, an empty header container and fitTopInset true, the
                // padding is 48; with one header child it is 0.
                intValue = navigationHeaderHelper.lastTopInset;
            } else {
                intValue = 0;
            }
            navigationHeaderHelper.headerView.setPadding(0, intValue, 0, navigationHeaderHelper.headerView.getPaddingBottom());
        }
        View view2 = navigationHeaderHelper.headerView;
        // The bottom padding follows the bottom inset on every pass, unlike the top padding, and
        // keeps the top value set above.
        view2.setPadding(0, view2.getPaddingTop(), 0, windowInsetsCompatResult.a());
        // The header container gets the insets too, for its own views.
        M_2.b(navigationHeaderHelper.menuView, windowInsetsCompatResult);
        l0_2 windowInsetsCompat = windowInsetsCompatResult.a;
        // The view skips drawing when j() equals K.c_2.e or z is null; postInvalidateOnAnimation
        // then schedules a redraw on the next animation frame.
        navigationView.setWillNotDraw(windowInsetsCompat.j().equals(K.c_2.e) || navigationView.z == null);
        navigationView.postInvalidateOnAnimation();
        return windowInsetsCompat.c();
    }

    /**
     * Returns false without doing anything when the view has no listener. Otherwise it runs the
     * action for the item id, clears check state, closes the drawer and returns true, or throws
     * IllegalArgumentException if no drawer is found.
     */
    @Override
    public final boolean d(l_2 menuBuilder, MenuItem menuItem) {
        w3.c_2 navigationListener = this.navigationView.I;
        if (navigationListener != null) {
            // The listener must be a PurchaseListener; any other type makes this cast throw
            // ClassCastException.
            PurchaseListener purchaseListener = (PurchaseListener) navigationListener;
            String tag = MainActivity.pendingMidiUri;
            int itemId = menuItem.getItemId();
            MainActivity mainActivity = purchaseListener.activity;
            if (itemId == R.id.settingsMenuItem) {
                Intent intent = new Intent(mainActivity, SettingsActivity.class);
                // The result comes back to MainActivity under settingsRequestCode.
                mainActivity.startActivityForResult(intent, mainActivity.settingsRequestCode);
            } else if (itemId == R.id.helpMenuItem) {
                Intent intent = new Intent(mainActivity, AboutActivity.class);
                mainActivity.startActivity(intent);
            } else if (itemId == R.id.shareMenuItem) {
                // Each share or social branch logs a "share" analytics event, with the channel
                // under the "share" key, before launching its intent.
                FirebaseAnalytics firebaseAnalytics = mainActivity.getFirebaseAnalytics();
                Bundle bundle = new Bundle();
                bundle.putString("share", "share_button");
                firebaseAnalytics.logEvent("share", bundle);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", mainActivity.getString(R.string.share_mez));
                mainActivity.startActivity(Intent.createChooser(intent, mainActivity.getString(R.string.choose_share)));
            } else if (itemId == R.id.rateUsMenuItem) {
                MainScreenHelper.openStorePage(mainActivity);
            } else if (itemId == R.id.resetTutorialMenuItem) {
                // Sets five first-run preference flags to false before restarting the showcase.
                SettingsHelper.saveBoolean(mainActivity.getAppPreferences(), "first", false);
                SettingsHelper.saveBoolean(mainActivity.getAppPreferences(), "firstResize", false);
                SettingsHelper.saveBoolean(mainActivity.getAppPreferences(), "firstAutoPlay", false);
                SettingsHelper.saveBoolean(mainActivity.getAppPreferences(), "firstMidi", false);
                SettingsHelper.saveBoolean(mainActivity.getAppPreferences(), "firstLoop", false);
                Showcase showcase = mainActivity.showcase;
                showcase.start();
            } else if (itemId == R.id.reportIssueMenuItem) {
                // Fallback version text; if the package lookup fails the catch only prints the
                // trace, so the email is still sent with this bare prefix.
                String version = "Mezquite v";
                FirebaseAnalytics firebaseAnalytics = mainActivity.getFirebaseAnalytics();
                Bundle bundle = new Bundle();
                bundle.putString("share", "email");
                firebaseAnalytics.logEvent("share", bundle);
                String sdkVersion = PathUtils.concat("Android SDK ", Build.VERSION.SDK_INT);
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                String deviceName;
                // The match is case-sensitive (ignoreCase false). Model "Acme X1" with
                // manufacturer "Acme" gives "ACME X1"; model "X1" gives "ACME X1" by prefixing the
                // manufacturer. Locale.US keeps the upper-casing independent of the device locale.
                if (StringsKt.startsWith(model, manufacturer, false)) {
                    Locale locale = Locale.US;
                    deviceName = model.toUpperCase(locale);
                } else {
                    Locale locale = Locale.US;
                    String upperCase = manufacturer.toUpperCase(locale);
                    deviceName = PathUtils.concat(upperCase, " ", model);
                }
                try {
                    PackageInfo packageInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
                    version = "Mezquite v" + packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The body starts with blank lines and a dashed rule, then the SDK text, device
                // name and version, so device details sit below the user's message.
                StringBuilder builder = PathUtils.buildMessage("\n\n\n\n\n----------------------------------------\n", sdkVersion, "\n", deviceName, "\n");
                builder.append(version);
                String body = builder.toString();
                Intent intent = new Intent("android.intent.action.SENDTO");
                // SENDTO with a mailto: URI narrows the handlers to email apps.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@app.example"});
                intent.putExtra("android.intent.extra.SUBJECT", "Support for Mezquite Chromatic App - Android");
                intent.putExtra("android.intent.extra.TEXT", body);
                mainActivity.startActivity(intent);
            } else if (itemId == R.id.buyAppMenuItem) {
                Intent intent = new Intent(mainActivity, StoreActivity.class);
                mainActivity.startActivity(intent);
            } else if (itemId == R.id.instagramMenuItem) {
                FirebaseAnalytics firebaseAnalytics = mainActivity.getFirebaseAnalytics();
                Bundle bundle = new Bundle();
                bundle.putString("share", "instagram");
                firebaseAnalytics.logEvent("share", bundle);
                Uri uri = Uri.parse("http://instagram.com/_u/exampleapp");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // Pinning the package sends the link to the social app itself. If that app is
                // missing, ActivityNotFoundException is caught and the plain web profile opens
                // without a package restriction.
                intent.setPackage("com.instagram.android");
                try {
                    mainActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/exampleapp")));
                }
            } else if (itemId == R.id.tiktokMenuItem) {
                FirebaseAnalytics firebaseAnalytics = mainActivity.getFirebaseAnalytics();
                Bundle bundle = new Bundle();
                bundle.putString("share", "tiktok");
                firebaseAnalytics.logEvent("share", bundle);
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.tiktok.com/@exampleapp")));
            } else if (itemId == R.id.facebookMenuItem) {
                FirebaseAnalytics firebaseAnalytics = mainActivity.getFirebaseAnalytics();
                Bundle bundle = new Bundle();
                bundle.putString("share", "facebook");
                firebaseAnalytics.logEvent("share", bundle);
                // This app-scheme link falls back to the web page on any Exception, not only
                // ActivityNotFoundException.
                try {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/1000000000000000")));
                } catch (Exception e) {
                    mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/exampleapp/")));
                }
            } else if (itemId == R.id.discordMenuItem) {
                FirebaseAnalytics firebaseAnalytics = mainActivity.getFirebaseAnalytics();
                Bundle bundle = new Bundle();
                bundle.putString("share", "discord");
                firebaseAnalytics.logEvent("share", bundle);
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://discord.gg/exampleinvite")));
            }
            // Runs after every id, including ids that match no branch. Each item in the menu of
            // binding.D is made non-checkable and unchecked, so no item stays highlighted.
            ActivityMainBinding activityBinding = mainActivity.binding;
            int size = ((NavigationView) activityBinding.D).getMenu().size();
            for (int i = 0; i < size; i++) {
                ActivityMainBinding checkableBinding = mainActivity.binding;
                ((NavigationView) checkableBinding.D).getMenu().getItem(i).setCheckable(false);
                ActivityMainBinding checkedBinding = mainActivity.binding;
                ((NavigationView) checkedBinding.D).getMenu().getItem(i).setChecked(false);
            }
            ActivityMainBinding drawerBinding = mainActivity.binding;
            DrawerLayout drawerLayout = (DrawerLayout) drawerBinding.B;
            // Looks up the drawer at gravity 3 and closes it with animation.
            View drawerView = drawerLayout.findDrawerWithGravity(3);
            if (drawerView != null) {
                drawerLayout.closeDrawer(drawerView, true);
                return true;
            }
            // Reached only when no drawer has that gravity; the error text names the gravity
            // through gravityToString.
            throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(3));
        }
        return false;
    }
}
