/*
 * Loads the user's purchases and coupons through PurchaseCouponRepository and hands both lists to
 * the fragment. The completion listener parses the reply string with a Gson that uses
 * TimestampAdapter for Timestamp fields, copies each item's timestamps into plain second counts,
 * calls updateData, then dismisses the loading view. A failed load only prints the stack trace and
 * dismisses the loading view.
 */
package app.setting.purchasecoupon.presenter;

import android.content.Context;
import android.util.Log;

import app.setting.purchasecoupon.data.PurchaseCouponRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.common.util.TimestampAdapter;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.setting.purchasecoupon.model.entity.Coupon;
import com.pelrilio.opicup.setting.purchasecoupon.model.entity.Purchase;
import com.pelrilio.opicup.setting.purchasecoupon.view.SettingPurchaseCouponFragment;

import java.util.List;

public class PurchaseCouponPresenter {

    private final SettingPurchaseCouponFragment view;
    private final PurchaseCouponRepository repository;
    private LoadingView progressDialog;

    public PurchaseCouponPresenter(Context context, PurchaseCouponRepository repository, SettingPurchaseCouponFragment view) {
        this.repository = repository;
        this.view = view;
        this.view.setPresenter(this);
        this.progressDialog = new LoadingView(context);
    }

    public void loadPurchaseCoupons() {

        // fetchPurchases may return a cached task that has already completed; the listener is
        // still called, so a repeat load shows the same data without a new request.
        repository.fetchPurchases().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {

                // When view.getContext() is null the result is dropped and nothing is updated.
                if(view.getContext() != null) {
                    if (task.isSuccessful()) {
                        String result = task.getResult();
                        Log.d("result", result);
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.registerTypeAdapter(Timestamp.class, new TimestampAdapter());
                        Gson gson = gsonBuilder.create();

                        // The reply must be a JSON object holding purchase_list and coupon_list
                        // arrays; each array is then mapped to a typed list through a TypeToken.
                        JsonObject jsonObject = gson.fromJson(result, JsonObject.class);
                        List<Purchase> purchaseList = gson.fromJson(jsonObject.getAsJsonArray("purchase_list"), new TypeToken<List<Purchase>>(){}.getType());

                        // Timestamps that are present are flattened to their seconds value for the
                        // item's start and expire dates; a missing timestamp leaves that date
                        // field untouched.
                        for(int i=0;i<purchaseList.size();i++){
                            if(purchaseList.get(i).getStart_dt()  != null){
                                purchaseList.get(i).setStartDate(purchaseList.get(i).getStart_dt().getSeconds());
                            }
                            if(purchaseList.get(i).getExpire_dt()  != null){
                                purchaseList.get(i).setExpireDate(purchaseList.get(i).getExpire_dt().getSeconds());
                            }
                        }

                        List<Coupon> couponList = gson.fromJson(jsonObject.getAsJsonArray("coupon_list"), new TypeToken<List<Coupon>>(){}.getType());

                        for(int i=0;i<couponList.size();i++) {
                            // Coupons take their start date from cdt, whereas purchases use
                            // start_dt.
                            if (couponList.get(i).getCdt() != null) {
                                couponList.get(i).setStartDate(couponList.get(i).getCdt().getSeconds());
                            }
                            if (couponList.get(i).getExpire_dt() != null) {
                                couponList.get(i).setExpireDate(couponList.get(i).getExpire_dt().getSeconds());
                            }
                        }

                        view.updateData(purchaseList, couponList);

                        // Dismissal follows updateData, so the loading view stays up until the
                        // lists have been handed over.
                        progressDialog.dismiss();
                    } else {
                        Exception e = task.getException();
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }


}
