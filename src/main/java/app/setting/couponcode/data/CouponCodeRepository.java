/*
 * Thin data layer for coupon-code registration: registerCode forwards straight to a CouponCodeApi,
 * and getInstance lazily builds one shared repository over CouponCodeApiImpl's shared instance.
 */
package app.setting.couponcode.data;

import app.setting.couponcode.data.remote.CouponCodeApi;
import app.setting.couponcode.data.remote.CouponCodeApiImpl;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;

public class CouponCodeRepository {

    private final CouponCodeApi api;
    private static CouponCodeRepository instance;

    /**
     * The public constructor accepts any api and rejects null up front.
     */
    public CouponCodeRepository(CouponCodeApi api) {
        this.api = Preconditions.checkNotNull(api);
    }

    public static CouponCodeRepository getInstance(){
        if (instance == null){
            instance = new CouponCodeRepository(CouponCodeApiImpl.getInstance());
        }
        return instance;
    }

    public Task<String> registerCode(String code) {
        return api.registerCode(code);
    }

}
