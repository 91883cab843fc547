package com.pelrilio.opicup.setting.ixmeza.detail.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.c;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.v;

import app.evmetro.data.remote.EvmeTroServiceImpl;
import app.setting.purchasecoupon.data.remote.PurchaseCouponApiImpl;
import app.ixmeza.detail.IxmeZaDetailPresenter;
import app.setting.schedule.repository.ScheduleRepository;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.j_2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.SplashActivity;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SettingIxmeZaDetailActivity extends c implements h_2 {
    private SettingIxmeZaDetailFragment detailFragment = new SettingIxmeZaDetailFragment();
    private com.android.billingclient.api.a billingClient;
    private ArrayList<String> skus = new ArrayList<>();
    private String ixmeZaId;

    private void handlePurchase(Purchase purchase){
        String token = purchase.b();
        f_2.a acknowledgePurchaseParams = f_2.b();
        acknowledgePurchaseParams.b(token);
        f_2 acknowledgePurchaseParams1 = acknowledgePurchaseParams.a();
        billingClient.a(acknowledgePurchaseParams1, new g_2() {
            @Override
            public void a(e_2 billingResult, String purchaseToken) {
                if(billingResult.a()==0){
                    detailFragment.onPurchased(ixmeZaId);
                    //Remove cache
                    EvmeTroServiceImpl.getInstance().setCachedMain(null);
                    PurchaseCouponApiImpl.getInstance().setCachedResult(null);
                }
            }
        });
    }

    @Override
    public void j(e_2 billingResult, List<Purchase> purchases) {
        if(billingResult.a()==0 && !purchases.isEmpty()) {
            handlePurchase(purchases.get(0));
        } else{
            detailFragment.trackEvent(ixmeZaId, "fail");
        }
    }

    public void startBillingConnection() {
        com.android.billingclient.api.a.a_2 billingClientBuilder =
                com.android.billingclient.api.a.d(this);
        billingClientBuilder.c(this);
        billingClientBuilder.b();
        billingClient = billingClientBuilder.a();
        billingClient.f(
                new com.android.billingclient.api.c() {
                    @Override
                    public void a(e_2 billingResult) {
                        if (billingResult.a() == 0) {
                            showDetailFragment();
                        } else {
                            showBillingDisabledDialog();
                        }
                    }

                    @Override
                    public void b() {
                        startBillingConnection();
                    }
                });
    }

    public  void startPurchaseFlow() {
        i_2.a skuDetailsParamsBuilder =
                i_2.c();
        skuDetailsParamsBuilder
                .b(skus)
                .c("inapp");
        billingClient.e(
                skuDetailsParamsBuilder.a(),
                new j_2() {
                    @Override
                    public void a(e_2 billingResult, List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (billingResult.a()==0 && !skuDetailsList.isEmpty()) {
                            d_2.a billingFlowParamsBuilder = d_2.b();

                            billingFlowParamsBuilder
                                    .b(skuDetailsList.get(0));
                            d_2 billingFlowParams = billingFlowParamsBuilder.a();
                            billingClient.c(SettingIxmeZaDetailActivity.this, billingFlowParams);
                        }
                    }
                }
        );



    }

    public void showDetailFragment(){
        v transaction = N().i();
        transaction.b(R.id.framelayout_settingticketpassdetail_container, detailFragment);
        transaction.j();
    }

    @OnClick
    public void onClickBackButton(){
        super.onBackPressed();
    }

    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.pelrilio.opicup.Restart")) {
                Intent i = new Intent(SettingIxmeZaDetailActivity.this, SplashActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

                androidx.core.app.a.o(SettingIxmeZaDetailActivity.this);
                System.runFinalization();
                System.exit(0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ixmeza_detail);
        ButterKnife.a(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelrilio.opicup.Restart");
        registerReceiver(restartReceiver, filter);

        //toolbar custom
        Toolbar toolbar =  findViewById(R.id.toolbar_common);


        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId>0){
            CollapsingToolbarLayout.c p  = (CollapsingToolbarLayout.c)(toolbar.getLayoutParams());
            p.topMargin = this.getResources().getDimensionPixelSize(resourceId);
            toolbar.setLayoutParams(p);
        }

        f0(toolbar);
        TextView titleTextView = toolbar.findViewById(R.id.textview_common_title);
        titleTextView.setText(getIntent().getStringExtra("title"));

        new IxmeZaDetailPresenter(this, ScheduleRepository.getInstance(), detailFragment);
        ixmeZaId = getIntent().getStringExtra("tpid");
        skus.add(ixmeZaId);
        startBillingConnection();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(restartReceiver);
        if (billingClient != null) {
            billingClient.b();
        }
    }

    public void showBillingDisabledDialog(){
        CustomDialog customDialog = new CustomDialog(this, getString(R.string.billing_disable_title),
                getString(R.string.billing_disable_description), getString(R.string.common_confirm));
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onButtonClick() {

            }

            @Override
            public void onLeftClick() {

            }
        });
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.show();
    }

}
