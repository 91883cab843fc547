/*
 * Builds the shared drawer for the app's main screens. onCreate inflates activity_base, keeps the
 * header views, adds one menu row per addNavItem call and registers the restart receiver. onResume
 * asks profileLoader for the profile, which comes back through showUser. Picking a language writes
 * the locale to preferences and then takes the same restartApp path as the broadcast, so both
 * restart the app from SplashActivity.
 */
package com.pelrilio.opicup.common.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.dialog.CustomLanguageDialog;
import com.pelrilio.opicup.exam.guide.view.ExamGuideActivity;
import com.pelrilio.opicup.setting.alarm.view.SettingAlarmActivity;
import com.pelrilio.opicup.setting.eva.view.SettingEvaActivity;
import com.pelrilio.opicup.setting.event.view.SettingEventActivity;
import com.pelrilio.opicup.setting.grade.view.SettingGradeActivity;
import com.pelrilio.opicup.setting.notice.view.SettingNoticeActivity;
import com.pelrilio.opicup.setting.purchasecoupon.view.SettingPurchaseCouponActivity;
import com.pelrilio.opicup.setting.qna.view.SettingQnaActivity;
import com.pelrilio.opicup.setting.schedule.main.view.SettingScheduleMainActivity;
import com.pelrilio.opicup.setting.selfassessment.view.SettingSelfAssessmentActivity;
import com.pelrilio.opicup.setting.survey.view.SettingSurveyActivity;
import com.pelrilio.opicup.setting.ticketpass.main.view.SettingIxmeZaActivity;
import com.pelrilio.opicup.setting.user.info.model.entity.User;
import com.pelrilio.opicup.setting.user.info.view.SettingUserInfoActivity;
import com.pelrilio.opicup.setting.vr.main.view.SettingVrMainActivity;
import com.squareup.picasso.Picasso;

import app.account.ProfileLoader;
import app.user.repository.UserRepository;

/**
 * The base of the app's main screens: a right-hand drawer with the user's header and the menu of the
 * settings screens. Subclasses add their content to drawerLayout at index 0. It restarts the app at
 * SplashActivity on the "com.pelrilio.opicup.Restart" broadcast.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The receiver is registered as not exported, so only broadcasts sent from within the app
     * reach it.
     */
    public static final String RESTART_ACTION = "com.pelrilio.opicup.Restart";

    /**
     * Protected so subclasses can reach the drawer; the menu sits on the right edge, the side
     * openFromDrawer closes.
     */
    protected DrawerLayout drawerLayout;

    private ProfileLoader profileLoader;

    // The drawer's header views, kept because some screens replace the content view after onCreate.
    private ImageView photoView;
    private TextView nameView;
    private TextView emailView;
    private TextView voucherView;
    private TextView dateView;

    /**
     * Listens from onCreate until onDestroy unregisters it.
     */
    private final BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            restartApp();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        drawerLayout = findViewById(R.id.drawerlayout_base);
        photoView = findViewById(R.id.imageview_base_photo);
        nameView = findViewById(R.id.textview_base_name);
        emailView = findViewById(R.id.textview_base_email);
        voucherView = findViewById(R.id.textview_base_voucher);
        dateView = findViewById(R.id.textview_base_date);

        // The header row opens the user-info screen the same way a menu row opens its screen.
        findViewById(R.id.linearlayout_base_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFromDrawer(new Intent(BaseActivity.this, SettingUserInfoActivity.class));
            }
        });
        // Rows appear in the order of these calls. The Language row must stay last with a null
        // intent: the null is what makes it open the dialog, and the tests tap the last child to
        // reach it.
        addNavItem(R.string.nav_item_guide, new Intent(this, ExamGuideActivity.class));
        addNavItem(R.string.nav_item_schedule, new Intent(this, SettingScheduleMainActivity.class));
        addNavItem(R.string.nav_item_notice, new Intent(this, SettingNoticeActivity.class));
        addNavItem(R.string.common_event, new Intent(this, SettingEventActivity.class));
        addNavItem(R.string.nav_item_qna, new Intent(this, SettingQnaActivity.class));
        addNavItem(R.string.nav_item_alert, new Intent(this, SettingAlarmActivity.class));
        addNavItem(R.string.nav_item_eva, new Intent(this, SettingEvaActivity.class));
        addNavItem(R.string.setting_vr_main_activity_01, new Intent(this, SettingVrMainActivity.class));
        addNavItem(R.string.nav_item_pass, new Intent(this, SettingIxmeZaActivity.class));
        addNavItem(R.string.nav_item_purchase_coupon, new Intent(this, SettingPurchaseCouponActivity.class));
        // The survey screen gets the extra "case" set to 0 when opened from the drawer.
        addNavItem(R.string.nav_item_survey, new Intent(this, SettingSurveyActivity.class).putExtra("case", 0));
        addNavItem(R.string.nav_item_selfassessment, new Intent(this, SettingSelfAssessmentActivity.class));
        addNavItem(R.string.nav_item_grade, new Intent(this, SettingGradeActivity.class));
        addNavItem(R.string.nav_item_language, null);

        // Registered here and unregistered in onDestroy; keeping that pairing stops the receiver
        // outliving the screen.
        ContextCompat.registerReceiver(this, restartReceiver, new IntentFilter(RESTART_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);

        // The loader is built with this view but not stored here. onResume uses the profileLoader
        // field, which only setProfileLoader assigns, so that must have happened before the first
        // onResume.
        new ProfileLoader(UserRepository.getInstance(), this);
    }

    /**
     * The header is loaded each time the screen comes to the front, so a profile saved on another
     * screen shows on return (the user state is fetched again only after a change).
     */
    @Override
    protected void onResume() {
        super.onResume();
        profileLoader.loadUserProfile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the restart broadcast no longer reaches this screen.
        unregisterReceiver(restartReceiver);
    }

    public void setProfileLoader(ProfileLoader profileLoader) {
        this.profileLoader = profileLoader;
    }

    /**
     * Shows the signed-in user in the drawer's header.
     */
    public void showUser(User user) {
        nameView.setText(user.getDisplay_name());
        emailView.setText(user.getEmail());
        // trim removes the joining space, so an empty title and empty remainder give "" rather
        // than a lone space.
        voucherView.setText((user.getVoucher_title() + " " + user.getVoucher_remain()).trim());
        dateView.setText(user.getReg_token());
        // getPhoto_url must not be null; an empty URL leaves photoView showing whatever it already
        // had.
        if (!user.getPhoto_url().isEmpty()) {
            Picasso.get().load(user.getPhoto_url()).into(photoView);
        }
    }

    private void addNavItem(int titleId, Intent intent) {
        // drawerLayout is passed only so the row gets layout params; the row is added to the nav
        // list below.
        TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_base_nav, drawerLayout, false);
        item.setText(titleId);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the Language row has a null intent.
                if (intent != null) {
                    openFromDrawer(intent);
                } else {
                    showLanguageDialog();
                }
            }
        });
        ((LinearLayout) drawerLayout.findViewById(R.id.linearlayout_base_nav)).addView(item);
    }

    private void openFromDrawer(Intent intent) {
        // Closes the drawer first so it is shut when the user comes back.
        drawerLayout.closeDrawer(Gravity.RIGHT);
        startActivity(intent);
    }

    /**
     * Stores the chosen language where SplashActivity.applyLocale reads it, and starts the app again.
     */
    private void showLanguageDialog() {
        CustomLanguageDialog dialog = new CustomLanguageDialog(this, getString(R.string.nav_item_language), getString(R.string.nav_language_content), getString(R.string.nav_language_ko), getString(R.string.nav_language_en));
        dialog.setListener(new CustomLanguageDialog.CustomLanguageDialogListener() {
            @Override
            public void onLeftClick() {
                // The left button stores Korean ("ko") and the right button stores English ("en");
                // the third callback does nothing.
                saveLocale("ko");
            }

            @Override
            public void onRightClick() {
                saveLocale("en");
            }

            @Override
            public void onButtonClick() {
            }
        });
        dialog.show();
    }

    private void saveLocale(String locale) {
        SharedPreferences.Editor editor = getSharedPreferences("localeSharedPreferences", MODE_PRIVATE).edit();
        editor.putString("locale", locale);
        // commit writes synchronously, so the value is saved before restartApp starts
        // SplashActivity, which reads it.
        editor.commit();
        restartApp();
    }

    private void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK starts SplashActivity as the root of a cleared task;
        // finishAffinity then finishes this screen and the ones below it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }
}
