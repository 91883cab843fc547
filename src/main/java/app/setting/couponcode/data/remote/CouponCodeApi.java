/*
 * Registers a coupon code asynchronously, yielding the server reply as a string.
 */
package app.setting.couponcode.data.remote;

import com.google.android.gms.tasks.Task;

public interface CouponCodeApi {
    Task<String> registerCode(String code);
}
