/*
 * Shows a web page inside the fragment's frame layout through a WebView built in code rather than
 * in the layout. onCreateView binds the frame, configures the WebView for cached loading with
 * JavaScript, file access and DOM storage, loads the page and adds the view to the frame.
 * releaseWebView tears it down and is called from three lifecycle steps, so whichever runs first
 * does the work.
 */
package com.pelrilio.opicup.setting.qna.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrilio.opicup.R;

public class SettingFaqFragment extends Fragment {
	@BindView(R.id.framelayout_settingfaq)
	FrameLayout frameLayout;

	private View rootView;
	private WebView webView;
	
	public static SettingFaqFragment newInstance( ) {
		return new SettingFaqFragment ( );
	}
	
	@Override
	public void onCreate ( Bundle savedInstanceState ) {
		super.onCreate ( savedInstanceState );
		getArguments ( );
	}

	@Override
	public View onCreateView ( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
		this.rootView = inflater.inflate ( R.layout.fragment_setting_faq, container, false );
		ButterKnife.bind ( this, this.rootView );
		// Built with the application context, so the context the WebView holds is the
		// application's, not the activity's.
		this.webView = new WebView(getActivity().getApplicationContext());
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing the
		// URL to another app.
		this.webView.setWebViewClient(new WebViewClient());
		this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		this.webView.getSettings().setAppCacheEnabled(true);
		// Uses a cached copy whenever one exists, even an expired one, and goes to the network
		// otherwise.
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setAllowFileAccess(true);
		this.webView.getSettings().setDomStorageEnabled(true);
		this.webView.loadUrl( "https://service.example/serviceApp.html");
		// The frame stays the WebView's parent until releaseWebView removes it.
		this.frameLayout.addView ( this.webView );
		
		return this.rootView;
	}
	
	/** Empties the container and destroys the web view; a second call finds nothing left to do. */
	private void releaseWebView() {
		// Detaches the WebView from the frame first, so it is no longer in the view hierarchy when
		// destroy runs.
		this.frameLayout.removeAllViews();
		if (this.webView != null) {
			this.webView.setTag(null);
			this.webView.clearHistory();
			this.webView.removeAllViews();
			this.webView.destroy();
			this.webView = null;
		}
	}
	
	@Override
	public void onDestroyView() {
		// In the usual order this runs before onDestroy and onDetach, which then find webView
		// null.
		releaseWebView();
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		releaseWebView();
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		releaseWebView();
	}
}
