/*
 * Runs a six-page swipe tutorial and asks again for four runtime permissions after each denial.
 * The pager adapter builds five image pages and a final start page whose button stores the "first"
 * flag and opens IntroAgreementActivity; the flag is also stored when the activity is created. A
 * page-change listener moves one active dot across five indicators and hides them on the start
 * page. Each onStart checks the permissions and, if any are missing, shows a PermissionDialog
 * whose callback requests them with code 101. Any denial in the result shows a toast and repeats
 * the check, which reopens the dialog.
 */
package com.pelrilio.opicup.intro.tutorial.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.view.dialog.PermissionDialog;
import com.pelrilio.opicup.intro.agreement.view.IntroAgreementActivity;

import java.util.ArrayList;
import java.util.List;

public class IntroTutorialActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate and used as the Activity argument when the dialog callback requests
     * permissions; onCreate runs before onStart, so it is set by the time the first dialog can
     * appear.
     */
    Activity activity;

    @BindView(R.id.viewpager_introtutorial)
    ViewPager viewPager;
    @BindView(R.id.view_pageindicator_1)
    View indicator1;
    @BindView(R.id.view_pageindicator_2)
    View indicator2;
    @BindView(R.id.view_pageindicator_3)
    View indicator3;
    @BindView(R.id.view_pageindicator_4)
    View indicator4;
    @BindView(R.id.view_pageindicator_5)
    View indicator5;

    /**
     * Rebuilt by every checkPermissions call and read later, when the dialog callback fires, so
     * the request covers exactly what was missing at the most recent check, in the order of the
     * permissions array.
     */
    private List<String> missingPermissions;
    /**
     * onRequestPermissionsResult compares results against indices 0 to 3 of this array, so a
     * permission added here also needs its own branch there, or its denial will not trigger
     * onPermissionDenied.
     */
    private String[] permissions = new String[] {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.CAMERA,
    };

    /**
     * Position decides the page: 0 to 4 each show one illustration in the shared tutorial_item
     * layout, and every other position shows the start layout; the five image positions line up
     * with the five indicator dots handled in onPageSelected.
     */
    private class TutorialPagerAdapter extends PagerAdapter {
        LayoutInflater inflater;

        public TutorialPagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Five illustration pages plus the start page; raising this without new branches would
            // make every extra position another start page, and the indicator listener would treat
            // it like position 5 and hide the dots.
            return 6;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each layout is inflated with no parent, so it is attached by hand with addView after
            // the branches below.
            View view = null;

            if(position == 0) {
                view = inflater.inflate(R.layout.tutorial_item, null);
                ImageView imageView = view.findViewById(R.id.imageview_tutorial);
                imageView.setImageResource(R.drawable.opic_illust);
            }
            else if(position == 1) {
                view = inflater.inflate(R.layout.tutorial_item, null);
                ImageView imageView = view.findViewById(R.id.imageview_tutorial);
                imageView.setImageResource(R.drawable.topic_illust);
            }
            else if(position == 2) {
                view = inflater.inflate(R.layout.tutorial_item, null);
                ImageView imageView = view.findViewById(R.id.imageview_tutorial);
                imageView.setImageResource(R.drawable.test_illust);
            }
            else if(position == 3) {
                view = inflater.inflate(R.layout.tutorial_item, null);
                ImageView imageView = view.findViewById(R.id.imageview_tutorial);
                imageView.setImageResource(R.drawable.script_illust);
            }
            else if(position == 4) {
                view = inflater.inflate(R.layout.tutorial_item, null);
                ImageView imageView = view.findViewById(R.id.imageview_tutorial);
                imageView.setImageResource(R.drawable.vr_illust);
            }
            else {
                view = inflater.inflate(R.layout.activity_intro_start, null);
                Button button = (Button)view.findViewById(R.id.button_introstart_intro);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // commit writes synchronously, so the flag is stored before the next
                        // activity is started; the value is the same 1 already written in
                        // onCreate.
                        SharedPreferences shared = getSharedPreferences("a", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = shared.edit();
                        editor.putInt("first", 1);
                        editor.commit();

                        Intent intent = new Intent(IntroTutorialActivity.this, IntroAgreementActivity.class);
                        startActivity(intent);
                    }
                });
            }

            ((ViewPager)container).addView(view, 0);

            // The page view itself is the key object, which isViewFromObject and destroyItem
            // receive back.
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view as its key.
            return view == object;
        }

        /**
         * Called when a page leaves the range the pager keeps; the view is removed and
         * instantiateItem inflates a fresh one if the user swipes back, so the button listener is
         * set again each time.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager)container).removeView((View)object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            super.restoreState(state, loader);
        }

        @Override
        public Parcelable saveState() {
            return super.saveState();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
        }
    }

    @Override
    protected void onStart() {
        // The check runs on every start, not only the first, so returning to this screen with a
        // permission still missing shows the dialog again.
        checkPermissions();
        super.onStart();
    }

    /**
     * A new dialog is built on each call; its listener reads missingPermissions when the user
     * acts, not when the dialog is built, and sends request code 101, which
     * onRequestPermissionsResult handles.
     */
    private void showPermissionDialog() {
        final PermissionDialog dialog = new PermissionDialog(IntroTutorialActivity.this);
        dialog.setListener(new PermissionDialog.PermissionListener() {
            @Override
            public void onSettingsOpened() {
                // toArray with an exact-size array returns the missing names in list order, for
                // example two names when audio and camera were missing.
                ActivityCompat.requestPermissions(activity, missingPermissions.toArray(new String[missingPermissions.size()]), 101);
            }
        });
        // Replaces the window background with a transparent one, so only the dialog's own layout
        // draws.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * Queries each of the four permissions in array order and collects the ungranted ones. For
     * example, with storage granted but audio and camera denied, missingPermissions becomes
     * [RECORD_AUDIO, CAMERA], the dialog is shown and false is returned; with nothing missing, no
     * dialog appears and true is returned.
     */
    public boolean checkPermissions() {
        // A fresh list each call, so a permission granted since the last check drops out.
        missingPermissions = new ArrayList<>();
        for(String permission : permissions) {
            // Anything other than PERMISSION_GRANTED counts as missing.
            int result = ContextCompat.checkSelfPermission(this, permission);
            if(result != PackageManager.PERMISSION_GRANTED)
                missingPermissions.add(permission);
        }

        if(!missingPermissions.isEmpty()) {
            showPermissionDialog();
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Shows the toast and then reruns the check, which reopens the dialog for whatever is still
     * missing; if everything was granted meanwhile, no dialog appears.
     */
    private void onPermissionDenied() {
        Toast.makeText(this, getApplicationContext().getString(R.string.common_agree_authority), Toast.LENGTH_SHORT).show();
        checkPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 101, the one sent from the dialog callback, is handled; other codes
        // reach super only.
        switch (requestCode) {
            case 101:
                // An empty result array, as Android returns when the request is cancelled, counts
                // as a denial.
                if(grantResults.length > 0) {
                    // The first denied entry calls onPermissionDenied and ends the loop, so several
                    // denials show the toast and build the dialog only once. Granted entries, and
                    // names outside the field array, do nothing.
                    for(int index = 0; index < permissions.length; index++) {
                        if(permissions[index].equals(this.permissions[0])) {
                            if(grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                                onPermissionDenied();
                                break;
                            }
                        }
                        else if(permissions[index].equals(this.permissions[1])) {
                            if(grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                                onPermissionDenied();
                                break;
                            }
                        }
                        else if(permissions[index].equals(this.permissions[2])) {
                            if(grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                                onPermissionDenied();
                                break;
                            }
                        }
                        else if(permissions[index].equals(this.permissions[3])) {
                            if(grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                                onPermissionDenied();
                                break;
                            }
                        }
                    }
                }
                else {
                    onPermissionDenied();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_intro_tutorial);

        ButterKnife.bind(this);

        // The flag is stored as soon as the tutorial opens, so it is already 1 even if the user
        // leaves before reaching the start page.
        SharedPreferences shared = getSharedPreferences("a", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt("first", 1);
        editor.commit();

        // The listener is added only after the adapter is set, so the initial dot state for
        // position 0 is drawn here.
        indicator1.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_active, getTheme()));
        indicator2.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
        indicator3.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
        indicator4.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
        indicator5.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));

        // The application context only feeds the inflater; handlers inside the pages still reach
        // the activity through unqualified outer-class calls such as getSharedPreferences and
        // startActivity.
        viewPager.setAdapter(new TutorialPagerAdapter(getApplicationContext()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every branch resets all five backgrounds, so exactly one dot is active. For
                // example, position = 2 activates indicator3. Visibility is restored because the start
                // page sets the dots to GONE.
                if(position == 0) {
                    indicator1.setVisibility(View.VISIBLE);
                    indicator2.setVisibility(View.VISIBLE);
                    indicator3.setVisibility(View.VISIBLE);
                    indicator4.setVisibility(View.VISIBLE);
                    indicator5.setVisibility(View.VISIBLE);

                    indicator1.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_active, getTheme()));
                    indicator2.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator3.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator4.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator5.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                }
                else if(position == 1) {
                    indicator1.setVisibility(View.VISIBLE);
                    indicator2.setVisibility(View.VISIBLE);
                    indicator3.setVisibility(View.VISIBLE);
                    indicator4.setVisibility(View.VISIBLE);
                    indicator5.setVisibility(View.VISIBLE);

                    indicator1.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator2.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_active, getTheme()));
                    indicator3.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator4.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator5.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                }
                else if(position == 2) {
                    indicator1.setVisibility(View.VISIBLE);
                    indicator2.setVisibility(View.VISIBLE);
                    indicator3.setVisibility(View.VISIBLE);
                    indicator4.setVisibility(View.VISIBLE);
                    indicator5.setVisibility(View.VISIBLE);

                    indicator1.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator2.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator3.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_active, getTheme()));
                    indicator4.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator5.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                }
                else if(position == 3) {
                    indicator1.setVisibility(View.VISIBLE);
                    indicator2.setVisibility(View.VISIBLE);
                    indicator3.setVisibility(View.VISIBLE);
                    indicator4.setVisibility(View.VISIBLE);
                    indicator5.setVisibility(View.VISIBLE);

                    indicator1.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator2.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator3.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator4.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_active, getTheme()));
                    indicator5.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                }
                else if(position == 4) {
                    indicator1.setVisibility(View.VISIBLE);
                    indicator2.setVisibility(View.VISIBLE);
                    indicator3.setVisibility(View.VISIBLE);
                    indicator4.setVisibility(View.VISIBLE);
                    indicator5.setVisibility(View.VISIBLE);

                    indicator1.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator2.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator3.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator4.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_inactive, getTheme()));
                    indicator5.setBackground(getResources().getDrawable(R.drawable.page_indicator_circle_active, getTheme()));
                }
                else {
                    // Only the start page, position 5, lands here; backgrounds are left as they
                    // were because the dots are hidden, and swiping back to position 4 resets
                    // them.
                    indicator1.setVisibility(View.GONE);
                    indicator2.setVisibility(View.GONE);
                    indicator3.setVisibility(View.GONE);
                    indicator4.setVisibility(View.GONE);
                    indicator5.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }
}
