package com.android.billingclient.api;

/** Test code's seam into the billing stand-in: makes the next purchases paid. */
public final class PlayStore {
    private PlayStore() {
    }

    public static void pay() {
        BillingClient.paid = true;
    }
}
