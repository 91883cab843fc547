/* Stand-in for com.android.billingclient.api.Purchase (Google Play Billing): a completed purchase
 * (made only when a test switched BillingClient to paid). */
package com.android.billingclient.api;

public class Purchase {
    private final String purchaseToken;

    Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
