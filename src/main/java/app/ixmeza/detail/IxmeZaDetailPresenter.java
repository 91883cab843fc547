/*
 * Presenter connecting SettingIxmeZaDetailFragment to a ScheduleRepository. The constructor
 * registers itself with the fragment, and each public method starts one asynchronous repository
 * call whose completion listener acts only on success. After removeSchedule succeeds,
 * loadPassDetail marks the user state for refresh, clears the cached coupon result and then asks
 * the fragment for its purchase success dialog. For updateStatus, createSchedule's listener
 * returns early on failure and touches no view.
 */
package app.ixmeza.detail;

import android.content.Context;

import com.google.gson.Gson;
import com.pelrilio.opicup.setting.ixmeza.detail.view.SettingIxmeZaDetailFragment;

import app.setting.purchasecoupon.data.remote.PurchaseCouponApiImpl;
import app.setting.schedule.repository.ScheduleRepository;
import app.user.remote.UserServiceImpl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class IxmeZaDetailPresenter {
    private final ScheduleRepository service;
    private final SettingIxmeZaDetailFragment fragment;

    public IxmeZaDetailPresenter(Context context, ScheduleRepository service, SettingIxmeZaDetailFragment fragment) {
        this.service = service;
        this.fragment = fragment;

        // The fragment receives this presenter during construction, so the view can reach it as
        // soon as it exists; the Context argument is not stored.
        fragment.setPresenter(this);
    }

    public void updateStatus(final String id, String ixmeZaId, String status, final String os){
        service.createSchedule(id, ixmeZaId, status, os)
                .addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A failed task ends the callback without any dialog or error shown to the user.
                if (!task.isSuccessful()) {
                    return;
                }
                final String result = task.getResult();
                final Gson gson = new Gson();
            }
        });
    }

    public void loadPassDetail(String ixmeZaId) {
        service.removeSchedule(ixmeZaId).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // On failure neither cache is reset and no dialog appears, so the view gets no
                // signal at all.
                if (!task.isSuccessful()) {
                    return;
                }
                final String result = task.getResult();
                final Gson gson = new Gson();

                // invalidate cached user state and coupon data before notifying the view
                UserServiceImpl.getInstance().setRefreshNeeded(true);
                PurchaseCouponApiImpl.getInstance().setCachedResult(null);

                // Runs after both resets, so a fetchUserState call made on the shared
                // UserServiceImpl afterwards builds a new request instead of returning the cached
                // one.
                fragment.showPurchaseSuccessDialog();
            }
        });
    }
}
