/*
 * Fetches the purchase and coupon lists asynchronously as one string.
 */
package app.setting.purchasecoupon.data.remote;

import com.google.android.gms.tasks.Task;

public interface PurchaseCouponApi {
    Task<String> fetchPurchases();
}
