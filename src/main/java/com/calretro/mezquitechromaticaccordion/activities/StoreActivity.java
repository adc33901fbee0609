/*
 * Builds the store screen from the pager and its two step buttons, resets the static page state,
 * then connects billingClient and, once connected, asks for the user's purchases through
 * PurchaseQueryCallback. Product details reach the pages through querySkuDetails, whose answer
 * BackgroundWorkRunnable applies on the UI thread. This activity also receives every purchase-flow
 * result in onPurchasesUpdated, and onDestroy ends the billing connection.
 */
package com.calretro.mezquitechromaticaccordion.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.calretro.mezquitechromaticaccordion.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.appset.StoreBinding;
import app.ui.BackgroundWorkRunnable;
import app.ui.PageChangeListener;
import app.ui.PagerStepClickListener;
import app.ui.PurchaseQueryCallback;
import app.ui2.NoOpClickListener;
import app.ui2.StorePagerAdapter;
import compat.CompatActivity;

/**
 * The store: three pages (full version, all registers, no ads), each with its price and a buy
 * button once the billing service has offered the product.
 *
 * <p>On opening, the store connects to billing and asks for the user's purchases; what is offered
 * depends on them (PurchaseStateRunnable): everything to a user who owns nothing, the upgrade to
 * the full version to a user who owns one part, nothing to a user who owns the full version.
 * The buy buttons launch the purchase flow (PurchaseClickListener, RenameOrPurchaseClickListener).
 * A completed purchase restarts MainActivity, whose purchase check grants it.
 */
public final class StoreActivity extends CompatActivity implements PurchasesUpdatedListener {
    /**
     * The products, by role: [0] the full version (all registers and no ads), [1] all registers,
     * [2] no ads. The ids are made up: billing offers nothing for them.
     */
    public static final List<String> skus = Collections.unmodifiableList(
            Arrays.asList("store_full_version", "store_all_registers", "store_remove_ads"));
    /** [0] the full version for a user who owns skus[1] (all registers). */
    public static final List<String> upgradeSkusForSecond = Collections.singletonList("store_upgrade_registers_to_full");
    /** [0] the full version for a user who owns skus[2] (no ads). */
    public static final List<String> upgradeSkusForThird = Collections.singletonList("store_upgrade_no_ads_to_full");

    public StoreBinding binding;
    public o1.b_2 billingClient;
    /** The product of the purchase flow launched last. */
    public String selectedSku;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_store, null, false);
        ViewPager pager = root.findViewById(R.id.storePager);
        ImageButton previousButton = root.findViewById(R.id.storePreviousButton);
        ImageButton nextButton = root.findViewById(R.id.storeNextButton);
        // The binding holds the pager and both step buttons so the listeners built from this
        // activity below can reach them.
        binding = new StoreBinding(pager, previousButton, nextButton, StoreBinding.STORE);
        setContentView(root);

        // The pages' state is static: each store starts with no price and a disabled Buy.
        Arrays.fill(StorePagerAdapter.enabledStates, Boolean.FALSE);
        // An empty subtitle means no price is shown until a product query fills this slot.
        Arrays.fill(StorePagerAdapter.subtitles, "");
        // One shared NoOpClickListener fills every slot, so each Buy does nothing until a query
        // answer replaces its listener.
        Arrays.fill(StorePagerAdapter.clickListeners, new NoOpClickListener());
        // The adapter is created after the three fills so its first pages are built from the reset
        // state.
        pager.setAdapter(new StorePagerAdapter(this));
        pager.addOnPageChangeListener(new PageChangeListener(this));
        previousButton.setOnClickListener(new PagerStepClickListener(this, 1));
        nextButton.setOnClickListener(new PagerStepClickListener(this, 0));

        // The activity is passed as the second argument because it is the
        // PurchasesUpdatedListener, so purchase-flow results come back to onPurchasesUpdated.
        billingClient = new o1.b_2(this, this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(o1.e_2 result) {
                // Purchases are asked for only when result.a is 0; otherwise the pages keep no
                // price and a disabled Buy.
                if (result.a == 0) {
                    // This query passes false; the query after a purchase update passes true.
                    billingClient.queryPurchasesAsync(new PurchaseQueryCallback(StoreActivity.this, false));
                }
            }

            // Nothing reconnects here, so after a disconnect the pages keep whatever they last
            // showed.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** Asks billing for these products; BackgroundWorkRunnable mode 0 puts the answer on the pages. */
    public void querySkuDetails(List<String> productIds) {
        // runOnUiThread moves the answer to the UI thread before BackgroundWorkRunnable touches
        // any page.
        billingClient.querySkuDetailsAsync(productIds, (result, details) ->
                runOnUiThread(new BackgroundWorkRunnable(result, details, productIds, this, 0)));
    }

    /**
     * How a purchase flow ended. A completed purchase restarts MainActivity, whose purchase check
     * grants it; a pending one is told and the pages are asked for again; a cancelled or failed
     * one leaves the store as it was.
     */
    @Override
    public void onPurchasesUpdated(o1.e_2 result, List<Purchase> purchases) {
        // A null or empty list, or a result.a other than 0, returns at once and leaves the pages
        // as they are.
        if (result.a != 0 || purchases == null || purchases.isEmpty()) {
            return;
        }
        // The first purchase whose a() is 1 decides the outcome; any purchases after it are not
        // looked at.
        for (Purchase purchase : purchases) {
            if (purchase.a() == 1) {
                // finishAffinity closes this activity and those below it in the task, so
                // MainActivity starts fresh and runs its purchase check again.
                finishAffinity();
                startActivity(new Intent(this, MainActivity.class));
                return;
            }
        }
        // Reached only when no purchase in the list has a() equal to 1.
        billingClient.queryPurchasesAsync(new PurchaseQueryCallback(this, true));
    }

    @Override
    protected void onDestroy() {
        // Ending the connection here stops the client from outliving the activity that it reports
        // to.
        if (billingClient != null) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }
}
