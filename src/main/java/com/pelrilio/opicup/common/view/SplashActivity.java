/*
 * Runs the launch screen: it applies the app locale, turns on messaging and analytics, plays a
 * Lottie splash animation and requests startup data through the loader, while a remote-config
 * fetch stores the review_enable flag. The public methods store version, update-time and
 * notice-popup data in shared preferences and set the volatile flags versionChecked and
 * forceUpdateRequired. After the animation ends, a timer polls those flags once a second and takes
 * the tutorial path once the version check has passed without a forced update. loader must be set
 * through setPresenter before initSplash runs, because initSplash uses it.
 */
package com.pelrilio.opicup.common.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.model.entity.AppVersion;
import com.pelrilio.opicup.common.model.entity.NoticePopup;
import com.pelrilio.opicup.common.util.TokenStore;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.intro.profile.view.IntroProfileActivity;
import com.pelrilio.opicup.intro.tutorial.view.IntroTutorialActivity;

import app.account.SplashLoader;
import app.evmetro.data.EvmeTroRepository;
import app.score.api.ScoreRepository;
import app.study.repository.StudyRepository;
import app.user.repository.UserRepository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.animationview) LottieAnimationView animationView;

    /**
     * Written by checkAppVersion and read on the timer's background thread; volatile makes each
     * write visible to the next tick.
     */
    private volatile boolean versionChecked = false;
    private volatile boolean forceUpdateRequired = false;
    /**
     * Created only when the splash animation ends; onDestroy cancels it so no tick runs after the
     * activity is destroyed.
     */
    private Timer timer;
    private TimerTask timerTask;
    private FirebaseAnalytics analytics;

    private FirebaseRemoteConfig remoteConfig;

    /**
     * Assigned only in setPresenter; the SplashLoader built in onCreate is not stored here
     * directly.
     */
    protected SplashLoader loader;
    /**
     * These device fields are filled in initSplash and sent with every splash data request.
     */
    String osType;
    String osVersion;
    String deviceModel;
    String appVersionName;

    /**
     * Both come from the current Firebase session in initSplash and are set back to null on
     * sign-out or a failed token refresh, so a non-null pair means a signed-in session is still in
     * use.
     */
    public FirebaseAuth auth;
    public FirebaseUser user;

    @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");

    /**
     * With a signed-in user, the tutorial opens only from the token callback, and only when
     * task.isSuccessful() is false. auth and user are cleared before it opens. With no user, it opens
     * straight away.
     */
    private void moveToTutorial() {
        if(auth != null && user != null) {
            // On success nothing further happens here, and because the timer tick cancels itself
            // right after calling this method, no later tick retries.
            user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                @Override public void onComplete(@NonNull Task<GetTokenResult> task) {
                    if(!task.isSuccessful()) {
                        auth = null;
                        user = null;
                        Intent introTutorialActivity = new Intent(SplashActivity.this, IntroTutorialActivity.class);
                        startActivity(introTutorialActivity);
                        finish();
                    }
                }
            });
        }
        else {
            Intent introTutorialActivity = new Intent(SplashActivity.this, IntroTutorialActivity.class);
            startActivity(introTutorialActivity);
            finish();
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Applied before the rest of setup so strings fetched afterwards, such as the update
        // dialog text, use the chosen language.
        applyLocale();

        // The new loader is not kept here; the loader field is filled only through setPresenter,
        // which initSplash depends on.
        new SplashLoader(UserRepository.getInstance(), this);

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setAnalyticsCollectionEnabled(true);

        // initSplash runs before the remote-config fetch begins, so the animation and data request
        // do not wait on it.
        initSplash();

        //Firebase Remote Config
        remoteConfig = FirebaseRemoteConfig.getInstance();

        //fetch
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // The listener is bound to this activity, so it is dropped if the activity stops before
        // the fetch completes.
        remoteConfig.fetch().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activate().addOnCompleteListener(SplashActivity.this, new OnCompleteListener<Boolean>() {
                        @Override public void onComplete(@NonNull Task<Boolean> activateTask) {
                            // The flag is read once activate completes, whatever that task's
                            // result; getBoolean returns the active value or the default.
                            SharedPreferences prefs = getSharedPreferences("remote_config", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor =  prefs.edit();
                            editor.putBoolean("review_enable", remoteConfig.getBoolean("review_enable"));
                            editor.commit();
                        }
                    });
                }

                else {
                    // When the fetch fails, review_enable is stored as true.
                    SharedPreferences prefs = getSharedPreferences("remote_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor =  prefs.edit();
                    editor.putBoolean("review_enable",true);
                    editor.commit();
                }
            }
        });
    }

    @Override public void onDestroy() {
        // Both the timer and its task are cancelled so the polling loop stops and no longer holds
        // this activity.
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }
        if(timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        super.onDestroy();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }



    /**
     * Compares the installed versionName with the server's current version by exact string match,
     * so any difference, newer or older, counts as out of date, but only a forced update shows the
     * blocking dialog. forceUpdateRequired is set before versionChecked, so a timer tick never
     * sees a finished check while the force flag is still false, and a forced update keeps the
     * splash from moving on.
     */
    public void checkAppVersion(@NonNull AppVersion appVersion) {

        PackageInfo packageInfo = null;
        // Shadows the field of the same name; if the package lookup fails it stays empty and so
        // differs from any non-empty server version.
        String appVersionName = "";

        try {
            packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            appVersionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }

        if (!appVersionName.equals(appVersion.getCurrent_app_version())) {

            if (appVersion.getIs_force_update()) {
                forceUpdateRequired = true;

                // Back and outside taps cannot close it; confirm opens the store page and finishes
                // this activity and those below it in the task.
                CustomDialog dialog = new CustomDialog(this, "", getString(R.string.splash_activity_01), getString(R.string.common_confirm));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setListener(new CustomDialog.CustomDialogListener() {
                    @Override public void onButtonClick() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                        finishAffinity();
                    }

                    @Override public void onLeftClick() {
                    }

                    @Override public void onRightClick() {

                    }
                });
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        }

        // Get variables for use the next activity
        SharedPreferences prefs = getSharedPreferences("remote_config", MODE_PRIVATE);
        SharedPreferences.Editor editor =  prefs.edit();
        // Saved whether or not an update is required.
        editor.putBoolean("is_passed_review", appVersion.getIs_passed_review());
        editor.commit();

        // Set last, so the timer proceeds only after the review flag has been committed.
        versionChecked = true;
    }

    /**
     * 게시판 업데이트 체크 로직
     * @param eventUdt : 이벤트 최신 업데이트 시간
     * @param noticeUdt : 공지사항 최신 업데이트 시간
     * @param couponUdt : 쿠폰 최신 업데이트 시간
     * @param askUdt : 묻고답하기 최신 업데이트 시간
     */
    public void saveUpdateTimes(String eventUdt, String noticeUdt, String couponUdt, String askUdt) {
        // Server times are always overwritten; the user-side copies below are only seeded, never
        // replaced here.
        SharedPreferences pref = getSharedPreferences("lastUdtFromServer", MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putString("eventUdt", eventUdt);
        ed.putString("noticeUdt",noticeUdt);
        ed.putString("couponUdt",couponUdt);
        ed.putString("askUdt",askUdt);
        ed.commit();

        // 사용자 쪽 업데이트 시간이 비어 있으면 서버의 업데이트 시간으로 채우는 쉐어드
        SharedPreferences userPref = getSharedPreferences("lastUdtFromUser", MODE_PRIVATE);
        SharedPreferences.Editor userEd = userPref.edit();

        // Example: a missing or empty eventUdt is set to the server value, while an existing one,
        // even an older time, is kept.
        if(userPref.getString("eventUdt","").equals("")){
            userEd.putString("eventUdt",eventUdt);
        }
        if(userPref.getString("noticeUdt","").equals("")){
            userEd.putString("noticeUdt",noticeUdt);
        }
        if(userPref.getString("couponUdt","").equals("")){
            userEd.putString("couponUdt",couponUdt);
        }
        if(userPref.getString("askUdt","").equals("")){
            userEd.putString("askUdt",askUdt);
        }
        userEd.commit();
    }

    public void applyLocale() {

        Locale locale;
        SharedPreferences localePref = getSharedPreferences("localeSharedPreferences", MODE_PRIVATE);

        // 처음 실행하면 핸드폰 기기별 언어 설정, 이후 실행부터는 사용자의 선호에 맞는 언어 설정
        SharedPreferences.Editor localeEd = localePref.edit();
        // Example: on a first launch with a French device, "fr" is stored and used; on the next
        // launch the stored value is not "ko", so the locale becomes English. After the first
        // launch only Korean or English is applied.
        if (localePref.getString("locale", "").equals("")) {
            String lang = this.getResources().getConfiguration().locale.getLanguage();
            TokenStore.getInstance().setLanguage(lang);
            localeEd.putString("locale", lang);
            localeEd.commit();
            locale = new Locale(lang);
        } else {
            if (localePref.getString("locale", "").equals("ko")) {
                TokenStore.getInstance().setLanguage("ko");
                locale = new Locale("ko");
            } else {
                TokenStore.getInstance().setLanguage("en");
                locale = new Locale("en");
            }
        }

        // Sets both the JVM default locale and this activity's resource configuration, so
        // formatting and string lookups agree.
        Locale.setDefault(locale);
        Configuration config = this.getResources().getConfiguration();
        config.setLocale(locale);
        this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
    }

    public void saveNoticePopups(List<NoticePopup> noticePopupList ) {

        SharedPreferences sharedPrefs = getSharedPreferences("noticePopup", MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPrefs.edit();
        // The whole list is stored as one JSON string under a single key, replacing any earlier
        // list.
        String json = new Gson().toJson(noticePopupList);
        ed.putString("noticePopupList", json);
        ed.commit();
    }

    public void setPresenter(SplashLoader splashLoader) {
        // Throws NullPointerException on null, so later loadSplashData and loadDisplayName calls
        // always have a loader.
        Preconditions.checkNotNull(splashLoader);
        loader = splashLoader;
    }

    /**
     * Ends any held Firebase session, then requests splash data the same way initSplash does when
     * nobody is signed in.
     */
    public void signOutIfNeeded() {
        if (auth != null && user != null) {
            auth.signOut();
            auth = null;
            user = null;
        }
        loader.loadSplashData(osType, osVersion, deviceModel, appVersionName);
    }

    /**
     * Requests splash data, then a non-empty name goes to the main screen and an empty one to
     * profile setup; displayName must not be null.
     */
    public void navigateToHome(String displayName) {
        loader.loadSplashData(osType, osVersion, deviceModel, appVersionName);

        if (displayName.length() > 0) {
            Intent mainActivity = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(mainActivity);
            finish();
        } else {
            Intent introProfileActivity = new Intent(SplashActivity.this, IntroProfileActivity.class);
            startActivity(introProfileActivity);
            finish();
        }
    }

    public void initSplash() {
        animationView.setAnimation("splash_android.json");
        animationView.playAnimation();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Polling starts only after the animation ends, so the splash plays fully even if
                // the version check finished earlier.
                timer = new Timer();
                timerTask = new TimerTask() {
                    // Runs on the timer's background thread every 1000 ms, starting immediately;
                    // while a forced update is pending it keeps ticking with no effect.
                    public void run() {
                        if (versionChecked && !forceUpdateRequired) {
                            moveToTutorial();
                            timer.cancel();
                        }
                    }
                };
                timer.schedule(timerTask, 0, 1000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        auth = FirebaseAuth.getInstance();
        // getCurrentUser returns null when nobody is signed in, which selects the else branch
        // below.
        user = auth.getCurrentUser();

        osType = "Android";
        osVersion = Integer.toString(Build.VERSION.SDK_INT);
        deviceModel = Build.MODEL;
        // A fixed string is sent as the app version, not the installed versionName that
        // checkAppVersion reads.
        appVersionName = "3.5.0";


        // 업데이트(회원가입, 로그인) 후 바로 앱 실행했을 때 : 서버에서 데이터 가져오기
        if (auth != null && user != null) {

            // On this branch the study, score and script data are fetched only from the token
            // callback when task.isSuccessful() holds. The splash data request is not issued directly here.
            loader.loadDisplayName();
            // Passing true forces a fresh ID token from the server even when the cached one is
            // still valid.
            user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                @Override public void onComplete(@NonNull Task<GetTokenResult> task) {
                    if(task.isSuccessful()) {
                        StudyRepository.getInstance().fetchData();
                        ScoreRepository.getInstance().fetchLatest();
                        EvmeTroRepository.getInstance().fetchMainScreen();
                    }
                }
            });
        }

        else {
            // With no signed-in user, splash data is requested at once.
            loader.loadSplashData(osType, osVersion, deviceModel, appVersionName);

        }
    }
}
