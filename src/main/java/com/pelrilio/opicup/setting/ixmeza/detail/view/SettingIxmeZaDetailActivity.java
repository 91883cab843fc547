/*
 * Hosts the detail fragment and runs a one-product in-app purchase through the Play Billing
 * client. onCreate reads the "tpid" extra into ixmeZaId, makes it the only product id in skus, and
 * hands the fragment to a new IxmeZaDetailPresenter. It then opens the billing connection; only a
 * successful setup adds the fragment, and a failed one shows a notice dialog instead. The
 * fragment's buy button calls startPurchaseFlow, and the result returns through
 * onPurchasesUpdated, which consumes the first purchase. A "com.pelrilio.opicup.Restart" broadcast
 * relaunches SplashActivity and ends the process.
 */
package com.pelrilio.opicup.setting.ixmeza.detail.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.app.ActivityCompat;

import app.evmetro.data.remote.EvmeTroServiceImpl;
import app.setting.purchasecoupon.data.remote.PurchaseCouponApiImpl;
import app.ixmeza.detail.IxmeZaDetailPresenter;
import app.setting.schedule.repository.ScheduleRepository;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RestoredFragment;
import com.pelrilio.opicup.common.view.SplashActivity;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SettingIxmeZaDetailActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * onCreate replaces this instance with whatever RestoredFragment.orNew returns for the
     * container, so later billing callbacks reach that returned fragment.
     */
    private SettingIxmeZaDetailFragment detailFragment = new SettingIxmeZaDetailFragment();
    /**
     * Rebuilt by each startBillingConnection call and null before the first one, which is why
     * onDestroy checks it.
     */
    private BillingClient billingClient;
    /**
     * Product ids for the details query; onCreate adds exactly one, the "tpid" extra.
     */
    private ArrayList<String> skus = new ArrayList<>();
    private String ixmeZaId;

    /**
     * Consumes the purchase by its token, which in Play Billing both acknowledges it and lets the
     * same product be bought again. Only a response code of 0 (OK) reaches the fragment and nulls
     * the two service caches. Any other code leaves the purchase unconsumed and sends no status.
     */
    private void handlePurchase(Purchase purchase){
        String token = purchase.getPurchaseToken();
        ConsumeParams.Builder acknowledgePurchaseParams = ConsumeParams.newBuilder();
        acknowledgePurchaseParams.setPurchaseToken(token);
        ConsumeParams acknowledgePurchaseParams1 = acknowledgePurchaseParams.build();
        billingClient.consumeAsync(acknowledgePurchaseParams1, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if(billingResult.getResponseCode()==0){
                    detailFragment.onPurchased(ixmeZaId);
                    //Remove cache
                    EvmeTroServiceImpl.getInstance().setCachedMain(null);
                    PurchaseCouponApiImpl.getInstance().setCachedResult(null);
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only the first purchase is handled. Every other outcome, including a user cancel, an
        // error code or an OK with an empty list, goes to the fragment as a "fail" status under
        // its current orderId.
        if(billingResult.getResponseCode()==0 && !purchases.isEmpty()) {
            handlePurchase(purchases.get(0));
        } else{
            detailFragment.trackEvent(ixmeZaId, "fail");
        }
    }

    /**
     * Registers this activity as the purchase listener, so a flow launched by startPurchaseFlow
     * reports back to onPurchasesUpdated.
     */
    public void startBillingConnection() {
        BillingClient.Builder billingClientBuilder =
                BillingClient.newBuilder(this);
        billingClientBuilder.setListener(this);
        billingClientBuilder.enablePendingPurchases();
        billingClient = billingClientBuilder.build();
        billingClient.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // After a failed setup the fragment is never added, so no buy button
                        // exists and only the dialog is shown.
                        if (billingResult.getResponseCode() == 0) {
                            showDetailFragment();
                        } else {
                            showBillingDisabledDialog();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        // Reconnects by rebuilding the client from scratch; the isAdded guard in
                        // showDetailFragment keeps a later successful setup from adding the
                        // fragment twice.
                        startBillingConnection();
                    }
                });
    }

    /**
     * Called from the fragment's buyAction. It requests "inapp" details for the ids in skus and
     * launches the purchase screen for the first result. A failed or empty query ends silently
     * here, and a launched flow reports its outcome to onPurchasesUpdated.
     */
    public  void startPurchaseFlow() {
        SkuDetailsParams.Builder skuDetailsParamsBuilder =
                SkuDetailsParams.newBuilder();
        skuDetailsParamsBuilder
                .setSkusList(skus)
                .setType("inapp");
        billingClient.querySkuDetailsAsync(
                skuDetailsParamsBuilder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (billingResult.getResponseCode()==0 && !skuDetailsList.isEmpty()) {
                            BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();

                            billingFlowParamsBuilder
                                    .setSkuDetails(skuDetailsList.get(0));
                            BillingFlowParams billingFlowParams = billingFlowParamsBuilder.build();
                            billingClient.launchBillingFlow(SettingIxmeZaDetailActivity.this, billingFlowParams);
                        }
                    }
                }
        );



    }

    public void showDetailFragment(){
        if (detailFragment.isAdded()) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.framelayout_settingticketpassdetail_container, detailFragment);
        transaction.commit();
    }

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton(){
        super.onBackPressed();
    }

    /**
     * Starts SplashActivity in a cleared task, finishes every activity of this task affinity and
     * then calls System.exit(0), so nothing after it runs. SettingIxmeZaDetailFragment sends this
     * broadcast when it has no presenter.
     */
    BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.pelrilio.opicup.Restart")) {
                Intent i = new Intent(SettingIxmeZaDetailActivity.this, SplashActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

                ActivityCompat.finishAffinity(SettingIxmeZaDetailActivity.this);
                System.runFinalization();
                System.exit(0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ixmeza_detail);
        ButterKnife.bind(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelrilio.opicup.Restart");
        // Registered as not exported, so other apps cannot trigger it; onDestroy unregisters it.
        ContextCompat.registerReceiver(this, restartReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //toolbar custom
        Toolbar toolbar =  findViewById(R.id.toolbar_common);


        // Looks up the platform status_bar_height dimension by name and, when it exists (id above
        // 0), pushes the toolbar down by that amount. For example, 24dp at density 3 gives a 72px
        // top margin. The cast requires the toolbar's parent to be a CollapsingToolbarLayout.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId>0){
            CollapsingToolbarLayout.LayoutParams p  = (CollapsingToolbarLayout.LayoutParams)(toolbar.getLayoutParams());
            p.topMargin = this.getResources().getDimensionPixelSize(resourceId);
            toolbar.setLayoutParams(p);
        }

        setSupportActionBar(toolbar);
        TextView titleTextView = toolbar.findViewById(R.id.textview_common_title);
        titleTextView.setText(getIntent().getStringExtra("title"));

        detailFragment = RestoredFragment.orNew(getSupportFragmentManager(), R.id.framelayout_settingticketpassdetail_container, detailFragment);
        // Runs before billing setup can add the fragment; the fragment's onCreateView broadcasts a
        // restart if its presenter field is still null at that point.
        new IxmeZaDetailPresenter(this, ScheduleRepository.getInstance(), detailFragment);
        // Filled before the connection starts, because a successful setup shows the buy button
        // whose query reads skus.
        ixmeZaId = getIntent().getStringExtra("tpid");
        skus.add(ixmeZaId);
        startBillingConnection();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the billing connection is ended only if a
        // client was ever built.
        unregisterReceiver(restartReceiver);
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Shown when billing setup fails. All three listener callbacks are empty, so pressing a button
     * starts no further action from this activity.
     */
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
