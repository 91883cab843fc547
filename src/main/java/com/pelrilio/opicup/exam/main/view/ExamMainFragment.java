/*
 * Builds the exam home screen from data that an ExamMainPresenter loads and then pushes back
 * through the public show methods: header image, welcome text, score chart, weak topic or empty
 * state, banner, and two exam lists. setPresenter must run before onCreateView, which calls
 * presenter.loadMain(); with no presenter it logs to Crashlytics and broadcasts a restart action.
 * A two-page pager holds the ongoing (undone) list and the completed list, which the sort buttons
 * reload through presenter.loadDoneExams. Starting an exam runs a press animation, an optional
 * confirm dialog, a coupon check and a coupon dialog, then launches StartActivity with request
 * code 100; a RESULT_OK for 100 shows a loading view and reloads everything.
 */
package com.pelrilio.opicup.exam.main.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Preconditions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.model.entity.Banner;
import com.pelrilio.opicup.common.util.MeasuredViewPager;
import com.pelrilio.opicup.common.view.LoadingView;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.common.view.StartActivity;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.common.view.dialog.SelectPurchaseCouponDialog;
import com.pelrilio.opicup.exam.main.model.entity.ChartData;
import com.pelrilio.opicup.exam.main.model.entity.Exam;
import com.pelrilio.opicup.setting.purchasecoupon.model.entity.Coupon;
import com.pelrilio.opicup.setting.purchasecoupon.model.entity.Purchase;
import com.pelrilio.opicup.setting.survey.view.SettingSurveyActivity;
import com.pelrilio.opicup.setting.ticketpass.main.view.SettingIxmeZaActivity;
import com.pelrilio.opicup.setting.web.view.WebAppActivity;
import com.pelrilio.opicup.study.detail.view.StudyDetailActiviy;
import com.squareup.picasso.Picasso;

import app.remote.functions.RemoteFunctionsImpl;
import exam.main.presenter.ExamMainPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ExamMainFragment extends Fragment {

    @BindView(R.id.imageview_exammain_header)
    ImageView headerImageView;
    @BindView(R.id.textview_exammain_welcome)
    TextView welcomeTextView;
    @BindView(R.id.relativelayout_exammain_empty)
    RelativeLayout emptyLayout;
    @BindView(R.id.textview_exammain_empty_title)
    TextView emptyTitle;
    @BindView(R.id.textview_exammain_empty_guide)
    TextView emptyGuide;
    @BindView(R.id.constarintlayout_exammain_survey)
    ConstraintLayout surveyNoneLayout;
    @BindView(R.id.relativelayout_exammain_graph)
    RelativeLayout graphLayout;
    @BindView(R.id.linechart_exammain)
    LineChart lineChart;
    @BindView(R.id.textview_exammain_weaktopic)
    TextView weakTopicTextView;
    @BindView(R.id.textview_exammain_weaktopic_type)
    TextView weakTypeTextView;
    @BindView(R.id.tablayout_exammain)
    TabLayout tabLayout;
    @BindView(R.id.linearlayout_exammain_sort)
    LinearLayout sortLayout;
    @BindView(R.id.textview_exammain_ascent)
    TextView ascentTextView;
    @BindView(R.id.textview_exammain_descent)
    TextView descentTextView;
    @BindView(R.id.textview_exammain_recent)
    TextView recentTextView;
    @BindView(R.id.button_exammain_start)
    Button startButton;
    @BindView(R.id.button_exammain_training)
    Button trainingButton;
    @BindView (R.id.scrollview_exammain)
    NestedScrollView scrollView;
    @BindView(R.id.imageview_exammain_banner)
    ImageView bannerImageView;

    @BindView(R.id.viewpager_exammain)
    MeasuredViewPager viewPager;
    /**
     * One ScaleAnimation shared by the Start and Training buttons; each click sets its own
     * listener on it, so the listener from the most recent click is the one that runs when the
     * animation ends.
     */
    Animation buttonAnimation;
    private ExamPagerAdapter pagerAdapter;

    public FirebaseAuth firebaseAuth;

    /**
     * Kept from showWeakTopic and sent as the "ttid" extra when Training opens the study detail
     * screen.
     */
    private String ttid;
    private Banner banner;
    private String topicTitle;
    /**
     * True after showEmptyView and false after showWeakTopic; it decides whether Training opens
     * StartActivity or the weak topic's study detail screen.
     */
    private boolean isEmptyShown = false;
    /**
     * The page of the done list that is asked for; only ever 1 in this class.
     */
    private int page = 1;
    /**
     * Always one of "none", "asc" or "desc", the three cases updateSortColors handles; it is
     * passed unchanged to presenter.loadDoneExams.
     */
    private String sortKey = "none";
    /**
     * Set to true only when showExamLists receives a non-empty undone list and never set back to
     * false here; when true, Start asks for confirmation before checking coupons.
     */
    private boolean hasExams = false;
    /**
     * Created in onActivityResult before the reload and dismissed by the next showExamLists; it
     * stays null until the first exam result arrives.
     */
    private LoadingView loadingDialog;

    private AppBarLayout appBarLayout;

    private ExamMainPresenter presenter;
    private View rootView;

    /**
     * Created by showPurchaseCouponDialog; showCoupons writes into it, so it can only work after
     * that dialog has been built.
     */
    SelectPurchaseCouponDialog couponDialog;

    SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyyMMddHH");

    /**
     * Resolves a class name through the context's class loader and casts it unchecked to an
     * Activity class; a name that cannot be found throws, which onClickBanner catches.
     */
    private Class<? extends Activity> loadActivityClass(String name) throws Exception
    {
        return (Class<? extends Activity>) getContext().getClassLoader().loadClass(name);
    }

    // Relaunches the app from its launch intent in a fresh task
    BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = getContext().getPackageName();
            Intent restart = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(restart);
        }
    };

    /**
     * isFirst picks between two title and guide string pairs; in both cases the graph is hidden
     * and the tab bar is re-anchored under the empty layout.
     */
    public void showEmptyView(boolean isFirst) {

        isEmptyShown = true;

        emptyLayout.setVisibility(View.VISIBLE);
        graphLayout.setVisibility(View.GONE);

        if (isFirst) {
            emptyTitle.setText(getContext().getString(R.string.exam_main_fragment_01));
            emptyGuide.setText(getContext().getString(R.string.exam_main_fragment_02));
        } else {
            emptyTitle.setText(getContext().getString(R.string.exam_main_fragment_03));
            emptyGuide.setText(getContext().getString(R.string.exam_main_fragment_04));
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        // showWeakTopic re-anchors the same tab bar under the graph layout, so the last of the two
        // calls decides where the tabs sit.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.relativelayout_exammain_empty);


    }

    /**
     * Stores the banner so onClickBanner can later read its link fields, then lets Picasso load
     * the image into the view asynchronously.
     */
    public void showBanner(Banner banner) {

        bannerImageView.setVisibility(View.VISIBLE);
        this.banner = banner;
        Picasso.get().load(banner.getBanner_url()).into(bannerImageView);

    }

    /**
     * Always plots six x positions: visible points at 0.5, 1.5, 2.5 and 3.5 with a point drawable,
     * plus plain end points at 0 and 4 that extend the filled curve to the chart edges. Scores
     * fill the rightmost slots and missing ones are zero; for scores [7, 8] the y values are 0, 0,
     * 0, 7, 8, 8. Only with four scores does the left end copy the first score. A list with more
     * than four items matches no case and leaves the entry list empty.
     */
    public void showChart(List<ChartData> chartData) {

        List<Entry> entries = new ArrayList<>();

        // Missing scores are filled with zeros so the chart always shows four points
        switch (chartData.size()) {

            case 0:

                entries.add(new Entry(0f, 0f));
                entries.add(new Entry(0.5f, 0f, ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(1.5f, 0f, ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(2.5f, 0f, ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(3.5f, 0f, ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(4f, 0f));

                break;

            case 1:

                entries.add(new Entry(0f, 0f));
                entries.add(new Entry(0.5f, 0f, ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(1.5f, 0f, ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(2.5f, 0f, ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(3.5f, chartData.get(0).getScore(), ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(4f, chartData.get(0).getScore()));

                break;

            case 2:

                entries.add(new Entry(0f, 0f));
                entries.add(new Entry(0.5f, 0f, ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(1.5f, 0f, ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(2.5f, chartData.get(0).getScore(), ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(3.5f, chartData.get(1).getScore(), ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(4f, chartData.get(1).getScore()));

                break;

            case 3:

                entries.add(new Entry(0f, 0f));
                entries.add(new Entry(0.5f, 0f, ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(1.5f, chartData.get(0).getScore(), ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(2.5f, chartData.get(1).getScore(), ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(3.5f, chartData.get(2).getScore(), ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(4f, chartData.get(2).getScore()));

                break;

            case 4:

                entries.add(new Entry(0f, chartData.get(0).getScore()));
                entries.add(new Entry(0.5f, chartData.get(0).getScore(), ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(1.5f, chartData.get(1).getScore(), ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(2.5f, chartData.get(2).getScore(), ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(3.5f, chartData.get(3).getScore(), ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_point)));
                entries.add(new Entry(4f, chartData.get(3).getScore()));

                break;

        }

        // Value labels and circles are turned off; the drawable markers and the gradient fill
        // under a cubic curve are all that show.
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.exam_main_linechart_gradient));
        dataSet.setDrawCircles(false);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        LineData chartData1 = new LineData(dataSets);
        lineChart.setData(chartData1);
        lineChart.invalidate();

    }

    /**
     * Setting the adapter again rebuilds both pages from the new list, and setCurrentItem(1) moves
     * to the completed tab.
     */
    public void showSortedExams(List<Exam> sortExams) {

        pagerAdapter.setSortedExams((ArrayList<Exam>) sortExams);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);

    }

    /**
     * Called with both lists after a load; it dismisses any loading view left by onActivityResult
     * and makes the tabs and pager visible.
     */
    public void showExamLists(List<Exam> undoneExams, List<Exam> exams) {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (undoneExams.size() == 0 && exams.size() == 0) {
        }
        if (undoneExams.size() > 0) {
            hasExams = true;
        }

        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        // Only the first item of the completed list is used here; its eid goes to
        // RemoteFunctionsImpl.callFunction.
        if (!exams.isEmpty()) {
            String eid = exams.get(0).getEid();
            RemoteFunctionsImpl.getInstance().callFunction(eid);
        }

        pagerAdapter.setSortedExams((ArrayList<Exam>) exams);
        pagerAdapter.setUndoneExams((ArrayList<Exam>) undoneExams);
        // Because the adapter's getItemPosition returns POSITION_NONE, this notify makes both page
        // fragments be recreated with the new lists.
        pagerAdapter.notifyDataSetChanged();

    }

    /**
     * Hides the lists, chart, empty state and Start button and shows only the survey prompt, whose
     * tap is handled by goToSurvey.
     */
    public void showSurveyNoneView() {

        surveyNoneLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        graphLayout.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);

    }

    public void setPresenter(ExamMainPresenter presenter) {
        // Rejects null at once, so the presenter field is non-null whenever it has been set
        // through this method.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Passes the lists straight to the coupon dialog; a call before showPurchaseCouponDialog finds
     * couponDialog null.
     */
    public void showCoupons(List<Purchase> purchases, List<Coupon> coupons) {

        couponDialog.updateItems(purchases, coupons);

    }

    /**
     * Highlights the label matching sortKey in black and greys the other two; a key outside the
     * three cases leaves the colours as they are.
     */
    public void updateSortColors() {

        switch (sortKey) {

            case "desc":

                recentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                descentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_black));
                ascentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));

                break;

            case "asc":

                recentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                descentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                ascentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_black));

                break;

            case "none":

                recentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_black));
                descentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                ascentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));

                break;

        }

    }

    /**
     * The app bar colour fades in over the first 300 px of scroll: alpha = scrollY / 300, capped
     * at 1, then times 255. At scrollY 150 alpha is 0.5 and the colour alpha is 127; from 300 px
     * on it is 255. The first block sets the colour for the current position before any scrolling
     * happens.
     */
    public void initScrollListener() {

        float scrollY = scrollView.getScrollY();
        float alpha = (scrollY / 300);

        if (alpha >= 1.0f) {
            alpha = 1.0f;
        }

        // appBarLayout must already be looked up, which onCreateView does before calling this
        // method.
        appBarLayout.setBackgroundColor(Color.argb((int) (alpha * 255), 17, 32, 87));

        // Each call replaces the scroll view's scroll listener.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {

                if (scrollView != null) {

                    float scrollY = scrollView.getScrollY();
                    float alpha = (scrollY / 300);

                    if (alpha >= 1.0f) {
                        alpha = 1.0f;
                    }

                    appBarLayout.setBackgroundColor(Color.argb((int) (alpha * 255), 17, 32, 87));

                }

            }
        });

    }

    /**
     * Shows the graph in place of the empty state, re-anchors the tabs under the graph, and keeps
     * ttid and title for the Training button.
     */
    public void showWeakTopic(String ttid, String title, String weakType) {

        isEmptyShown = false;

        emptyLayout.setVisibility(View.GONE);
        graphLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.relativelayout_exammain_graph);

        this.ttid = ttid;
        topicTitle = title;

        weakTopicTextView.setText(title);
        // Selecting the text views lets them scroll text that does not fit, when the layout sets
        // them to marquee.
        weakTopicTextView.setSelected(true);
        weakTypeTextView.setText(weakType);
        weakTypeTextView.setSelected(true);

    }

    public void showWelcome(String name) {

        welcomeTextView.setText(name);

    }

    /**
     * An empty url shows the bundled header drawable instead of starting a Picasso load.
     */
    public void showHeaderImage(String url) {

        if (url.length() > 0) {
            Picasso.get().load(url).into(headerImageView);
        } else {
            headerImageView.setImageResource(R.drawable.exam_main_bg);
        }

    }

    /**
     * Asks the presenter for purchases first, then builds a dialog that can only be closed by its
     * buttons. A right-click passes the chosen item type and id to startExamWithItem, and the left
     * button does nothing here.
     */
    public void showPurchaseCouponDialog() {

        presenter.loadPurchases(false);

        couponDialog = new SelectPurchaseCouponDialog(getContext());
        couponDialog.setCancelable(false);
        couponDialog.setCanceledOnTouchOutside(false);
        couponDialog.setSelectionListener(new SelectPurchaseCouponDialog.SelectionListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick(String itemType, String itemId) {
                startExamWithItem(itemType, itemId);
            }
        });
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default frame.
        couponDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        couponDialog.show();

    }

    /**
     * Yes opens SettingIxmeZaActivity; No and outside touches do nothing, since the dialog cannot
     * be cancelled.
     */
    public void showIxmeZaDialog() {

        CustomDialog customDialog = new CustomDialog(getContext(),
                getContext().getString(R.string.exam_main_fragment_07),
                getContext().getString(R.string.exam_main_fragment_08),
                getContext().getString(R.string.common_no),
                getContext().getString(R.string.common_yes));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                getContext().startActivity(new Intent(getContext(), SettingIxmeZaActivity.class));
            }

            @Override
            public void onButtonClick() {

            }

        });
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.show();


    }

    /**
     * Only reached when hasExams is true; otherwise Start calls checkCoupon(false) directly with no
     * prompt.
     */
    public void showStartConfirmDialog() {

        CustomDialog customDialog = new CustomDialog(getContext(),
                getContext().getString(R.string.exam_main_fragment_09),
                getContext().getString(R.string.exam_main_fragment_10),
                getContext().getString(R.string.common_no),
                getContext().getString(R.string.common_yes));
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Confirming goes on to the same coupon check that Start uses directly when no
                // undone exams exist.
                presenter.checkCoupon(false);
            }

            @Override
            public void onButtonClick() {

            }

        });
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.show();

    }

    @OnClick({R.id.constarintlayout_exammain_survey})
    public void goToSurvey() {
        Intent intent = new Intent(getContext(), SettingSurveyActivity.class);
        // The "case" extra of 0 is the value this screen sends to SettingSurveyActivity.
        intent.putExtra("case", 0);
        getContext().startActivity(intent);
    }

    /**
     * Sends case 4 with the chosen item to StartActivity through MainActivity with request code
     * 100, the code onActivityResult waits for; getContext() must be a MainActivity or the cast
     * fails.
     */
    public void startExamWithItem(String itemType, String itemId) {

        Intent intent = new Intent(getContext(), StartActivity.class);
        intent.putExtra("case", 4);
        intent.putExtra("item_type", itemType);
        intent.putExtra("item_id", itemId);

        ((MainActivity) getContext()).startActivityForResult(intent, 100);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getActivity();

        // Only a successful result for request 100 triggers a reload; a cancelled result or
        // another code leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 100) {

                // The loading view is kept so showExamLists can dismiss it when the presenter
                // sends new lists.
                loadingDialog = new LoadingView(getContext());

                presenter.loadMain();

            }

        }

    }

    @OnClick(R.id.imageview_exammain_banner)
    public void onClickBanner() {

        // Web banners open WebAppActivity with the banner's title and link_url; others name an
        // activity class in link_android.
        if (banner.isIs_web()) {
            Intent webActivity = new Intent(getContext(), WebAppActivity.class);
            webActivity.putExtra("title", banner.getTitle());
            webActivity.putExtra("url", banner.getLink_url());
            getContext().startActivity(webActivity);
        } else {

            Intent commonActivity = null;

            // A class name that cannot be loaded is printed and skipped, so the tap then does
            // nothing.
            try {
                commonActivity = new Intent(getContext(), loadActivityClass(banner.getLink_android()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (commonActivity != null) {
                getContext().startActivity(commonActivity);
            }

        }

    }

    @OnClick(R.id.button_exammain_start)
    public void onClickStart() {

        // The dialog or coupon check runs in onAnimationEnd, about 100 ms after the tap, once the
        // press animation finishes.
        startButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The fragment may have been detached while the animation ran, so nothing is
                // started without an activity.
                if (getActivity() != null) {
                    if (hasExams) {
                        showStartConfirmDialog();
                    } else {
                        presenter.checkCoupon(false);
                    }
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick(R.id.button_exammain_training)
    public void onClickTraining() {

        // Uses the same shared animation as Start, replacing whatever listener that button left on
        // it.
        trainingButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // With the empty state showing there is no weak topic to study, so this starts an
                // exam (case 4, no item extras) with request code 100 instead.
                if (isEmptyShown) {
                    Intent intent = new Intent(getContext(), StartActivity.class);
                    intent.putExtra("case", 4);
                    ((MainActivity) getContext()).startActivityForResult(intent, 100);
                } else {
                    // Otherwise it opens the study detail for the weak topic kept by
                    // showWeakTopic, on its first tab.
                    Intent intent = new Intent(getContext(), StudyDetailActiviy.class);
                    intent.putExtra("ttid", ttid);
                    intent.putExtra("title", topicTitle);
                    intent.putExtra("selected_tab", 0);
                    startActivity(intent);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The page is reset to 1 on every tap, and the colours update at once without waiting for the
     * sorted list.
     */
    @OnClick({R.id.textview_exammain_recent, R.id.textview_exammain_ascent, R.id.textview_exammain_descent})
    public void sortAction(View view) {

        page = 1;

        // Each of the three labels maps to one sort key; an id outside them keeps the previous
        // key.
        switch (view.getId()) {

            case R.id.textview_exammain_recent:
                sortKey = "none";
                break;

            case R.id.textview_exammain_ascent:
                sortKey = "asc";
                break;

            case R.id.textview_exammain_descent:
                sortKey = "desc";
                break;

        }

        presenter.loadDoneExams(page, sortKey);
        updateSortColors();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ButterKnife must bind the views before anything below touches them.
        rootView = inflater.inflate(R.layout.fragment_exam_main, container, false);
        ButterKnife.bind(this, rootView);

        // The app bar belongs to the host activity, not this fragment's layout, so it is looked up
        // there; initScrollListener needs it.
        appBarLayout = getActivity().findViewById(R.id.appbarlayout_main);

        initScrollListener();

        // Without a presenter the whole screen setup below is skipped, including the animation,
        // chart settings and pager adapter.
        if (presenter == null) {
            FirebaseCrashlytics.getInstance().log("ExamMainPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else {

            presenter.loadMain();

            // Scales the button to 95% around its centre over 100 ms as press feedback.
            buttonAnimation = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            buttonAnimation.setDuration(100);
            buttonAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

            //lineChart 기본 설정
            YAxis yAxis = lineChart.getAxisLeft();
            // Fixes the y range at 0 to 10 so scores are drawn on the same scale every time, even
            // though the axis itself is hidden.
            yAxis.resetAxisMaximum();
            yAxis.setAxisMaximum(10f);
            yAxis.setAxisMinimum(0f);
            lineChart.getAxisLeft().setEnabled(false);
            lineChart.getAxisRight().setEnabled(false);
            lineChart.getXAxis().setEnabled(false);
            lineChart.setTouchEnabled(false);
            lineChart.getDescription().setEnabled(false);
            lineChart.getLegend().setEnabled(false);
            // Zero offsets and disabled axes, legend, description and touch make the filled line
            // reach every edge of its container as a plain graphic.
            lineChart.setViewPortOffsets(0f, 0f, 0f, 0f);
            lineChart.setNoDataText("");

            // A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
            viewPager.setOffscreenPageLimit(2);
            tabLayout.removeAllTabs();
            TabLayout.Tab exam1 = tabLayout.newTab();
            exam1.setText(getContext().getString(R.string.common_ongoing));
            tabLayout.addTab(exam1);
            TabLayout.Tab exam2 = tabLayout.newTab();
            exam2.setText(getContext().getString(R.string.common_completed));
            tabLayout.addTab(exam2);

            // The page count comes from the two tabs just added, so the adapter always has exactly
            // two pages.
            pagerAdapter = new ExamPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());

            // Keeps the selected tab in step with swipes; the tab listener below does the reverse,
            // moving the pager when a tab is tapped.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // The sort bar only applies to the completed list, so it is hidden, not
                    // removed, on the ongoing tab.
                    if (tab.getPosition() == 0) {
                        sortLayout.setVisibility(View.INVISIBLE);
                    } else {
                        sortLayout.setVisibility(View.VISIBLE);
                        updateSortColors();
                    }

                    viewPager.setCurrentItem(tab.getPosition());

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Passes the selected page to MeasuredViewPager each time the page changes.
                    viewPager.setFixedPage(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.getCurrentUser();

        return rootView;

    }

    /**
     * Supplies the two pages: position 0 is the undone list and any other position the sorted
     * completed list. The lists are replaced through the setters, and the fragment reads them only
     * when it rebuilds a page.
     */
    class ExamPagerAdapter extends FragmentStatePagerAdapter {

        private int pageCount;

        List<Exam> sortedExams;
        List<Exam> undoneExams;

        public ExamPagerAdapter(@NonNull FragmentManager fm, int count) {
            super(fm);

            pageCount = count;
            undoneExams = new ArrayList<>();
            sortedExams = new ArrayList<>();

        }

        /**
         * Returning POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild all
         * pages instead of keeping stale ones.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            // Each call builds a new fragment from whatever list the adapter holds at that moment.
            if (position == 0) {
                return ExamMainUndoneFragment.newInstance(undoneExams);
            } else {
                return ExamMainSortFragment.newInstance(sortedExams);
            }

        }

        public void setSortedExams(List<Exam> sortedExams) {
            this.sortedExams = sortedExams;
        }

        public void setUndoneExams(List<Exam> undoneExams) {
            this.undoneExams = undoneExams;
        }

    }

}
