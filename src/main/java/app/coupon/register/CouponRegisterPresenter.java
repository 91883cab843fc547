package app.coupon.register;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.setting.registercoupon.view.SettingRegisterCouponFragment;

import app.setting.couponcode.data.CouponCodeRepository;
import app.setting.purchasecoupon.data.remote.PurchaseCouponApiImpl;
import app.user.remote.UserServiceImpl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * This class is responsible for calling {@link CouponCodeRepository} methods and updating {@link
 * SettingRegisterCouponFragment} view.
 */
public class CouponRegisterPresenter {

  private final CouponCodeRepository couponRepository;
  private final SettingRegisterCouponFragment registerView;

  /**
   * Initializes this presenter with coupon code repository and the view.
   *
   * @param context the context
   * @param couponRepository the coupon code repository
   * @param registerView the coupon register view
   */
  public CouponRegisterPresenter(
      Context context,
      CouponCodeRepository couponRepository,
      SettingRegisterCouponFragment registerView) {
    this.couponRepository = couponRepository;
    this.registerView = registerView;
    registerView.setPresenter(this);
  }

  /**
   * Request the repository to register coupon code and then show alert to the user by the view.
   *
   * @param code the coupon code
   */
  public void registerCoupon(String code) {
    // Results are handled only through the listener. A failed task prints its stack trace and
    // shows the error to the user in a message dialog.
    couponRepository
        .registerCode(code)
        .addOnCompleteListener(
            new OnCompleteListener<String>() {
              @Override
              public void onComplete(Task<String> task) {
                // Skips all handling, including dialogs, when registerView.getContext() returns null.
                if (registerView.getContext() == null) {
                  return;
                }
                if (task.isSuccessful()) {
                  String result = task.getResult();
                  Log.d("result", result);

                  // The response must be a JSON object with a string "message" and a boolean
                  // "is_success". A missing key makes get() return null, and the next call then
                  // throws.
                  JsonObject resultObject = new Gson().fromJson(result, JsonObject.class);

                  String message = resultObject.get("message").getAsString();
                  boolean isSuccess = resultObject.get("is_success").getAsBoolean();

                  if (isSuccess) {
                    // Done only when is_success is true, before the success dialog. The
                    // purchase-coupon cached result is set to null and the user service is flagged
                    // for refresh.
                    PurchaseCouponApiImpl.getInstance().setCachedResult(null);
                    UserServiceImpl.getInstance().setRefreshNeeded(true);

                    registerView.showSuccessDialog(message);
                  } else {
                    registerView.showMessageDialog(message);
                  }

                } else {
                  // If task is not successful, print the error and show it to the user.
                  task.getException().printStackTrace();
                  registerView.showMessageDialog(task.getException().toString());
                }
              }
            });
  }
}
