/*
 * Shows a web page inside the settings screen. onCreateView builds a WebView by hand, turns on
 * caching, JavaScript, file access and DOM storage, and exposes a MessageBridge to the page as
 * Cyvebex_android. It then loads the intent's url with the signed-in user's phone number appended
 * and places the WebView in the bound frame layout. Both onDestroy and onDetach tear the WebView
 * down; nulling the field makes whichever runs second skip that part. Page messages reach
 * MessageBridge on a background thread and are moved to the handler's thread before parsing.
 */
package com.pelrilio.opicup.setting.web.view;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrilio.opicup.R;

public class SettingWebFragment extends Fragment {

    private View rootView;
    @BindView(R.id.framelayout_settingweb)
    FrameLayout frameLayout;
    private WebView webView;

    public FirebaseAuth firebaseAuth;
    public FirebaseUser user;

    private TextView titleView;
    /**
     * With no looper argument this posts to the thread that built the fragment, normally the main
     * thread.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_web, container, false);
        ButterKnife.bind(this, rootView);

        firebaseAuth = FirebaseAuth.getInstance();
        user = firebaseAuth.getCurrentUser();

        // The title view is looked up in the host activity's layout, so the host must contain
        // textview_common_title.
        titleView = getActivity().findViewById(R.id.textview_common_title);
        titleView.setText(getActivity().getIntent().getStringExtra("title"));

        webView = new WebView(getActivity().getApplicationContext());
        webView.setWebViewClient(new WebViewClient());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 캐시 사용
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.addJavascriptInterface(new MessageBridge(), "Cyvebex_android");
        // Clearing the disk cache right after choosing LOAD_CACHE_ELSE_NETWORK means the first
        // load still comes from the network.
        webView.clearCache(true);

        // Needs a signed-in user with a phone number. A +82 number becomes local form: for
        // +821012345678 the parts 10, 1234 and 5678 give 010-1234-5678, and the fixed offsets need
        // at least nine characters. Other numbers are URI-encoded so a leading + survives in the
        // query.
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

        // The url extra must carry no query string of its own, since os and phone are joined on
        // with a literal question mark.
        webView.loadUrl(getActivity().getIntent().getStringExtra("url") + "?os=android" + "&phone=" + phone);

        frameLayout.addView(webView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy, the order WebView requires.
        frameLayout.removeAllViews();
        if (webView != null) {
            webView.setTag(null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        frameLayout.removeAllViews();
        if (webView != null) {
            webView.setTag(null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    private class MessageBridge{

        @JavascriptInterface
        public void setMessage(final String message) {
            // Interface calls arrive on a WebView background thread, so the work is posted to the
            // handler.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // An empty message is skipped; otherwise it must be a JSON object with a
                    // string action, or parsing throws.
                    if(message.length() > 0) {
                        JsonObject jsonMessage = new Gson().fromJson(message, JsonObject.class);
                        String action = jsonMessage.get("action").getAsString();

                        switch (action) {
                            case "CyvebexStart": {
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
}
