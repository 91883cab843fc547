/*
 * Hosts three tab fragments (study, exam, script) in one container and switches among them from a
 * bottom navigation bar by detaching the current fragment and attaching the chosen one. onCreate
 * inflates the layout into the inherited drawerLayout and makes the system bars transparent. It
 * launches the tutorial unless the stored "first" flag is 1 and wires a presenter to each
 * fragment. It then removes fragments restored by the system, re-adds all three with only study
 * attached, and checks for a Firebase dynamic link. currentFragment tracks the attached tab and
 * receives forwarded activity results.
 */
package com.pelrilio.opicup.common.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.BackPressExitHandler;
import com.pelrilio.opicup.exam.main.view.ExamMainFragment;
import com.pelrilio.opicup.intro.tutorial.view.IntroTutorialActivity;
import com.pelrilio.opicup.script.main.view.EvmeTroFragment;
import com.pelrilio.opicup.setting.web.view.WebAppActivity;
import com.pelrilio.opicup.study.main.view.StudyMainFragment;

import app.score.api.ScoreRepository;
import exam.main.presenter.ExamMainPresenter;
import app.evmetro.data.EvmeTroRepository;
import app.script.presenter.EvmeTroPresenter;
import app.study.repository.StudyRepository;
import app.study.main.presenter.StudyMainPresenter;
import app.vocabulary.data.VocabularyRepository;

public class MainActivity extends BaseActivity {

    @BindView(R.id.appbarlayout_main)
    AppBarLayout appbarLayout;
    @BindView(R.id.bottomnavigationview_main)
    BottomNavigationView bottomNavigationView;

    /**
     * The fragments are created with the activity, so each activity instance holds exactly one
     * instance per tab, and the listener compares them by identity.
     */
    final FragmentManager fragmentManager = getSupportFragmentManager();
    final StudyMainFragment studyFragment = new StudyMainFragment();
    final ExamMainFragment examFragment = new ExamMainFragment();
    final EvmeTroFragment scriptFragment = new EvmeTroFragment();
    /**
     * Starts at studyFragment to match the only fragment onCreate leaves attached.
     */
    Fragment currentFragment = studyFragment;

    BackPressExitHandler backPressHandler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the tab that is currently attached receives the result.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each branch does nothing when its tab is already shown. Otherwise it detaches the current
     * fragment, attaches the chosen one and records it. true marks the item as selected, and false
     * for any other id leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener(){
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.ic_study:
                    if (currentFragment != studyFragment) {
                        // Detach and attach studyFragment
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.detach(currentFragment);
                        transaction.attach(studyFragment);
                        transaction.commit();
                        currentFragment = studyFragment;

                        // initialize behavior
                        fragmentManager.executePendingTransactions();
                        // executePendingTransactions has just run the commit, so the attached
                        // fragment's view exists before this setup call uses it. The same holds
                        // for the other two tabs.
                        studyFragment.trackScrollAlpha();
                    }
                    return true;
                case R.id.ic_exam:
                    if (currentFragment != examFragment) {
                        // Detach and attach examFragment
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.detach(currentFragment);
                        transaction.attach(examFragment);
                        transaction.commit();
                        currentFragment = examFragment;

                        // initialize behavior
                        fragmentManager.executePendingTransactions();
                        examFragment.initScrollListener();
                    }
                    return true;
                case R.id.ic_script:
                    if (currentFragment != scriptFragment) {
                        // Detach and attach scriptFragment
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.detach(currentFragment);
                        transaction.attach(scriptFragment);
                        transaction.commit();
                        currentFragment = scriptFragment;

                        // initialize behavior
                        fragmentManager.executePendingTransactions();
                        scriptFragment.updateAppBarAlpha();
                    }
                    return true;
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        // An open right-hand drawer takes the back press first. Only when it is closed does the
        // press reach backPressHandler.
        if(drawerLayout.isDrawerOpen(Gravity.RIGHT)) drawerLayout.closeDrawer(Gravity.RIGHT);
        else backPressHandler.onBackPressed();
    }

    @OnClick(R.id.imageview_main_menu)
    public void onClickOptionMenu() {
        if(drawerLayout.isDrawerOpen(Gravity.RIGHT)) drawerLayout.closeDrawer(Gravity.RIGHT);
        else{ drawerLayout.openDrawer(Gravity.RIGHT);}
    }

    /**
     * Only the page value decides whether anything opens. The code is only logged. The page opens
     * in WebAppActivity under a fixed event-detail title.
     */
    private void openWebPage(String webPageUrl, String code) {
        if (null != webPageUrl) {

            Log.d("DynamicLink", webPageUrl + " / " + code);
            Intent intent = new Intent(this, WebAppActivity.class);
            intent.putExtra("title", getApplicationContext().getString(R.string.setting_event_detail_activity_01));
            intent.putExtra("url", webPageUrl);
            startActivity(intent);
        }
    }

    private void handleDynamicLink() {
        // Resolves any dynamic link carried by the launching intent. A null result means the
        // activity was started without one.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if(pendingDynamicLinkData == null){
                            Log.d("DynamicLink", "No have dynamic link");
                            return;
                        }
                        Uri deepLink = pendingDynamicLinkData.getLink();
                        Log.d("DynamicLink", "deepLink: " + deepLink);

                        String code = deepLink.getQueryParameter("code");

                        // Absent query parameters come back as null, and openWebPage then does
                        // nothing.
                        String page = deepLink.getQueryParameter("page");
                        openWebPage(page, code);
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w("DynamicLink", "getDynamicLink:onFailure", e);
                    }
                });
    }


    // 매개변수 : WindowManger.LayoutParams 변경하고자 하는 flag
    //          true - on, false - off
    private void setWindowFlag(final int bits, boolean on) {
        // ORs the bits in when on is true and masks them out otherwise, then reapplies the
        // attributes so the window takes the change. Calling it with on false clears the
        // translucent flags, which the transparent bar colors set below depend on.
        final Window window = getWindow();
        final WindowManager.LayoutParams winParams = window.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes in at index 0 of drawerLayout so it is the content beneath the drawer
        // panel. ButterKnife.bind must follow, because the bound views exist only after this
        // inflation.
        drawerLayout.addView(getLayoutInflater().inflate(R.layout.activity_main, drawerLayout, false), 0);

        ButterKnife.bind(this);
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // Tags crash reports with the current Firebase user id.
        FirebaseCrashlytics.getInstance().setUserId(FirebaseAuth.getInstance().getUid());

        SharedPreferences pref1 = getSharedPreferences("a", MODE_PRIVATE);
        // Any value other than 1, including the default 0, starts the tutorial on top of this
        // activity, and the rest of onCreate still runs.
        int first = pref1.getInt("first", 0);

        SharedPreferences pref2 = getSharedPreferences("b", MODE_PRIVATE);
        int join = pref2.getInt("join", 0);

        if(first != 1) {
            Intent intent = new Intent(this, IntroTutorialActivity.class);
            startActivity(intent);
        }

        // A "join" value of 1 in preferences "b" is reset to 0. commit writes synchronously.
        if(join == 1){
            SharedPreferences.Editor editor = pref2.edit();
            editor.putInt("join",0);
            editor.commit();
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);
        bottomNavigationView.setItemIconTintList(null);

        backPressHandler = new BackPressExitHandler(this);

        // The presenters are built only to link each one to its fragment, and the instances are
        // not kept here.
        new StudyMainPresenter(StudyRepository.getInstance(), VocabularyRepository.getInstance(), studyFragment);
        new ExamMainPresenter(ScoreRepository.getInstance(), examFragment);
        new EvmeTroPresenter(EvmeTroRepository.getInstance(), scriptFragment);

        // On recreation the system restores fragments under these tags. They are removed so the
        // three new instances added below are the only ones in the container.
        if (savedInstanceState != null) {
            FragmentTransaction rmTransaction = fragmentManager.beginTransaction();
            for (String tag : new String[]{"script", "exam", "study"}) {
                Fragment restored = fragmentManager.findFragmentByTag(tag);
                if (restored != null) rmTransaction.remove(restored);
            }
            rmTransaction.commit();
        }

        // Script and exam are added and detached in the same transaction, so they are registered
        // under their tags without views, ready for attach in the listener. Study stays attached
        // as the starting tab.
        FragmentTransaction scTransaction = fragmentManager.beginTransaction();
        scTransaction.add(R.id.framelayout_main_container, scriptFragment, "script");
        scTransaction.detach(scriptFragment);
        scTransaction.commit();

        FragmentTransaction exTransaction = fragmentManager.beginTransaction();
        exTransaction.add(R.id.framelayout_main_container, examFragment, "exam");
        exTransaction.detach(examFragment);
        exTransaction.commit();

        FragmentTransaction stTransaction = fragmentManager.beginTransaction();
        stTransaction.add(R.id.framelayout_main_container, studyFragment, "study");
        stTransaction.commit();

        // Runs last, after the tabs are in place, so a linked page opens on top of the finished
        // screen.
        handleDynamicLink();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-selects the item the bar restored so it passes through navigationListener, which
        // swaps the freshly attached study tab for the matching fragment.
        bottomNavigationView.setSelectedItemId(bottomNavigationView.getSelectedItemId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MainActivity", "onDestroy");
    }
}
