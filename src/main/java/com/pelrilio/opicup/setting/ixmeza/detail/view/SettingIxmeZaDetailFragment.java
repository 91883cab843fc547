/*
 * Shows two images named by the "main_url" and "sub_url" extras of the host intent and enables the
 * buy button only after both load. A buy tap stamps a new orderId from the clock, reports "open"
 * through the presenter and asks the host activity to start the purchase. The activity later calls
 * trackEvent with "fail" or calls onPurchased, which reports "purchased" under the same orderId
 * and reloads the detail. setPresenter must have run before the view is created.
 */
package com.pelrilio.opicup.setting.ixmeza.detail.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.ixmeza.detail.IxmeZaDetailPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.setting.purchasecoupon.view.SettingPurchaseCouponActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;

public class SettingIxmeZaDetailFragment extends Fragment {
    public IxmeZaDetailPresenter presenter;
    private String ixmeZaId;
    @BindView(R.id.button_settingticket_buy)
    Button buyButton;

    private String mainImageUrl;
    private String subImageUrl;

    @BindView(R.id.imageview_settingticketpassdetail_main)
    ImageView mainImageView;
    @BindView(R.id.imageview_settingticketpassdetail_sub)
    ImageView subImageView;

    private View rootView;
    private LoadingView loadingDialog;

    /**
     * Both flags must be true before buying is enabled. An image that fails to load leaves its
     * flag false, so the button stays disabled and the loading view stays up.
     */
    private boolean mainImageLoaded = false;
    private boolean subImageLoaded = false;

    /**
     * Produces a 17-digit id: four digits of year, two each of month, day, hour, minute and
     * second, then three of milliseconds.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    /**
     * Null until the first buy tap, so a "fail" reported before that carries a null order id.
     */
    private String orderId;


    /**
     * Called from each image's success callback; only the later of the two finds both flags set.
     */
    public void enableBuyIfLoaded(){
        if((mainImageLoaded && subImageLoaded)){
            buyButton.setEnabled(true);
            loadingDialog.dismiss();
        }
    }

    public void trackEvent(String id, String status){
        presenter.updateStatus(orderId, id, status, "android");
    }

    public void setPresenter(IxmeZaDetailPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Replaces the loading view on the UI thread, while the detail reload and the "purchased"
     * report run on the calling thread.
     */
    public void onPurchased(String id){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog = new LoadingView(getContext());
            }
        });

        presenter.loadPassDetail(id);
        presenter.updateStatus(orderId, id, "purchased", "android");
    }

    public void showPurchaseSuccessDialog(){
        // Skipped when the fragment is detached from its activity, since getContext would then
        // return null.
        if(getActivity()!=null){
            loadingDialog.dismiss();
            CustomDialog customDialog = new CustomDialog(getContext(), "",
                    getContext().getString(R.string.common_purchase_success),
                    getContext().getString(R.string.common_confirm));
            // Cannot be dismissed by back or an outside tap; the confirm button opens
            // SettingPurchaseCouponActivity.
            customDialog.setCancelable(false);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setListener(new CustomDialog.CustomDialogListener() {
                @Override
                public void onRightClick() {}

                @Override
                public void onButtonClick() {
                    startActivity(new Intent(getContext(), SettingPurchaseCouponActivity.class));
                }

                @Override
                public void onLeftClick() {}
            });
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customDialog.show();
        }
    }


    @OnClick(R.id.button_settingticket_buy)
    public void buyAction(){
        orderId = dateFormat.format(System.currentTimeMillis());
        // "open" is sent before the purchase screen starts. The cast on the next line requires the
        // host to be SettingIxmeZaDetailActivity.
        presenter.updateStatus(orderId, ixmeZaId, "open", "android");
        ((SettingIxmeZaDetailActivity) getActivity()).startPurchaseFlow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_ixmeza_detail, container, false);
        ButterKnife.bind(this, rootView);
        loadingDialog = new LoadingView(getContext());

        // Logs to Crashlytics and broadcasts the restart that SettingIxmeZaDetailActivity's
        // receiver handles by exiting the process; the rest of this method still runs meanwhile.
        if(presenter==null){
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("settingIxmeZaDetailPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }

        ixmeZaId = getActivity().getIntent().getStringExtra("tpid");
        mainImageUrl = getActivity().getIntent().getStringExtra("main_url");
        subImageUrl = getActivity().getIntent().getStringExtra("sub_url");

        Picasso.get().load(mainImageUrl).into(mainImageView, new Callback() {
            @Override
            public void onSuccess() {
                mainImageLoaded = true;
                enableBuyIfLoaded();
            }

            @Override
            public void onError(Exception e) {

            }
        });

        Picasso.get().load(subImageUrl).into(subImageView, new Callback() {
            @Override
            public void onSuccess() {
                subImageLoaded = true;
                enableBuyIfLoaded();
            }

            @Override
            public void onError(Exception e) {

            }
        });

        return rootView;
    }
}
