/* Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing): there is no Play
 * Store here, so it answers unpaid. Setup and product lookup succeed (each asked-for product is
 * offered), but a purchase flow never completes: the listener gets BILLING_UNAVAILABLE (3) and no
 * purchases, and nothing can be consumed. Only a test may switch it to paid, by setting the
 * package-private field `paid` from test code placed in this package (PlayStore). It reports nothing
 * to the backend: test code confirms a paid purchase to it (backend.BackendProbe.paid), as the store
 * confirms a payment to the seller. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    static final int OK = 0;
    static final int BILLING_UNAVAILABLE = 3;
    static final int ITEM_NOT_OWNED = 8;

    /** Set only by tests. */
    static boolean paid;
    private static final Set<String> OWNED = new HashSet<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> stateListener.onBillingSetupFinished(new BillingResult(OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) details.add(new SkuDetails(sku));
        post(() -> responseListener.onSkuDetailsResponse(new BillingResult(OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paid) {
            post(() -> listener.onPurchasesUpdated(new BillingResult(BILLING_UNAVAILABLE), null));
            return new BillingResult(BILLING_UNAVAILABLE);
        }
        String token = params.skuDetails.sku + "." + System.currentTimeMillis();
        synchronized (OWNED) {
            OWNED.add(token);
        }
        post(() -> listener.onPurchasesUpdated(new BillingResult(OK),
                Collections.singletonList(new Purchase(token))));
        return new BillingResult(OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean owned;
        synchronized (OWNED) {
            owned = OWNED.remove(params.purchaseToken);
        }
        int code = owned ? OK : ITEM_NOT_OWNED;
        post(() -> responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }

    /** Nothing is held open, so there is nothing to close. */
    public void endConnection() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
