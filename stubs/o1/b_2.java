package o1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Play Billing's BillingClient. Billing is a service of the Play Store and is not
 * rebuilt here: this client answers as for a user who has paid nothing. It connects, reports no
 * purchases and no product details, and a purchase flow it is asked to launch ends unpaid (user
 * cancelled). Only a test can change that, through the static testOnly* setters below; no app
 * code calls them.
 *
 * <p>Like the real client, it answers on the main thread after the call returns.
 */
public final class b_2 {
    /** BillingResult code for a call made while not connected. */
    public static final int SERVICE_DISCONNECTED = -1;

    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static final List<SkuDetails> testSkuDetails = new ArrayList<>();
    private static Purchase testFlowPurchase;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean connected;

    /**
     * The context is never used, so nothing binds to the Play Store's billing service, which the
     * real client connects to.
     */
    public b_2(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * Always reports OK on the next main-loop turn. The real client can report billing unavailable
     * or a failed connection instead.
     */
    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(new e_2(e_2.OK)));
    }

    public void endConnection() {
        connected = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Answers with the purchases the user owns: none, unless a test set some. */
    public void queryPurchasesAsync(f_2 listener) {
        e_2 result = new e_2(connected ? e_2.OK : SERVICE_DISCONNECTED);
        ArrayList<Purchase> purchases = connected ? new ArrayList<>(testPurchases) : new ArrayList<>();
        mainHandler.post(() -> listener.b(result, purchases));
    }

    /**
     * Answers with the details of the products asked for: none, unless a test set details whose
     * productId is among them.
     */
    public void querySkuDetailsAsync(List<String> productIds, SkuDetailsResponseListener listener) {
        e_2 result = new e_2(connected ? e_2.OK : SERVICE_DISCONNECTED);
        ArrayList<SkuDetails> details = new ArrayList<>();
        if (connected) {
            for (SkuDetails skuDetails : testSkuDetails) {
                if (productIds.contains(skuDetails.b.optString("productId"))) {
                    details.add(skuDetails);
                }
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result, details));
    }

    /**
     * Launches the purchase flow for the params' product. It ends unpaid: the listener hears "user
     * cancelled" with no purchases, unless a test set the purchase the flow ends with.
     */
    public e_2 c(Activity activity, d_2 params) {
        // The activity and params are never read. No purchase screen is shown, and the result does
        // not depend on the product asked for, unlike the real client, which opens the Play
        // purchase screen for that product.
        if (!connected) {
            return new e_2(SERVICE_DISCONNECTED);
        }
        Purchase bought = testFlowPurchase;
        if (bought == null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new e_2(e_2.USER_CANCELED), null));
        } else {
            testPurchases.add(bought);
            ArrayList<Purchase> purchases = new ArrayList<>();
            purchases.add(bought);
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new e_2(e_2.OK), purchases));
        }
        return new e_2(e_2.OK);
    }

    /**
     * Acknowledges the owned purchase with this token: from now on it is reported acknowledged.
     * A token the user owns no purchase for answers "item not owned" (8).
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, a_2 listener) {
        int code = connected ? 8 : SERVICE_DISCONNECTED;
        for (int i = 0; connected && i < testPurchases.size(); i++) {
            Purchase owned = testPurchases.get(i);
            if (owned.getPurchaseToken().equals(params.getPurchaseToken())) {
                try {
                    JSONObject json = new JSONObject(owned.getOriginalJson()).put("acknowledged", true);
                    testPurchases.set(i, new Purchase(json.toString(), owned.a()));
                    code = e_2.OK;
                } catch (JSONException e) {
                    code = 6;
                }
            }
        }
        e_2 result = new e_2(code);
        mainHandler.post(() -> listener.a(result));
    }

    /** Test only: the purchases the user owns from now on. */
    public static void testOnlySetPurchases(List<Purchase> purchases) {
        testPurchases.clear();
        testPurchases.addAll(purchases);
    }

    /** Test only: the product details the store can offer from now on. */
    public static void testOnlySetSkuDetails(List<SkuDetails> details) {
        testSkuDetails.clear();
        testSkuDetails.addAll(details);
    }

    /** Test only: the purchase a launched flow ends with (and the user owns after it); null: unpaid. */
    public static void testOnlySetFlowPurchase(Purchase purchase) {
        testFlowPurchase = purchase;
    }

    /** Test only: back to a user who has paid nothing. */
    public static void testOnlyReset() {
        testPurchases.clear();
        testSkuDetails.clear();
        testFlowPurchase = null;
    }
}
