/*
 * Data layer for the purchase and coupon lists: fetchPurchases forwards to a PurchaseCouponApi,
 * and getInstance lazily builds one shared repository over PurchaseCouponApiImpl's shared
 * instance.
 */
package app.setting.purchasecoupon.data;

import app.setting.purchasecoupon.data.remote.PurchaseCouponApi;
import app.setting.purchasecoupon.data.remote.PurchaseCouponApiImpl;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;

public class PurchaseCouponRepository {

    private final PurchaseCouponApi api;
    private static PurchaseCouponRepository instance;

    /**
     * Any api can be supplied here; null is rejected at construction so fetchPurchases never
     * checks it.
     */
    public PurchaseCouponRepository(PurchaseCouponApi api) {
        this.api = Preconditions.checkNotNull(api);
    }

    public static PurchaseCouponRepository getInstance(){
        if (instance == null){
            instance = new PurchaseCouponRepository(PurchaseCouponApiImpl.getInstance());
        }
        return instance;
    }

    public Task<String> fetchPurchases() {
        return api.fetchPurchases();
    }

}
