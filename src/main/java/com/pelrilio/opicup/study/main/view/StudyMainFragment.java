/*
 * Drives the study home screen: it inflates the layout, binds views with ButterKnife, sets up two
 * horizontal topic lists, a two-tab topic pager and a three-page today-practice pager, and asks
 * the presenter to load data, so setPresenter must run before onCreateView. The presenter is
 * expected to push results back through the public show methods. Those methods fill the topic
 * lists, the section bundle and the practice list that the adapters and click handlers read.
 * selectedPracticeIndex follows the practice pager and picks which practice the button opens in a
 * PracticeDialogFragment, whose callbacks update that practice and forward results to the
 * presenter. On resume it may show notice popups read from SharedPreferences, skipping them when
 * the stored key matches today's key.
 */
package com.pelrilio.opicup.study.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.model.entity.Banner;
import com.pelrilio.opicup.common.model.entity.NoticePopup;
import com.pelrilio.opicup.common.util.MeasuredViewPager;
import com.pelrilio.opicup.common.util.TopicPagerAdapter;
import com.pelrilio.opicup.common.view.dialog.NoticePopupDialogFragment;
import com.pelrilio.opicup.common.view.dialog.PracticeDialogFragment;
import com.pelrilio.opicup.setting.survey.view.SettingSurveyActivity;
import com.pelrilio.opicup.setting.web.view.WebAppActivity;
import com.pelrilio.opicup.study.detail.model.entity.Practice;
import com.pelrilio.opicup.study.main.model.entity.Topic;
import com.squareup.picasso.Picasso;

import app.setting.vr.data.remote.VrApiImpl;
import app.study.main.presenter.StudyMainPresenter;
import app.vocabulary.data.remote.VocabularyApiImpl;
import com.google.common.base.Preconditions;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StudyMainFragment extends Fragment {

    private View rootView;
    private StudyMainPresenter presenter;
    private TopicPagerAdapter pagerAdapter;
    /**
     * Holds the survey and outbreak topic lists under the keys surveyList and outbreakList.
     * showSurveyAndOutbreak overwrites both keys each time and passes this same bundle to the
     * topic pager adapter.
     */
    private Bundle sectionBundle = new Bundle();
    private NoticePopupDialogFragment noticePopupDialog;
    private PracticeDialogFragment practiceDialog;
    private Banner banner;
    /**
     * Set to true by the practice callback's close and by the dialog's dismiss listener. No shown
     * code sets it back to false, so after the first dismissal onResume and onClickTodayPractice
     * dismiss any held practice dialog.
     */
    private boolean isPracticeDismissed = false;
    /**
     * Index into todayPractices, from 0 to 2. It is set by showTodayPractices and by the practice
     * pager's page listener, and every practice callback reads it to find the practice it acts on.
     */
    private int selectedPracticeIndex = 0;
    /**
     * Day stamp for the notice popup key. Two calls on the same calendar day format to the same
     * string, so the stored key only matches until the day changes.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    /**
     * These two list objects are handed to the circle adapters in onCreateView. The show methods
     * clear and refill them in place rather than assigning new lists, then call refresh on the
     * adapter.
     */
    List<Topic> topicupTopics = new ArrayList<>();
    List<Topic> inssaTopics = new ArrayList<>();
    /**
     * Replaced wholesale by showTodayPractices. The pager adapter reports three pages and reads
     * indexes 0 to 2, so the list needs at least three entries before the pager is shown.
     */
    List<Practice> todayPractices = new ArrayList<>();

    private AppBarLayout appBarLayout;

    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.viewpager)
    MeasuredViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.banner_imageview)
    ImageView bannerImageView;
    @BindView(R.id.header_imageview)
    ImageView headerImageView;
    @BindView(R.id.guide_textview)
    TextView guideTextView;
    @BindView(R.id.constraintlayout_today)
    ConstraintLayout todayConstraintLayout;
    @BindView(R.id.textview_today_practice_1)
    View todayPractice1;
    @BindView(R.id.textview_today_practice_2)
    View todayPractice2;
    @BindView(R.id.textview_today_practice_3)
    View todayPractice3;
    @BindView(R.id.b_today_practice)
    Button todayPracticeButton;
    @BindView(R.id.imageview_user_grade)
    ImageView userGradeImageView;
    @BindView(R.id.viewpager_today_practice)
    ViewPager todayPracticeViewPager;

    @BindView(R.id.recyclerview_topicup)
    RecyclerView topicupRecyclerView;
    @BindView(R.id.recyclerview_inssa)
    RecyclerView inssaRecyclerView;

    @BindView(R.id.relativelayout_main_content)
    RelativeLayout mainContent;

    @BindView(R.id.constraintlayout_survey_none)
    ConstraintLayout surveyNoneLayout;

    private CircleTopicAdapter topicupAdapter;
    private CircleTopicAdapter inssaAdapter;
    private GridLayoutManager topicupLayoutManager;
    private GridLayoutManager inssaLayoutManager;

    /**
     * Guards showNoticePopups for the life of this fragment instance. Once it is true, later
     * onResume calls show nothing.
     */
    boolean isNoticePopupShown = false;

    public FirebaseAuth firebaseAuth;

    /**
     * Resolves a fully qualified class name through the host activity's class loader. An unknown
     * name throws, and both callers catch the exception, print it and start nothing.
     */
    private Class<? extends Activity> loadActivityClass(String name) throws Exception {
        ClassLoader classLoader = requireActivity().getClassLoader();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) classLoader.loadClass(name);
        return activityClass;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A practice dialog still held after a dismissal is dismissed again here before notice
        // popups are considered.
        if(isPracticeDismissed) {
            if(practiceDialog != null) {
                practiceDialog.dismiss();
            }
        }
        showNoticePopups();
    }

    /**
     * Reads the stored popup list, builds today's key from it and shows the popups only when that
     * key differs from the last stored one.
     */
    void showNoticePopups(){

        if(!isNoticePopupShown) {
            SharedPreferences pref = requireActivity().getSharedPreferences("noticePopup", Context.MODE_PRIVATE);

            Gson gson = new Gson();
            String stringShowedPopups = "";
            // Both values default to an empty string, so with no stored list nothing is shown and
            // the check key is never compared.
            String noticePopupString = pref.getString("noticePopupList", "");
            String lastCheckedNpidString = pref.getString("lastCheckedNpidString", "");
            if (!noticePopupString.isEmpty()) {
                Type listPopup = new TypeToken<List<NoticePopup>>() {
                }.getType();
                final List<NoticePopup> popups = gson.fromJson(noticePopupString, listPopup);
                // An empty stored list shows nothing and leaves isNoticePopupShown false, so the
                // next resume checks again.
                if (popups.size() > 0) {
                    Iterator<NoticePopup> iterator = popups.iterator();
                    // All npids are appended with no separator, in list order. For npids 3 and 7
                    // the text is "37".
                    while (iterator.hasNext()) {
                        stringShowedPopups += iterator.next().getNpid();
                    }

                    // The key is the npid text, an underscore, then today's date in yyyyMMdd form.
                    // The same popups on a later day give a different key and are shown again.
                    StringBuilder sb = new StringBuilder();
                    sb.append(stringShowedPopups);
                    sb.append("_");
                    sb.append(sdf.format(System.currentTimeMillis()));

                    if (!sb.toString().equals(lastCheckedNpidString)) {
                        noticePopupDialog = NoticePopupDialogFragment.newInstance(popups);
                        noticePopupDialog.setListener(new NoticePopupDialogFragment.PopupListener() {
                            @Override
                            public void onDismissed(String npidListString) {
                                // This is set when the dialog is shown and again on dismissal, so
                                // onResume does not show it a second time.
                                isNoticePopupShown = true;
                                // An empty string from the dialog stores nothing, so the same
                                // popups stay eligible for display. Otherwise the text is saved
                                // with today's date suffix, and commit writes it synchronously.
                                if (!"".equals(npidListString)) {
                                    SharedPreferences.Editor edit = pref.edit();
                                    edit.putString("lastCheckedNpidString", npidListString + "_" + sdf.format(System.currentTimeMillis()));
                                    edit.commit();
                                }
                            }

                            @Override
                            public void onPopupClicked(int popupIndex) {
                                // popupIndex indexes the same list the dialog was built from.
                                NoticePopup popup = popups.get(popupIndex);
                                if (!popup.isIs_web()) { // Android Activity
                                    // An empty Android link does nothing and leaves the dialog
                                    // open. Otherwise the dialog is dismissed before the named
                                    // activity is loaded and started.
                                    if (popup.getLink_android().length() > 0) {
                                        noticePopupDialog.dismiss();
                                        Intent intent = null;
                                        try {
                                            intent = new Intent(requireActivity(), loadActivityClass(popup.getLink_android()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (intent != null) {
                                            startActivity(intent);
                                        }
                                    }
                                } else {// Web
                                    // The web case only acts on a non-empty URL. It passes the
                                    // popup title and URL to WebAppActivity as the extras title
                                    // and url.
                                    if (popup.getLink_url().length() > 0) { // Web
                                        noticePopupDialog.dismiss();
                                        final Intent intent = new Intent(requireActivity(), WebAppActivity.class);
                                        intent.putExtra("title", popup.getTitle());
                                        intent.putExtra("url", popup.getLink_url());
                                        requireActivity().startActivity(intent);
                                    }
                                }
                            }
                        });
                        isNoticePopupShown = true;
                        // The flag is set before show, so a resume during the dialog's lifetime
                        // cannot stack a second popup dialog.
                        noticePopupDialog.show(getFragmentManager(), "dialog");
                    }
                }
            }
        }
    }

    public void showBanner(Banner banner) {
        this.banner = banner;
        // The banner is kept for onClickBanner. Picasso loads its image into the banner view
        // asynchronously.
        Picasso.get().load(banner.getBanner_url()).into(bannerImageView);
    }

    public void showSurveyNone() {
        // Hides the main content and the today section and shows the survey prompt, whose button
        // leads to goToSurvey.
        mainContent.setVisibility(View.GONE);
        surveyNoneLayout.setVisibility(View.VISIBLE);
        todayConstraintLayout.setVisibility(View.GONE);
    }

    public void showTodayPractices(List<Practice> practices) {
        todayPractices = practices;

        todayConstraintLayout.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) mainContent.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.constraintlayout_today);
        mainContent.setVisibility(View.VISIBLE);
        surveyNoneLayout.setVisibility(View.GONE);

        todayPracticeButton.setEnabled(true);
        // A new adapter is created on each call, so the pager re-reads the current todayPractices
        // list.
        TodayPracticeAdapter adapter = new TodayPracticeAdapter(requireActivity());
        todayPracticeViewPager.setAdapter(adapter);
        // The first indicator is then marked active and the button label is taken from the
        // practice at this index, which needs at least one practice in the list.
        selectedPracticeIndex = todayPracticeViewPager.getCurrentItem();
        todayPractice1.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.today_practice_active));
        todayPractice2.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.today_practice_inactive));
        todayPractice3.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.today_practice_inactive));

        // A finished practice shows the re-challenge label, and an unfinished one shows the start
        // label. The page listener and both dismissal paths repeat this same rule.
        if (todayPractices.get(selectedPracticeIndex).isIs_done()) {
            todayPracticeButton.setText(requireActivity().getString(R.string.common_re_challenge));
        } else {
            todayPracticeButton.setText(requireActivity().getString(R.string.study_main_fragment_01));
        }
    }

    public void setPresenter(@NonNull StudyMainPresenter presenter) {
        // Fails fast on null, so onCreateView's null branch only runs when this was never called.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    public void trackScrollAlpha() {
        // Opacity grows linearly with scroll and caps at 1. At scrollY 150 the alpha is 0.5,
        // giving an alpha byte of 127 after the int cast; at 600 it is clamped to 1, giving 255.
        float alpha = scrollView.getScrollY() / 300f;
        alpha = alpha >= 1 ? 1 : alpha;
        // Only the alpha varies; the RGB parts are fixed.
        appBarLayout.setBackgroundColor(Color.argb((int)( 255 * alpha), 66, 110, 255));

        // Each call replaces the scroll view's scroll listener. Call this after appBarLayout is
        // assigned.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The listener re-reads scrollView rather than using the scrollY argument, and
                // skips the update while the bound view is null.
                if (scrollView != null) {
                    float alpha = scrollView.getScrollY() / 300f;
                    alpha = alpha >= 1 ? 1 : alpha;
                    appBarLayout.setBackgroundColor(Color.argb((int)( 255 * alpha), 66, 110, 255));
                }
            }
        });
    }

    /**
     * Maps a grade code to its drawable. A code with no case leaves the current image unchanged,
     * and a null grade throws, because switching on a null String fails in Java.
     */
    public void showUserGrade(String grade) {
        switch (grade){
            // An empty grade shows the generic user image.
            case "": {
                userGradeImageView.setImageResource(R.drawable.img_user);
                break;
            }
            case "AL": {
                userGradeImageView.setImageResource(R.drawable.img_al);
                break;
            }
            case "IH": {
                userGradeImageView.setImageResource(R.drawable.img_ih);
                break;
            }
            case "IL": {
                userGradeImageView.setImageResource(R.drawable.img_il);
                break;
            }
            case "NH": {
                userGradeImageView.setImageResource(R.drawable.img_nh);
                break;
            }
            case "NL": {
                userGradeImageView.setImageResource(R.drawable.img_nl);
                break;
            }
            case "NM": {
                userGradeImageView.setImageResource(R.drawable.img_nm);
                break;
            }
            case "IM1": {
                userGradeImageView.setImageResource(R.drawable.img_im_1);
                break;
            }
            case "IM2": {
                userGradeImageView.setImageResource(R.drawable.img_im_2);
                break;
            }
            case "IM3": {
                userGradeImageView.setImageResource(R.drawable.img_im_3);
                break;
            }

        }
    }

    public void showHeaderImage(String url) {
        // An empty URL falls back to the bundled background rather than asking Picasso to load it.
        if(url.length() > 0) {
            Picasso.get().load(url).into(headerImageView);
        } else {
            headerImageView.setImageResource(R.drawable.study_main_bg);
        }
    }

    public void showInssaTopics(List<Topic> list) {
        inssaTopics.clear();
        for(Topic topic : list) {
            // Builds a drawable name from the topic id with dots replaced. Topic id 2.1 gives
            // icon_2_1_6_w. getIdentifier returns 0 when no such drawable exists.
            String uri = "icon_" + topic.getTtid().replace(".","_") + "_6_w";
            int imageResource = this.getActivity().getResources().getIdentifier(uri, "drawable", this.getActivity().getPackageName());
            // A new Topic is built from the incoming one with the resolved resource id. The
            // incoming list itself is not stored.
            Topic topic_temp = new Topic(imageResource, topic.getTtid(), topic.getTtcontent(), topic.getProgress());

            inssaTopics.add(topic_temp);
        }
        // refresh runs on the adapter created in onCreateView, so this must not be called before
        // the view exists.
        inssaAdapter.refresh();
    }

    public void showTopicupTopics(List<Topic> list) {
        topicupTopics.clear();
        for(Topic topic : list) {
            String uri = "icon_" + topic.getTtid().replace(".","_") + "_6_w";
            int imageResource = this.getActivity().getResources().getIdentifier(uri, "drawable", this.getActivity().getPackageName());
            Topic topic_temp = new Topic(imageResource, topic.getTtid(), topic.getTtcontent(), topic.getProgress());
            topicupTopics.add(topic_temp);
        }
        topicupAdapter.refresh();
    }

    public void showSurveyAndOutbreak(List<Topic> surveyTopicList, List<Topic> outbreakTopicList) {
        {
            ArrayList<Topic> temp = new ArrayList<>();
            for(Topic topic : surveyTopicList) {
                // Survey and outbreak topics use the _3_b icon variant, while the circle lists use
                // _6_w.
                String uri = "icon_" + topic.getTtid().replace(".","_") + "_3_b";
                int imageResource = this.getActivity().getResources().getIdentifier(uri, "drawable", this.getActivity().getPackageName());
                Topic topic_temp = new Topic(imageResource, topic.getTtid(), topic.getTtcontent(), topic.getProgress());
                temp.add(topic_temp);
            }
            sectionBundle.putParcelableArrayList("surveyList", temp);
        }
        {
            ArrayList<Topic> temp = new ArrayList<>();
            for(Topic topic : outbreakTopicList) {
                String uri = "icon_" + topic.getTtid().replace(".","_") + "_3_b";
                int imageResource = this.getActivity().getResources().getIdentifier(uri, "drawable", this.getActivity().getPackageName());
                Topic topic_temp = new Topic(imageResource, topic.getTtid(), topic.getTtcontent(), topic.getProgress());
                temp.add(topic_temp);
            }
            sectionBundle.putParcelableArrayList("outbreakList", temp);
        }

        // The bundle is passed to the pager adapter's restoreState and then notifyDataSetChanged
        // is called, so the tab pages are rebuilt from the new lists.
        pagerAdapter.restoreState(sectionBundle);
        pagerAdapter.notifyDataSetChanged();
    }

    public void showGuideText(String text) {
        guideTextView.setText(text);
    }

    @OnClick(R.id.button_go_survey)
    public void goToSurvey() {
        final Intent intent = new Intent(requireActivity(), SettingSurveyActivity.class);
        // The survey screen receives the extra case with the value 0.
        intent.putExtra("case", 0);
        requireActivity().startActivity(intent);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @OnClick(R.id.banner_imageview)
    public void onClickBanner() {
        // banner stays null until showBanner runs. Web banners open in WebAppActivity, and
        // others open the Activity class named by link_android.
        if (banner == null) {
            return;
        }
        // Web banners pass their title and URL to WebAppActivity. Other banners build the intent
        // from the class named by link_android, and a load failure only prints the exception.
        if (banner.isIs_web()) {
            final Intent intent = new Intent(requireActivity(), WebAppActivity.class);
            intent.putExtra("title", banner.getTitle());
            intent.putExtra("url", banner.getLink_url());
            requireActivity().startActivity(intent);
        } else {
            Intent intent = null;
            try {
                intent = new Intent(requireActivity(), loadActivityClass(banner.getLink_android()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (intent != null) {
                requireActivity().startActivity(intent);
            }
        }
    }

    @OnClick(R.id.b_today_practice)
    public void onClickTodayPractice() {
        // Dismisses a previously opened practice dialog once a dismissal has been recorded, before
        // a new one replaces the field.
        if(isPracticeDismissed) {
            if (practiceDialog != null) {
                practiceDialog.dismiss();
            }
        }

        // The dialog is built for the practice currently selected in the pager, which is the same
        // index its callbacks later use.
        practiceDialog = PracticeDialogFragment.newInstance(todayPractices.get(selectedPracticeIndex));
        practiceDialog.setCallback(new PracticeDialogFragment.ResultCallback() {
            @Override
            public void saveResult(double score, List<Map<String,Object>> user_accent) {
                // The local practice is marked done with its score and accent data before the
                // result is sent, so the button label shows re-challenge on the next check.
                todayPractices.get(selectedPracticeIndex).setIs_done(true);
                todayPractices.get(selectedPracticeIndex).setScore(score);
                todayPractices.get(selectedPracticeIndex).setUser_accent(user_accent);

                presenter.submitPracticeResult(todayPractices.get(selectedPracticeIndex).getTtid(),
                        todayPractices.get(selectedPracticeIndex).getBpid(),
                        score,
                        user_accent);
            }

            @Override
            public void setBookmarked(Boolean select) {
                // The bookmark flag is changed locally first, then the same practice ids and value
                // are sent to the presenter.
                todayPractices.get(selectedPracticeIndex).setIs_bookmark(select);
                presenter.updateBookmark(todayPractices.get(selectedPracticeIndex).getTtid(),
                        todayPractices.get(selectedPracticeIndex).getBpid(),
                        select);
            }

            @Override
            public void close() {
                // Records the dismissal and refreshes the button label from the practice's done
                // state.
                isPracticeDismissed = true;
                if (todayPractices.get(selectedPracticeIndex).isIs_done()) {
                    todayPracticeButton.setText(requireActivity().getString(R.string.common_re_challenge));
                } else {
                    todayPracticeButton.setText(requireActivity().getString(R.string.study_main_fragment_01));
                }
            }
        });

        practiceDialog.show(getFragmentManager(), "dialog");
        // Runs the show transaction now, so getDialog on the next lines returns the created dialog
        // rather than null.
        getFragmentManager().executePendingTransactions();
        // This listener handles any dismissal, including back press and outside touch, as well as
        // close(). It hands the dismissal on to the dialog fragment, which replacing its listener
        // would skip, so the fragment is removed; and it keeps the button label in step with the
        // practice's done state.
        final PracticeDialogFragment shownDialog = practiceDialog;
        practiceDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Records the dismissal for onResume and the next button press, then updates the
                // label, since saveResult may have marked the practice done.
                isPracticeDismissed = true;
                shownDialog.onDismiss(dialog);
                dialog.dismiss();
                dialog.cancel();
                if (todayPractices.get(selectedPracticeIndex).isIs_done()) {
                    todayPracticeButton.setText(requireActivity().getString(R.string.common_re_challenge));
                } else {
                    todayPracticeButton.setText(requireActivity().getString(R.string.study_main_fragment_01));
                }
            }
        });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Views are bound right after inflation; every field marked BindView is null before this.
        rootView = inflater.inflate(R.layout.fragment_study_main, container, false);
        ButterKnife.bind(this, rootView);

        // The app bar belongs to the host activity, and it must be assigned before
        // trackScrollAlpha, which colours it immediately.
        appBarLayout = getActivity().findViewById(R.id.appbarlayout_main);
        trackScrollAlpha();


        // These requests run on every view creation, whatever the presenter state.
        VocabularyApiImpl.getInstance().fetchPage("1.1", false, 1);
        VocabularyApiImpl.getInstance().fetchDonePage("1.1", false, 1);
        VocabularyApiImpl.getInstance().fetchVocaByFilter("1.1", "unknown");
        VrApiImpl.getInstance().fetchVrConfig();

        // Without a presenter, the missing presenter is logged to Crashlytics and a broadcast
        // intent is sent instead of loading data.
        if (presenter == null) {
            FirebaseCrashlytics.getInstance().log("studyMainPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else {
            presenter.loadMainData();
        }

        // A one-span GridLayoutManager set to horizontal gives a single row that scrolls sideways,
        // and the inssa list below uses the same setup.
        topicupAdapter = new CircleTopicAdapter(requireActivity(), topicupTopics, R.layout.fragment_study_main_cardview_circle);
        topicupLayoutManager = new GridLayoutManager(requireActivity(), 1);
        topicupLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicupRecyclerView.setHasFixedSize(true);
        topicupRecyclerView.setLayoutManager(topicupLayoutManager);
        topicupRecyclerView.setAdapter(topicupAdapter);

        inssaAdapter = new CircleTopicAdapter(requireActivity(), inssaTopics, R.layout.fragment_study_main_cardview_circle);
        inssaLayoutManager = new GridLayoutManager(requireActivity(), 1);
        inssaLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        inssaRecyclerView.setHasFixedSize(true);
        inssaRecyclerView.setLayoutManager(inssaLayoutManager);
        inssaRecyclerView.setAdapter(inssaAdapter);

        // Clears any tabs left from earlier before adding exactly two, whose count sizes the topic
        // pager adapter.
        tabLayout.removeAllTabs();
        // Add tabs programmatically
        tabLayout.addTab(tabLayout.newTab().setText(requireActivity().getString(R.string.common_survey_topics)));
        tabLayout.addTab(tabLayout.newTab().setText(requireActivity().getString(R.string.common_random_topics)));

        pagerAdapter = new TopicPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        // With two pages, a limit of 2 keeps both tab pages alive.
        viewPager.setOffscreenPageLimit(2);
        // Swipes move the tab indicator through this listener, and taps move the pager through the
        // tab-selected listener below, which keeps the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page index is passed to the MeasuredViewPager.
                viewPager.setFixedPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        todayPracticeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 map to themselves and any other position maps to 2, matching
                // the adapter's three pages. Exactly one indicator is marked active.
                if (position == 0) {
                    selectedPracticeIndex = 0;
                    todayPractice1.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.today_practice_active));
                    todayPractice2.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.today_practice_inactive));
                    todayPractice3.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.today_practice_inactive));
                } else if (position == 1) {
                    selectedPracticeIndex = 1;
                    todayPractice1.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.today_practice_inactive));
                    todayPractice2.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.today_practice_active));
                    todayPractice3.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.today_practice_inactive));
                } else {
                    selectedPracticeIndex = 2;
                    todayPractice1.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.today_practice_inactive));
                    todayPractice2.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.today_practice_inactive));
                    todayPractice3.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.today_practice_active));
                }

                // The button label is updated for the newly selected practice.
                if (todayPractices.get(selectedPracticeIndex).isIs_done()) {
                    todayPracticeButton.setText(requireActivity().getString(R.string.common_re_challenge));
                } else {
                    todayPracticeButton.setText(requireActivity().getString(R.string.study_main_fragment_01));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.getCurrentUser();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Pages are views inflated from today_practice, each showing one practice's content. The page
     * view itself is the key object, which is why isViewFromObject compares with ==.
     */
    private class TodayPracticeAdapter extends PagerAdapter {

        LayoutInflater inflater;

        public TodayPracticeAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added.
            ViewPager pager = (ViewPager) container;
            View view = (View) object;
            pager.removeView(view);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            super.startUpdate(container);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = null;

            // Position 0 reads practice 0, position 1 reads practice 1, and any other position
            // reads practice 2.
            if (position == 0) {
                view = inflater.inflate(R.layout.today_practice, null);
                TextView textview_practice_content = view.findViewById(R.id.textview_practice_content);
                textview_practice_content.setText(todayPractices.get(0).getContent());
            } else if (position == 1) {
                view = inflater.inflate(R.layout.today_practice, null);
                TextView textview_practice_content = view.findViewById(R.id.textview_practice_content);
                textview_practice_content.setText(todayPractices.get(1).getContent());
            } else {
                view = inflater.inflate(R.layout.today_practice, null);
                TextView textview_practice_content = view.findViewById(R.id.textview_practice_content);
                textview_practice_content.setText(todayPractices.get(2).getContent());
            }

            ViewPager pager = (ViewPager) container;
            // The view is added to the pager and returned as this page's key.
            pager.addView(view, 0);
            return view;
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            super.restoreState(state, loader);
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return super.saveState();
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public int getCount() {
            // Fixed at three pages whatever the size of todayPractices.
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

}
