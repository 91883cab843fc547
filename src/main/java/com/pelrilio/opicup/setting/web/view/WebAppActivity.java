/*
 * Runs a payment page in a CyvebexWebView and records its outcome. The page's start message, sent
 * through CyvebexMessageBridge, stores orderId and tpId and reports an open status. The web view's
 * response listener then reports fail or cancel, passes confirm data back into the page, or on
 * done hands the receipt id to verifyReceipt. verifyReceipt updates the schedule record with the
 * receipt and both ids, then shows a success or error dialog from the reply. Both ids stay null
 * until the start message arrives, and later reports send whatever they hold at that time.
 */
package com.pelrilio.opicup.setting.web.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.BaseActivity;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.setting.purchasecoupon.view.SettingPurchaseCouponActivity;

import app.setting.purchasecoupon.data.remote.PurchaseCouponApiImpl;
import app.setting.schedule.repository.ScheduleRepository;
import app.user.remote.UserServiceImpl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kr.co.cyvebex.CyvebexWebView;
import kr.co.cyvebex.OnResponseListener;

public class WebAppActivity extends BaseActivity {

    @OnClick(R.id.imageview_common_back)
    public void onClickBackButton() {
        super.onBackPressed();
    }

    CyvebexWebView webView;

    public FirebaseAuth firebaseAuth;
    public FirebaseUser user;

    /**
     * Written only by the CyvebexStart message; read by reportStatus and verifyReceipt.
     */
    private String orderId;
    private String tpId;
    /**
     * Bound to the thread that creates the activity, normally the main thread;
     * CyvebexMessageBridge posts its work here.
     */
    private final Handler handler = new Handler();

    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webapp);
        ButterKnife.bind(this);

        Toolbar toolbar_common = findViewById(R.id.toolbar_common);

        // getIdentifier returns 0 when the dimen is absent, leaving the layout margin unchanged.
        // The cast needs the toolbar's parent to be a CollapsingToolbarLayout.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) { // status bar height
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar_common.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(resourceId);
            toolbar_common.setLayoutParams(params);
        }

        setSupportActionBar(toolbar_common);
        TextView titleView = toolbar_common.findViewById(R.id.textview_common_title);
        titleView.setText(getIntent().getStringExtra("title"));

        firebaseAuth = FirebaseAuth.getInstance();
        user = firebaseAuth.getCurrentUser();

        webView = (CyvebexWebView) findViewById(R.id.webview);
        webView.getSettings().setAppCacheEnabled(true);
        // This page never reads from the cache, and clearCache below also drops anything stored
        // earlier.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 캐시 사용안함
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.clearCache(true);
        // Registered before loadUrl because injected objects become visible to the page only on
        // its next load.
        webView.addJavascriptInterface(new CyvebexMessageBridge(), "Cyvebex_android");

        webView.setOnResponseListener(new OnResponseListener() {
            @Override
            public void onClose(String action) {
                System.out.println("cyvebex close");
            }

            @Override
            public void onDone(String data) {
                System.out.println("cyvebex done");
                System.out.println(data);
                // data must be a JSON object with a string receipt_id. For example, a receipt_id
                // of r1 leads to verifyReceipt("r1"). A missing field makes get return null and
                // the next call throw.
                JsonObject jsonData = gson.fromJson(data, JsonObject.class);
                String receiptId = jsonData.get("receipt_id").getAsString();

                verifyReceipt(receiptId);
            }

            @Override
            public void onReady(String data) {
                System.out.println("cyvebex ready");
            }

            @Override
            public void onError(String data) {
                System.out.println("cyvebex error");
                System.out.println(data);
                // Errors and cancels only send a fail or cancel status, using the ids stored so
                // far.
                reportStatus("fail");
            }

            @Override
            public void onCancel(String data) {
                System.out.println("cyvebex cancel");
                System.out.println(data);
                reportStatus("cancel");
            }

            @Override
            public void onConfirm(String data) {
                // confirm 이벤트 발생
                runJavascript("CyveBex.transactionConfirm( " + data + ");");
            }
        });

        // Needs a signed-in user with a phone number. For example, +821012345678 becomes
        // 010-1234-5678, and the fixed offsets need at least nine characters. Non-+82 numbers are
        // URI-encoded so a leading + survives.
        String phone = user.getPhoneNumber();
        if(phone.startsWith("+82")){
            phone = "0"
                    + phone.substring(3, 5)
                    + "-"
                    + phone.substring(5, 9)
                    + "-"
                    + phone.substring(9);
        }else{
            phone = Uri.encode(phone);
        }

        // The url extra must carry no query string of its own, since a literal question mark is
        // added here.
        webView.loadUrl(getIntent().getStringExtra("url") + "?os=android" + "&phone=" + phone);
    }

    @Override
    public void onDestroy() {
        // Destroying and nulling the WebView here ends its use with the activity; runJavascript
        // reads this field when its runnable runs.
        if (webView != null) {
            webView.setTag(null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Creates a schedule entry tagged android_web for the stored order and tp ids with the given
     * status, such as open, fail or cancel.
     */
    public void reportStatus(String status) {
        ScheduleRepository.getInstance().createSchedule(orderId, tpId, status, "android_web").addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> response) {
                String jsonData = response.getResult();
                Gson gson = new Gson();
            }
        });
    }

    /**
     * Wrapping the script in a function that returns nothing lets the javascript: url run it in
     * the current page instead of navigating. The call goes through runOnUiThread because the
     * WebView must be driven from the UI thread.
     */
    void runJavascript(final String javascript){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:(function(){" + javascript + "})()");
            }
        });

    }

    private class CyvebexMessageBridge{

        @JavascriptInterface
        public void setMessage(final String message) {
            // Interface calls arrive on a WebView background thread. Posting to the handler moves
            // the parsing and the orderId and tpId writes onto the handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // Empty messages are skipped; others must be a JSON object with a string
                    // action.
                    if(message.length() > 0) {
                        JsonObject jsonMessage = new Gson().fromJson(message, JsonObject.class);
                        String action = jsonMessage.get("action").getAsString();

                        switch (action) {
                            case "CyvebexStart": {
                                // The start message must carry string order_id and tpid fields.
                                // They are stored before reportStatus, so the open report and
                                // every later report use them.
                                orderId =  jsonMessage.get("order_id").getAsString();
                                tpId = jsonMessage.get("tpid").getAsString();

                                reportStatus("open");

                                break;
                            }
                            case "CyvebexConfirm": {
                                break;
                            }
                            case "CyvebexDone": {
                                break;
                            }
                            case "CyvebexCancel": {
                                // 결제 취소시
                                break;
                            }
                            case "CyvebexError": {
                                // 결제 오류시
                                break;
                            }
                            case "CyvebexBankReady": {
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    public void verifyReceipt(final String receiptId){
        // The reply must be a JSON object with a boolean is_success and, when that is false, a
        // string error_msg, which becomes the dialog text.
        ScheduleRepository.getInstance().updateSchedule(receiptId, orderId, tpId).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> response) {
                String jsonData = response.getResult();

                JsonObject jsonObject = new Gson().fromJson(jsonData, JsonObject.class);

                // On success the user data is flagged for refresh and the cached purchase-coupon
                // result is dropped before the dialog shows.
                if(jsonObject.get("is_success").getAsBoolean() == true){
                    // 성공
                    // 상태 갱신
                    UserServiceImpl.getInstance().setRefreshNeeded(true);
                    PurchaseCouponApiImpl.getInstance().setCachedResult(null);

                    CustomDialog customDialog = new CustomDialog(WebAppActivity.this, "", WebAppActivity.this.getString(R.string.common_purchase_success), getString(R.string.common_confirm));
                    // The success dialog cannot be cancelled by back or an outside touch; its
                    // button callback opens SettingPurchaseCouponActivity.
                    customDialog.setCancelable(false);
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setListener(new CustomDialog.CustomDialogListener() {

                        @Override
                        public void onRightClick() {

                        }

                        @Override
                        public void onButtonClick() {
                            // Open Purchase Coupon Page
                            Intent intent = new Intent(WebAppActivity.this, SettingPurchaseCouponActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                    // A transparent window background leaves only the dialog layout's own shape
                    // visible.
                    customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customDialog.show();
                }else{
                    String errorMessage = jsonObject.get("error_msg").getAsString();
                    CustomDialog customDialog = new CustomDialog(WebAppActivity.this, "", errorMessage, getString(R.string.common_confirm));
                    // Unlike the success dialog, the error dialog can be dismissed by back or an
                    // outside touch.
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
        });
    }
}
