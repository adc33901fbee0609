/*
 * Drives the store and main screens under Robolectric against billing state seeded through static
 * testOnly hooks on o1.b_2, and checks which products are offered, priced and granted. Each test
 * starts from a reset and seeds product details plus either the purchase a buy flow returns or the
 * purchases already owned. It then starts MainActivity or StoreActivity, clicks through the
 * store's pages and idles the main looper so queued callbacks run. Grants are read back as the
 * adRemove and allRegisters booleans in the app preferences, and a restart shows up as
 * MainActivity starting another MainActivity.
 */
package com.calretro.mezquitechromaticaccordion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui2.StorePagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * The store's products in page order, as these tests use them: index 0 is the full version at
     * 9.99, 1 all registers at 4.99 and 2 remove ads at 1.99.
     */
    private static final List<String> SKUS = StoreActivity.skus;
    /**
     * Only the first entry of each upgrade list is used: UPGRADE_SECOND, priced 5.00 here, is what
     * an owner of SKUS.get(1) is offered, and UPGRADE_THIRD, priced 8.00, is what an owner of
     * SKUS.get(2) is offered.
     */
    private static final String UPGRADE_SECOND = StoreActivity.upgradeSkusForSecond.get(0);
    private static final String UPGRADE_THIRD = StoreActivity.upgradeSkusForThird.get(0);

    @Before
    public void unpaidUserInAFreshProcess() {
        // The hooks are static, so they are reset both before and after every test; otherwise a
        // purchase seeded in one test would still count as owned in the next.
        o1.b_2.testOnlyReset();
    }

    @After
    public void unpaidAgain() {
        o1.b_2.testOnlyReset();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, so activity
        // starts and billing callbacks queued by a click happen only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null intent is a plain launch; the idle lets the start-up purchase check finish, so any
     * restart it causes is already recorded as a started activity when this returns.
     */
    private static MainActivity startMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.refreshTimer.cancel();
        idle();
        return main;
    }

    private static StoreActivity startStore(Intent intent) {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        idle();
        return store;
    }

    private static Intent started(Activity activity, Class<?> type) {
        // If the activity started nothing, intent is null and the next line throws
        // NullPointerException instead of failing the comparison.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static StoreActivity openStoreFromDrawer(MainActivity main) {
        // Finds the rows under main.binding.D whose text equals the buyAppMenuItem title, clicks
        // the first one, and then builds the StoreActivity from the Intent that click started.
        ArrayList<View> rows = new ArrayList<>();
        CharSequence buy = main.binding.D.getMenu().findItem(R.id.buyAppMenuItem).getTitle();
        main.binding.D.findViewsWithText(rows, buy, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        return startStore(started(main, StoreActivity.class));
    }

    private static SharedPreferences prefs(MainActivity main) {
        return main.getAppPreferences();
    }

    private static void setProductDetails() throws Exception {
        String[][] products = {{SKUS.get(0), "9.99"}, {SKUS.get(1), "4.99"}, {SKUS.get(2), "1.99"},
                {UPGRADE_SECOND, "5.00"}, {UPGRADE_THIRD, "8.00"}};
        List<SkuDetails> details = new ArrayList<>();
        for (String[] product : products) {
            // The store shows the price, a space and the currency code, so SKUS.get(1) seeded at
            // 4.99 reads "4.99 EUR" on its page.
            details.add(new SkuDetails("{\"productId\":\"" + product[0] + "\",\"price\":\"" + product[1] + "\",\"price_currency_code\":\"EUR\"}"));
        }
        o1.b_2.testOnlySetSkuDetails(details);
    }

    /** A purchase as billing reports it; a new one is not acknowledged yet. */
    private static Purchase purchase(String sku, int state, boolean acknowledged) {
        // The token is "token-" followed by the SKU, so each product's purchase has its own token;
        // these tests pass state 1 for a completed purchase and 2 for a pending one.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\",\"acknowledged\":" + acknowledged + "}", state);
    }

    /** What billing reports the user owns now. */
    private static List<Purchase> owned() {
        List<Purchase> owned = new ArrayList<>();
        // A second client on the application context, with a listener that ignores updates; the
        // list is filled only if both the setup callback and the query callback run during idle(),
        // and otherwise it comes back empty.
        o1.b_2 billing = new o1.b_2(RuntimeEnvironment.getApplication(), (result, purchases) -> {
        });
        billing.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(o1.e_2 result) {
                billing.queryPurchasesAsync((answer, purchases) -> owned.addAll(purchases));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        idle();
        return owned;
    }

    private static String text(StoreActivity store, int id) {
        return ((TextView) store.findViewById(R.id.storePager).findViewById(id)).getText().toString();
    }

    @Test
    public void withNothingPaidTheStoreOpensOnItsThreePagesAndNothingIsGranted() {
        MainActivity main = startMain(null);
        assertNull(shadowOf(main).getNextStartedActivity());
        StoreActivity store = openStoreFromDrawer(main);
        View previous = store.findViewById(R.id.storePreviousButton);
        View next = store.findViewById(R.id.storeNextButton);
        String[] titles = {"Full version", "All registers", "Remove ads"};
        // With no product details seeded, the buy button stays disabled on every page; previous is
        // hidden on page 0 and next on page 2. The third next click, on page 2, does not move the
        // pager, so one previous click lands on "All registers".
        for (int page = 0; page < 3; page++) {
            assertEquals(titles[page], text(store, R.id.storeItemTitle));
            assertEquals(page == 0 ? View.VISIBLE : View.GONE, store.findViewById(R.id.storePager).findViewById(R.id.storeRibbon).getVisibility());
            assertFalse(store.findViewById(R.id.storePager).findViewById(R.id.storeBuyButton).isEnabled());
            assertEquals(page == 0 ? View.GONE : View.VISIBLE, previous.getVisibility());
            assertEquals(page == 2 ? View.GONE : View.VISIBLE, next.getVisibility());
            next.performClick();
        }
        previous.performClick();
        assertEquals("All registers", text(store, R.id.storeItemTitle));
        // Back finishes the store from page 1 instead of stepping back a page.
        store.onBackPressed();
        assertTrue(store.isFinishing());

        // The register dialog of a locked register offers the store too.
        ViewGroup bassRow = main.binding.C.content.firstRegisterRow.buttonRow;
        ((ViewGroup) bassRow.getChildAt(1)).getChildAt(0).performClick();
        ListView items = (ListView) ((ViewGroup) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        // Position 1 of the dialog's list, whose ListView is the first child of its custom view,
        // must start StoreActivity; opening the store from either place writes neither grant.
        items.performItemClick(null, 1, 1);
        started(main, StoreActivity.class);
        assertFalse(prefs(main).getBoolean("adRemove", false) || prefs(main).getBoolean("allRegisters", false));
    }

    @Test
    public void aBoughtProductIsGrantedAndTheMainScreenRestartsWithIt() throws Exception {
        setProductDetails();
        // The buy flow will return a purchase of SKUS.get(1) in state 1 that is not yet
        // acknowledged, as a fresh purchase arrives.
        o1.b_2.testOnlySetFlowPurchase(purchase(SKUS.get(1), 1, false));
        StoreActivity store = openStoreFromDrawer(startMain(null));
        store.findViewById(R.id.storeNextButton).performClick();
        assertEquals("4.99 EUR", text(store, R.id.storeItemPrice));
        store.findViewById(R.id.storePager).findViewById(R.id.storeBuyButton).performClick();
        assertEquals(SKUS.get(1), store.selectedSku);
        idle();

        // That MainActivity grants only allRegisters, shows the restart toast, acknowledges the
        // purchase so owned() reports it acknowledged, and starts a fresh MainActivity; the fresh
        // one has no register locked and starts nothing, so the restart happens once.
        MainActivity main = startMain(started(store, MainActivity.class));
        assertTrue(prefs(main).getBoolean("allRegisters", false));
        assertFalse(prefs(main).getBoolean("adRemove", false));
        assertEquals("Purchase applied. The app will restart.", ShadowToast.getTextOfLatestToast());
        assertTrue(owned().get(0).isAcknowledged());
        MainActivity restarted = startMain(started(main, MainActivity.class));
        assertFalse(restarted.isBassRegisterLocked || restarted.isTrebleRegisterLocked);
        assertNull(shadowOf(restarted).getNextStartedActivity());
    }

    @Test
    public void aStoreOpenedAgainAfterAPurchaseShowsOnlyWhatBillingOffersNow() throws Exception {
        setProductDetails();
        o1.b_2.testOnlySetFlowPurchase(purchase(SKUS.get(2), 1, false));
        StoreActivity store = openStoreFromDrawer(startMain(null));
        store.findViewById(R.id.storeNextButton).performClick();
        store.findViewById(R.id.storeNextButton).performClick();
        store.findViewById(R.id.storePager).findViewById(R.id.storeBuyButton).performClick();
        idle();
        MainActivity main = startMain(started(store, MainActivity.class));
        assertTrue(prefs(main).getBoolean("adRemove", false));

        // After the restart with SKUS.get(2) owned, page 0 offers UPGRADE_THIRD at 8.00 EUR
        // instead of 9.99, and pages 1 and 2 show an empty price and a disabled buy button.
        StoreActivity again = openStoreFromDrawer(startMain(started(main, MainActivity.class)));
        assertEquals("8.00 EUR", text(again, R.id.storeItemPrice));
        for (int page = 1; page < 3; page++) {
            again.findViewById(R.id.storeNextButton).performClick();
            assertEquals("", text(again, R.id.storeItemPrice));
            assertFalse(again.findViewById(R.id.storePager).findViewById(R.id.storeBuyButton).isEnabled());
        }
    }

    @Test
    public void theCheckAtStartClearsAGrantWhosePurchaseIsGone() {
        MainActivity before = startMain(null);
        // commit() writes synchronously, so the second MainActivity finds both grants true with no
        // purchase seeded behind them.
        prefs(before).edit().putBoolean("adRemove", true).putBoolean("allRegisters", true).commit();
        MainActivity main = startMain(null);
        // A default of true passes only if the check wrote false for each key; a removed key would
        // read true here and fail.
        assertFalse(prefs(main).getBoolean("adRemove", true));
        assertFalse(prefs(main).getBoolean("allRegisters", true));
        // Clearing a grant makes the main screen start itself again.
        started(main, MainActivity.class);
    }

    @Test
    public void theStoreOffersAllToANewUserTheUpgradeToAPartOwnerAndNothingToAFullOwner() throws Exception {
        // Each row holds the owned SKU, or null for none, then the three page subtitles; a part
        // owner sees only the upgrade price on page 0, and an owner of SKUS.get(0) gets empty
        // strings on every page.
        String[][] cases = {
                {null, "9.99 EUR", "4.99 EUR", "1.99 EUR"},
                {SKUS.get(1), "5.00 EUR", "", ""},
                {SKUS.get(2), "8.00 EUR", "", ""},
                {SKUS.get(0), "", "", ""}};
        for (String[] owned : cases) {
            // All cases run inside one test, so the reset is repeated per case;
            // StorePagerAdapter.subtitles is static and is read after each startStore.
            unpaidUserInAFreshProcess();
            setProductDetails();
            o1.b_2.testOnlySetPurchases(owned[0] == null ? new ArrayList<Purchase>() : Arrays.asList(purchase(owned[0], 1, true)));
            startStore(null);
            assertEquals(Arrays.asList(owned[1], owned[2], owned[3]), Arrays.asList(StorePagerAdapter.subtitles));
        }
    }

    @Test
    public void aPendingPurchaseIsToldInTheStoreAndGrantsNothing() throws Exception {
        setProductDetails();
        // State 2 makes the buy flow on the remove-ads page return a pending purchase.
        o1.b_2.testOnlySetFlowPurchase(purchase(SKUS.get(2), 2, false));
        StoreActivity store = startStore(null);
        store.findViewById(R.id.storeNextButton).performClick();
        store.findViewById(R.id.storeNextButton).performClick();
        store.findViewById(R.id.storePager).findViewById(R.id.storeBuyButton).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Purchase pending", shadowOf(dialog).getTitle().toString());
        // A pending purchase only shows the dialog: the store starts no MainActivity, and a later
        // start grants nothing and does not restart.
        assertNull(shadowOf(store).getNextStartedActivity());

        MainActivity main = startMain(null);
        assertFalse(prefs(main).getBoolean("adRemove", false));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The notes' loop: an owner of both parts (which the store never sells together: a part owner
     * is offered only the upgrade) keeps both grants, but each start clears and grants them again
     * and restarts the main screen.
     */
    @Test
    public void anOwnerOfBothPartsKeepsBothGrantsButEveryStartRestarts() {
        // Both purchases are owned and acknowledged before the first start; each pass builds the
        // MainActivity that the previous start launched, so a missing restart makes started()
        // fail.
        o1.b_2.testOnlySetPurchases(Arrays.asList(purchase(SKUS.get(1), 1, true), purchase(SKUS.get(2), 1, true)));
        MainActivity main = startMain(null);
        for (int start = 0; start < 2; start++) {
            assertTrue(prefs(main).getBoolean("adRemove", false) && prefs(main).getBoolean("allRegisters", false));
            main = startMain(started(main, MainActivity.class));
        }
    }
}
