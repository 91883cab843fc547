/* Stand-in for com.android.billingclient.api.BillingResult (Google Play Billing): a response code
 * (0 = OK). */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
