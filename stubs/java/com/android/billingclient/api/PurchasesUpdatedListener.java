/* Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Google Play Billing). */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
