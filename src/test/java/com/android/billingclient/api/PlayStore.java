package com.android.billingclient.api;

/** Test code's seam into the billing stand-in: whether the purchases that follow are paid. */
public final class PlayStore {
    private PlayStore() {
    }

    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
    }
}
