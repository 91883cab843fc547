/*
 * Hosts the question-and-answer screen: it sets up the toolbar, builds a QnaPresenter around the
 * SettingQnaFragment shown in the container, and adds that fragment only if it is not already
 * added. Activity results are passed on to the same fragment. While the activity lives, a receiver
 * listens for the app's restart broadcast and, when it arrives, launches SplashActivity in a fresh
 * task and ends the process. The receiver is registered in onCreate and unregistered in onDestroy,
 * so the two calls must stay paired.
 */
package com.pelrilio.opicup.setting.qna.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.RestoredFragment;
import com.pelrilio.opicup.common.view.SplashActivity;
import app.setting.qna.data.QnaRepository;
import app.setting.qna.presenter.QnaPresenter;

public class SettingQnaActivity extends AppCompatActivity {
	/**
	 * Created with the activity, or replaced by the restored fragment, so that the presenter, the
	 * result forwarding and the transaction all use the same instance.
	 */
	private SettingQnaFragment qnaFragment =  new SettingQnaFragment();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result on to the fragment, whatever the request code.
		qnaFragment. onActivityResult( requestCode, resultCode, data);
	}
	
	@OnClick(R.id.imageview_common_back)
	public void onClickBackButton ( ) {
		// Behaves like the system back key.
		super.onBackPressed ( );
	}

	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate ( savedInstanceState );
		setContentView ( R.layout.activity_setting_qna );
		ButterKnife.bind ( this );
		// Restart Event Catch
		IntentFilter filter = new IntentFilter();
		filter.addAction ( "com.pelrilio.opicup.Restart" );
		// On API 33 and above RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app;
		// older versions register without that flag.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
			registerReceiver ( restartReceiver, filter, Context.RECEIVER_NOT_EXPORTED );
		} else {
			registerReceiver ( restartReceiver, filter );
		}
		
		Toolbar toolbar = findViewById ( R.id.toolbar_common );
		CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams ( );
		// The cast requires the toolbar's layout parameters to be CollapsingToolbarLayout ones.
		// Zeroing the top margin overrides any margin set in the layout.
		params.topMargin = 0;
		toolbar.setLayoutParams ( params );
		setSupportActionBar ( toolbar );
		
		// Must run before the presenter is built, so the presenter gets the instance that the
		// fragment manager shows.
		qnaFragment = RestoredFragment.orNew ( getSupportFragmentManager ( ), R.id.framelayout_settingqna_container, qnaFragment );
		
		QnaPresenter qnaPresenter = new QnaPresenter ( this, QnaRepository.getInstance ( ), qnaFragment );
		
		// After a recreation the fragment may already be added, and adding it again would put a
		// second copy in the container.
		if ( !qnaFragment.isAdded ( ) ) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager ( ).beginTransaction ( );
			fragmentTransaction.add ( R.id.framelayout_settingqna_container, qnaFragment);
			fragmentTransaction.commit ( );
		}
	}
	
	BroadcastReceiver restartReceiver = new BroadcastReceiver ( ) {
		public void onReceive ( Context context, Intent intent) {
			// Starts SplashActivity in a new task that clears the old one, finishes every activity
			// with this affinity, then exits the process with status 0, so the app starts again
			// from the splash screen.
			if(intent.getAction ( ).equals ( "com.pelrilio.opicup.Restart" )){
				Intent restartIntent = new Intent(SettingQnaActivity.this, SplashActivity.class);
				restartIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				SettingQnaActivity.this.startActivity(restartIntent);
				androidx.core.app.ActivityCompat. finishAffinity( SettingQnaActivity.this);
				System.runFinalization();
				System.exit(0);
			}
		}
	};
	
	@Override
	protected void onDestroy ( ) {
		super.onDestroy ( );
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver ( this.restartReceiver);
	}
}
