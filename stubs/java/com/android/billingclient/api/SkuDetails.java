/* Stand-in for com.android.billingclient.api.SkuDetails (Google Play Billing): an offered product. */
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
