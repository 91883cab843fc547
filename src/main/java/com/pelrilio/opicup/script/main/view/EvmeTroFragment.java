/*
 * Shows the script main screen: a header image with a welcome line and a banner, two three-column
 * topic grids (survey and outbreak), and a small playlist player card, or an empty-state layout
 * instead. An EvmeTroPresenter passed in through setPresenter, together with a
 * SelectPlayListPresenter built in onCreateView, asks for data on view creation and on resume.
 * That data arrives through the public setters. Each grid adapter holds a reference to one of the
 * fragment's topic lists, so the setters refill those lists in place and then notify the adapter.
 * Card and button taps start other activities, and onActivityResult reloads the screen or swaps
 * the player's playlist, depending on request codes 1, 2 and 100.
 */
package com.pelrilio.opicup.script.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.model.entity.Banner;
import com.pelrilio.opicup.common.util.ActionCallback;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.view.MainActivity;
import com.pelrilio.opicup.common.view.SmallCardPlayer;
import com.pelrilio.opicup.script.add.view.ScriptAddActivity;
import com.pelrilio.opicup.script.detail.model.entity.Script;
import com.pelrilio.opicup.script.detail.view.CyviLinActivity;
import com.pelrilio.opicup.script.selectplaylist.model.entity.PlayList;
import com.pelrilio.opicup.script.selectplaylist.view.SelectPlayListActivity;
import com.pelrilio.opicup.setting.survey.view.SettingSurveyActivity;
import com.pelrilio.opicup.setting.web.view.WebAppActivity;
import com.pelrilio.opicup.study.main.model.entity.Topic;
import com.squareup.picasso.Picasso;

import com.google.common.base.Preconditions;
import app.cyvilin.data.remote.CyviLinServiceImpl;
import app.script.presenter.EvmeTroPresenter;
import app.playlist.presenter.SelectPlayListPresenter;
import app.playlist.repository.PlayListRepository;
import app.playlist.repository.source.PlayListLocalDataSource;
import app.playlist.repository.source.PlayListRemoteDataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class EvmeTroFragment extends Fragment {
    @BindView(R.id.imageview_header)
    ImageView headerImageView;
    @BindView(R.id.textview_evmetro_welcome)
    TextView welcomeTextView;
    @BindView(R.id.button_evmetro_add)
    Button addButton;
    @BindView(R.id.recyclerview_evmetro_survey)
    RecyclerView surveyRecyclerView;
    @BindView(R.id.recyclerview_evmetro_outbreak)
    RecyclerView outbreakRecyclerView;
    @BindView(R.id.scrollview_evmetro)
    NestedScrollView scrollView;
    @BindView(R.id.constraintlayout_evmetro_surveynone)
    ConstraintLayout surveyNoneLayout;
    @BindView(R.id.smallcard_evmetro_player)
    SmallCardPlayer playerCard;
    @BindView(R.id.relativelayout_evmetro_maincontent)
    RelativeLayout maincontent;
    @BindView(R.id.linearlayout_scriptmainsurvey_more)
    LinearLayout surveyMore;
    @BindView(R.id.imageview_scriptmainsurvey_more)
    ImageView surveyMoreImageView;
    @BindView(R.id.textview_scriptmainsurvey_more)
    TextView surveyMoreTextView;
    @BindView(R.id.linearlayout_scriptmainoutbreak_more)
    LinearLayout outbreakMore;
    @BindView(R.id.imageview_scriptmainoutbreak_more)
    ImageView outbreakMoreImageView;
    @BindView(R.id.textview_scriptmainoutbreak_more)
    TextView outbreakMoreTextView;
    @BindView(R.id.imageview_evmetro_banner)
    ImageView bannerImageView;

    /**
     * This is set only through setPresenter. If it is still null when the view is created,
     * onCreateView logs and broadcasts a restart instead of loading.
     */
    private EvmeTroPresenter presenter;
    /**
     * This is created in onCreateView, so it is null until the view first exists, and onResume
     * skips reloading until then.
     */
    private SelectPlayListPresenter playListPresenter;
    private View rootView;
    /**
     * This belongs to the host activity's layout, not this fragment's. Its background alpha
     * follows the scroll position of scrollView.
     */
    private AppBarLayout appBarLayout;

    private EvmeTroTopicAdapter surveyAdapter;
    private EvmeTroTopicAdapter outbreakAdapter;

    private GridLayoutManager surveyLayoutManager;
    private GridLayoutManager outbreakLayoutManager;

    /**
     * Each list is passed by reference to its adapter. The setters only clear and refill it,
     * because assigning a new list would leave the adapter showing the old one.
     */
    private List<Topic> surveyTopics = new ArrayList<>();
    private List<Topic> outbreakTopics = new ArrayList<>();
    /**
     * These flags record whether each grid is expanded. A collapsed grid shows at most 9 cards,
     * and the flags are toggled by the "more" rows.
     */
    private boolean surveyExpanded = false;
    private boolean outbreakExpanded = false;

    /**
     * This is null until setBanner is called, and onClickBanner ignores taps while it is null.
     */
    private Banner banner;

    public FirebaseAuth firebaseAuth;

    public EvmeTroFragment() {
        new SimpleDateFormat("yyyyMMddHH");
    }

    /**
     * Resolves a fully qualified class name through the context's class loader. The cast to an
     * Activity subclass is unchecked. An unknown name throws ClassNotFoundException, which
     * onClickBanner catches.
     */
    private Class<? extends Activity> loadActivityClass(String className) throws Exception {
        return (Class<? extends Activity>) getContext().getClassLoader().
                loadClass(className);
    }

    /**
     * This needs the bound views and appBarLayout to exist, so it runs from onCreateView after
     * binding and the app bar lookup. Both grids share one card layout, three columns and the same
     * spacing. Each adapter starts from the current expanded flag.
     */
    private void setupRecyclerViews() {
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.cardview_space_8dp);
        surveyAdapter = new EvmeTroTopicAdapter(getContext(), surveyTopics, R.layout.fragment_script_main_cardview, surveyExpanded);
        surveyLayoutManager = new GridLayoutManager(getContext(), 3);
        surveyLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        surveyRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        surveyRecyclerView.setHasFixedSize(true);
        surveyRecyclerView.setLayoutManager(surveyLayoutManager);
        surveyRecyclerView.setAdapter(surveyAdapter);

        outbreakAdapter = new EvmeTroTopicAdapter(getContext(), outbreakTopics, R.layout.fragment_script_main_cardview, outbreakExpanded);
        outbreakLayoutManager = new GridLayoutManager(getContext(), 3);
        outbreakLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        outbreakRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        outbreakRecyclerView.setHasFixedSize(true);
        outbreakRecyclerView.setLayoutManager(outbreakLayoutManager);
        outbreakRecyclerView.setAdapter(outbreakAdapter);

        playerCard.setCallListListener(new ActionCallback() {
            @Override
            public void onAction() {
                Intent intent = new Intent(getContext(), SelectPlayListActivity.class);
                // Request code 2 is matched in onActivityResult, which expects a JSON array of
                // Script in the "result" extra. The launch goes through the host activity, so that
                // activity receives the result first.
                getActivity().startActivityForResult(intent, 2);
            }
        });

        updateAppBarAlpha();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment leaves the foreground.
        playerCard.pauseIfPlaying();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both presenters are null before the first onCreateView, or when setPresenter was never
        // called, and the reload is skipped then. On first display, onCreateView and onResume each
        // request a load.
        if (playListPresenter != null && presenter != null) {
            presenter.loadMainScreen();
            playListPresenter.showInMain(FirebaseAuth.getInstance().getUid());
        }
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
        // The banner is kept so that a later tap on the image can act on its link fields.
        Picasso.get().load(banner.getBanner_url()).into(bannerImageView);
    }

    /**
     * This and hideEmptyState are exact mirrors: the survey-none layout shows only while the add
     * button, player card and main content are gone.
     */
    public void showEmptyState() {
        addButton.setVisibility(View.GONE);
        surveyNoneLayout.setVisibility(View.VISIBLE);
        playerCard.setVisibility(View.GONE);
        maincontent.setVisibility(View.GONE);
    }

    public void hideEmptyState() {
        addButton.setVisibility(View.VISIBLE);
        surveyNoneLayout.setVisibility(View.GONE);
        playerCard.setVisibility(View.VISIBLE);
        maincontent.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the outbreak grid. Each topic is copied with an icon resolved by name from its
     * ttid. For example, ttid "3.12" becomes "icon_3_12_6_w", and getIdentifier gives 0 when no
     * such drawable exists. An add card is then appended with ttid "outbreak". The activity must
     * be attached and the adapter already set up.
     */
    public void setOutbreakTopics(List<Topic> outbreakTopics) {
        this.outbreakTopics.clear();
        for (Topic topic : outbreakTopics) {
            String iconName = "icon_" + topic.getTtid().replace(".", "_") + "_6_w";
            int iconResId = getActivity().getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName());
            Topic ttiTtopic = new Topic(iconResId, topic.getTtid(), topic.getTtcontent(), topic.getProgress(), topic.getCount());
            this.outbreakTopics.add(ttiTtopic);
        }
        Topic ttiTopic = new Topic(R.drawable.main_script_ic_add, "outbreak", getContext().getString(R.string.common_add), 0, 0);
        this.outbreakTopics.add(ttiTopic);
        outbreakAdapter.notifyDataSetChanged();
        // The count includes the add card. For example, 9 topics plus the add card make 10, which
        // shows the "more" row, while 8 plus the add card make 9, which hides it.
        if (this.outbreakTopics.size() > 9) {
            outbreakMore.setVisibility(View.VISIBLE);
        } else {
            outbreakMore.setVisibility(View.GONE);
        }
    }

    /**
     * Each scriptlist entry is one Script encoded as a JSON string and parsed on its own. A null
     * playlist leaves the player untouched.
     */
    public void showPlayList(PlayList playList) {
        if (playList != null) {
            List<String> stringList = playList.getScriptlist();
            List<Script> scripts = new ArrayList<>();
            for (String jString : stringList) {
                Script script = new Gson().fromJson(jString, Script.class);
                scripts.add(script);
            }
            playerCard.setPlayList(scripts);
        }
    }

    public void setPresenter(@NonNull EvmeTroPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException on null, so the field cannot be set
        // back to null through this method.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    /**
     * Works the same way as setOutbreakTopics, but the appended add card carries ttid "survey",
     * which the select screen receives when that card is tapped.
     */
    public void setSurveyTopics(List<Topic> surveyTopics) {
        this.surveyTopics.clear();
        for (Topic topic : surveyTopics) {
            String iconName = "icon_" + topic.getTtid().replace(".", "_") + "_6_w";
            int iconResId = getActivity().getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName());
            Topic ttiTopic = new Topic(iconResId, topic.getTtid(), topic.getTtcontent(), topic.getProgress(), topic.getCount());
            this.surveyTopics.add(ttiTopic);
        }
        Topic ttiTopic = new Topic(R.drawable.main_script_ic_add, "survey", getContext().getString(R.string.common_add), 0, 0);
        this.surveyTopics.add(ttiTopic);
        surveyAdapter.notifyDataSetChanged();
        if (this.surveyTopics.size() > 9) {
            surveyMore.setVisibility(View.VISIBLE);
        } else {
            surveyMore.setVisibility(View.GONE);
        }
    }

    // The app bar fades in over the first 300px of scrolling.
    public void updateAppBarAlpha() {
        // For example, scrollY 150 gives 0.5 and an alpha byte of 127, since the cast truncates
        // 127.5. Any scrollY of 300 or more is clamped to 1, which gives 255.
        float alpha = scrollView.getScrollY() / 300F;
        if (alpha >= 1) {
            alpha = 1;
        }
        appBarLayout.setBackgroundColor(Color.argb((int) (alpha * 255), 0x1b, 0x2e, 0x91));

        // Each call replaces the scroll view's scroll listener. The initial colour is set directly
        // above so the bar is correct before any scroll happens.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The null check covers scroll callbacks that arrive after unbind has cleared the
                // bound field.
                if (scrollView != null) {
                    float alpha = scrollView.getScrollY() / 300F;
                    if (alpha >= 1) {
                        alpha = 1;
                    }
                    appBarLayout.setBackgroundColor(Color.argb((int) (alpha * 255), 0x1b, 0x2e, 0x91));
                }
            }
        });
    }


    public void setWelcomeMessage(String welcome) {
        welcomeTextView.setText(welcome);
    }


    public void setHeaderImage(String imageUrl) {
        // An empty URL falls back to the bundled background rather than asking Picasso to load it.
        if (imageUrl.length() > 0) {
            Picasso.get().load(imageUrl).into(headerImageView);
        } else {
            headerImageView.setImageResource(R.drawable.script_main_bg);
        }
    }

    @OnClick(R.id.button_evmetro_surveynone)
    public void goToSurvey() {
        Intent intent = new Intent(getContext(), SettingSurveyActivity.class);
        intent.putExtra("case", 0);
        getContext().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 100 come from the adapter's add card and topic cards, and both reload the
        // whole screen. Code 2 comes from the player card's playlist picker. Any other code, or a
        // result that is not OK, is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            presenter.loadMainScreen();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic List<Script> type for Gson, which a plain class
            // literal would lose.
            List<Script> playlist = gson.fromJson(data.getStringExtra("result"), new TypeToken<List<Script>>() {
            }.getType());
            playerCard.setPlayList(playlist);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            presenter.loadMainScreen();
        }
    }

    @OnClick(R.id.button_evmetro_add)
    public void onClickAdd() {
        Intent intent = new Intent(getContext(), ScriptAddActivity.class);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.imageview_evmetro_banner)
    public void onClickBanner() {
        if (banner == null) {
            return;
        }
        // Web banners open in WebAppActivity with their title and URL. Any other banner names an
        // activity class in link_android, which is loaded reflectively. Every failure on that path
        // is only printed.
        if (banner.isIs_web()) {
            Intent intent = new Intent(getContext(), WebAppActivity.class);
            intent.putExtra("title", banner.getTitle());
            intent.putExtra("url", banner.getLink_url());
            getContext().startActivity(intent);
        } else {
            Intent intent = null;
            try {
                intent = new Intent(getContext(), loadActivityClass(banner.getLink_android()));
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @OnClick(R.id.linearlayout_scriptmainoutbreak_more)
    public void onClickOutbreakMore() {
        // Flips the flag and swaps the icon and label. The new flag is then pushed to the adapter
        // and the adapter is refreshed, so getItemCount switches between the 9-card cap and the
        // full list.
        if (!outbreakExpanded) {
            outbreakExpanded = true;
            outbreakMoreImageView.setImageResource(R.drawable.exam_main_ic_close);
            outbreakMoreTextView.setText(getContext().getString(R.string.common_fold));
        } else {
            outbreakExpanded = false;
            outbreakMoreImageView.setImageResource(R.drawable.exam_main_ic_open);
            outbreakMoreTextView.setText(getContext().getString(R.string.common_unfold));
        }
        outbreakAdapter.setExpanded(outbreakExpanded);
        outbreakAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.linearlayout_scriptmainsurvey_more)
    public void onClickSurveyMore() {
        if (!surveyExpanded) {
            surveyExpanded = true;
            surveyMoreImageView.setImageResource(R.drawable.exam_main_ic_close);
            surveyMoreTextView.setText(getContext().getString(R.string.common_fold));
        } else {
            surveyExpanded = false;
            surveyMoreImageView.setImageResource(R.drawable.exam_main_ic_open);
            surveyMoreTextView.setText(getContext().getString(R.string.common_unfold));
        }
        // Same toggle as onClickOutbreakMore, applied to the survey grid.
        surveyAdapter.setExpanded(surveyExpanded);
        surveyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_script_main, container, false);
        // Must come before any use of a bound field, including the lookups in setupRecyclerViews.
        ButterKnife.bind(this, rootView);

        playListPresenter = new SelectPlayListPresenter(getContext(), this, PlayListRepository.getInstance(PlayListRemoteDataSource.getInstance(), PlayListLocalDataSource.getInstance(getActivity().getApplication())));
        appBarLayout = getActivity().findViewById(R.id.appbarlayout_main);

        // The keep-screen-on flag is added to the host activity's window, so it affects the whole
        // window, not just this view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        CyviLinServiceImpl.getInstance().requestScripts("0.0");
        PlayListRemoteDataSource.getInstance().getLocaleFlow();

        // With no presenter, the fragment logs to Crashlytics and broadcasts a restart action. The
        // recycler views are still set up afterwards.
        if (presenter == null) {
            FirebaseCrashlytics.getInstance().log("evmeTroPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        } else {
            presenter.loadMainScreen();
            playListPresenter.showInMain(FirebaseAuth.getInstance().getUid());
        }

        setupRecyclerViews();
        // The instance is stored in the public field. The result of getCurrentUser is not used
        // here.
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.getCurrentUser();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // playerCard is null when the bindings were already cleared, hence the guard.
        if (playerCard != null) playerCard.release();
        super.onDetach();
    }

    /**
     * Binds Topic items into cards. The add card is recognised by its text equalling the localised
     * common_add string, not by its ttid.
     */
    class EvmeTroTopicAdapter extends RecyclerView.Adapter<EvmeTroTopicAdapter.EvmeTroTopicViewHolder> {

        Context context;

        List<Topic> topics;
        boolean expanded;
        /**
         * One animation instance is shared by every card of this adapter. Each tap sets a fresh
         * listener and so replaces the previous one, and the activity starts only when the 100 ms
         * press shrink to 95% around the centre ends.
         */
        Animation pressAnimation;

        public EvmeTroTopicAdapter(Context context, List<Topic> topics, int layoutResource, boolean expanded) {
            this.context = context;
            this.topics = topics;
            this.expanded = expanded;
            pressAnimation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pressAnimation.setDuration(100);
            pressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        @Override
        public void onBindViewHolder(@NonNull EvmeTroTopicViewHolder holder, int position) {

            Topic topic = topics.get(position);
            holder.iconView.setImageResource(topic.getImage());
            holder.textView.setText(topic.getTtcontent());
            if (topic.getTtcontent().equals(getContext().getString(R.string.common_add))) {
                holder.backgroundView.setImageDrawable(context.getDrawable(R.drawable.script_main_bg_add));
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.cardView.startAnimation(pressAnimation);
                        pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Intent intent = new Intent(context, EvmeTroTopicSelectActivity.class);
                                // For the add card, ttid is "survey" or "outbreak", telling the
                                // select screen which grid it came from. Request code 1 makes
                                // onActivityResult reload the screen.
                                intent.putExtra("ttid", topic.getTtid());
                                ((MainActivity) context).startActivityForResult(intent, 1);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }
                });
                holder.textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.opicup_black));
                holder.countView.setVisibility(View.INVISIBLE);
            } else {
                int bgResId;
                // The background is picked from the integer before the first dot. For example,
                // "3.12" gives 3 and script_main_bg_03, while "100.x" gives script_main_bg_08. Any
                // other number gets no background, and a non-numeric prefix throws
                // NumberFormatException.
                int tid = Integer.parseInt(topic.getTtid().split("\\.")[0]);

                switch (tid) {
                    case 0:
                        bgResId = R.drawable.script_main_bg_00;
                        break;
                    case 1:
                        bgResId = R.drawable.script_main_bg_01;
                        break;
                    case 2:
                        bgResId = R.drawable.script_main_bg_02;
                        break;
                    case 3:
                        bgResId = R.drawable.script_main_bg_03;
                        break;
                    case 4:
                        bgResId = R.drawable.script_main_bg_04;
                        break;
                    case 5:
                        bgResId = R.drawable.script_main_bg_05;
                        break;
                    case 6:
                        bgResId = R.drawable.script_main_bg_06;
                        break;
                    case 7:
                        bgResId = R.drawable.script_main_bg_07;
                        break;
                    case 100:
                        bgResId = R.drawable.script_main_bg_08;
                        break;
                    default:
                        bgResId = 0;
                }

                holder.backgroundView.setImageDrawable(bgResId != 0 ? context.getDrawable(bgResId) : null);
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.cardView.startAnimation(pressAnimation);
                        pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                Intent intent = new Intent(context, CyviLinActivity.class);
                                // The displayed title and the ttid are passed on. Request code 100
                                // triggers a reload on return.
                                intent.putExtra("topic", holder.textView.getText());
                                intent.putExtra("ttid", topic.getTtid());

                                ((MainActivity) getContext()).startActivityForResult(intent, 100);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }
                });
                holder.textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.opicup_white));
                holder.countView.setVisibility(View.VISIBLE);
                // For example, a count of 5 is shown as "5" directly followed by the common_unit
                // string.
                holder.countView.setText(topic.getCount() + getContext().getString(R.string.common_unit));
            }

        }

        @NonNull
        @Override
        public EvmeTroTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The card is inflated without a parent, so the root layout params of the card layout
            // are not resolved against the RecyclerView.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_script_main_cardview, null);
            return new EvmeTroTopicViewHolder(v);
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        @Override
        public int getItemCount() {
            // The add card is always last, so a collapsed grid with more than 9 items hides it.
            // For example, 10 topics plus the add card make 11, of which 9 are shown until the
            // grid is expanded.
            if (!expanded && topics.size() > 9) {
                return 9;
            } else {
                return topics.size();
            }
        }

        /**
         * Caches the five views of one card so that onBindViewHolder skips repeated lookups.
         */
        public class EvmeTroTopicViewHolder extends RecyclerView.ViewHolder {

            ImageView iconView;
            TextView textView;
            ImageView backgroundView;
            TextView countView;
            CardView cardView;

            public EvmeTroTopicViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.imageview_evmetro_cardview_icon);
                textView = itemView.findViewById(R.id.textview_evmetro_cardview_text);
                backgroundView = itemView.findViewById(R.id.imageview_evmetro_background);
                countView = itemView.findViewById(R.id.textview_evmetro_count);
                cardView = itemView.findViewById(R.id.cardview_evmetro);
            }
        }
    }
}
