/*
 * Decides from the user's purchases which products the store should offer, and warns about pending
 * purchases when restoring. run makes three passes over the same list. The first is a pending
 * check that runs only when restore is set. The second scan either stops at a full or upgrade
 * purchase or queries the upgrades for an owned lower tier, and a final check queries every
 * product when no purchase is in state 1. Products are matched by substring of each purchase's
 * original JSON, not by an exact ID field.
 */
package app.ui;

import com.android.billingclient.api.Purchase;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;

import app.alert.DialogParams;
import app.dialog.AlertBuilder;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PurchaseStateRunnable implements Runnable {
    public final boolean restore;
    /**
     * Iterated up to three times in run; the cast requires the caller's List to extend
     * AbstractCollection.
     */
    public final AbstractCollection purchases;
    public final StoreActivity activity;

    public PurchaseStateRunnable(boolean restore, List purchaseList, StoreActivity activity) {
        this.restore = restore;
        this.purchases = (AbstractCollection) purchaseList;
        this.activity = activity;
    }

    @Override
    public final void run() {
        List skus = StoreActivity.skus;
        Iterable purchaseList = this.purchases;
        if (this.restore) {
            Intrinsics.checkNotNull(purchaseList);
            boolean hasPending = false;
            for (Purchase purchase : (Iterable<Purchase>) purchaseList) {
                // One purchase in state 2 is enough, and the pending dialog is shown once however
                // many such purchases there are.
                if (purchase.a() == 2) {
                    hasPending = true;
                }
            }
            if (hasPending) {
                AlertBuilder dialogBuilder = new AlertBuilder(this.activity.getWindow().getContext(), R.style.AlertDialogStyle);
                String string = this.activity.getString(R.string.purchase_pending_title);
                DialogParams alertParams = dialogBuilder.params;
                alertParams.title = string;
                alertParams.message = this.activity.getString(R.string.purchase_pending_message);
                dialogBuilder.setPositiveButton("Accept", new DialogDismissListener(1));
                dialogBuilder.show();
            }
        }
        Intrinsics.checkNotNull(purchaseList);
        Iterator iterator = purchaseList.iterator();
        int index1 = 0;
        // The loop breaks as soon as a purchase in state 1 matches skus[0] or the first ID of
        // either upgrade list. Only when the iterator runs out does the upgrade query run, so
        // owning the full or an upgraded product suppresses it.
        while (true) {
            if (!iterator.hasNext()) {
                // No full or upgrade purchase found: offer the upgrades for the owned tier
                int index3 = 0;
                for (Object next2 : purchaseList) {
                    int index4 = index3 + 1;
                    // The index counters only guard against int overflow and are otherwise unused.
                    if (index3 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Purchase currentPurchase2 = (Purchase) next2;
                    String json4 = currentPurchase2.getOriginalJson();
                    Intrinsics.checkNotNullExpressionValue(json4, "getOriginalJson(...)");
                    // A list holding only skus[1] in state 1 queries upgradeSkusForSecond; holding
                    // both skus[1] and skus[2] in state 1 queries both upgrade lists, one call
                    // each.
                    if (StringsKt.contains(json4, (CharSequence) StoreActivity.skus.get(1), false) && currentPurchase2.a() == 1) {
                        this.activity.querySkuDetails(StoreActivity.upgradeSkusForSecond);
                    } else {
                        String json5 = currentPurchase2.getOriginalJson();
                        Intrinsics.checkNotNullExpressionValue(json5, "getOriginalJson(...)");
                        if (StringsKt.contains(json5, (CharSequence) StoreActivity.skus.get(2), false) && currentPurchase2.a() == 1) {
                            this.activity.querySkuDetails(StoreActivity.upgradeSkusForThird);
                        }
                    }
                    index3 = index4;
                }
                break;
            }
            Object next = iterator.next();
            int index2 = index1 + 1;
            if (index1 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Purchase currentPurchase = (Purchase) next;
            String json = currentPurchase.getOriginalJson();
            Intrinsics.checkNotNullExpressionValue(json, "getOriginalJson(...)");
            if (StringsKt.contains(json, (CharSequence) StoreActivity.skus.get(0), false) && currentPurchase.a() == 1) {
                break;
            }
            String json2 = currentPurchase.getOriginalJson();
            Intrinsics.checkNotNullExpressionValue(json2, "getOriginalJson(...)");
            if (StringsKt.contains(json2, (CharSequence) StoreActivity.upgradeSkusForThird.get(0), false) && currentPurchase.a() == 1
                    || StringsKt.contains(json2, (CharSequence) StoreActivity.upgradeSkusForSecond.get(0), false) && currentPurchase.a() == 1) {
                break;
            }
            index1 = index2;
        }
        // This check runs whichever way the scan ended. When no purchase is in state 1, including
        // an empty list or one with only pending purchases, every product in skus is queried; an
        // empty list skips both loops above and lands here.
        boolean flg_gold = true;
        for (Purchase purchase1 : (Iterable<Purchase>) purchaseList) {
            if (purchase1.a() == 1) {
                flg_gold = false;
            }
        }
        if (flg_gold) {
            System.out.println("all");
            this.activity.querySkuDetails(StoreActivity.skus);
        }
    }
}
