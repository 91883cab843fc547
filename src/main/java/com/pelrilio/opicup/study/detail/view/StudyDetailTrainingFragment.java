/*
 * Shows training items for one ttid: a score summary, a progress bar of tries against a total, a
 * two-way filter, and a list of expandable training cards with paged loading. onCreate reads ttid
 * from the host intent, and every onResume or filter tap clears the list and asks the presenter
 * given to setPresenter for page 1. Results arrive through setTrainingList, which builds a new
 * adapter around the given list, and through addTrainingList, which appends later pages. The
 * adapter's scroll listener asks for more pages by adding a null loading row and scheduling a
 * delayed request that loadGeneration guards. The fragment and its adapter share trainingList and
 * lastSelectedPosition.
 */
package com.pelrilio.opicup.study.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.common.util.ResultCallback;
import com.pelrilio.opicup.common.view.StartActivity;
import com.pelrilio.opicup.common.view.dialog.CustomDialog;
import com.pelrilio.opicup.setting.ticketpass.main.view.SettingIxmeZaActivity;
import com.pelrilio.opicup.study.detail.model.entity.Training;

import app.study.detail.presenter.StudyDetailPresenter;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyDetailTrainingFragment extends Fragment {

    private View rootView;
    private TrainingAdapter trainingAdapter;
    private StudyDetailPresenter studyDetailPresenter;
    /**
     * setTrainingList replaces this with the passed list and hands the same object to a new
     * adapter, so later add, remove and clear calls here change the adapter's items directly; a
     * null entry marks the loading row.
     */
    private List<Training> trainingList = new ArrayList<>();
    private String ttid;
    /**
     * Number of tries from setTryCount; the load-more listener stops adding pages once
     * trainingList holds this many entries.
     */
    private int tryCount;
    Handler handler = new Handler();
    Animation hideAnimation;
    /**
     * One-based page for loadTraining; reset to 1 on every filter change and incremented only by
     * the delayed load-more run.
     */
    private int page = 1;
    /**
     * Incremented by every setChallengeFilter call, so a delayed load-more run can tell that a
     * filter change happened after it was scheduled.
     */
    private int loadGeneration = 0;
    /**
     * Position of the card opened last; each new adapter starts with this card open, and
     * onCreateView resets it to 0, so the first card opens by default.
     */
    private int lastSelectedPosition = 0;

    /**
     * False selects the challenge view and true the finish view; only true allows load-more
     * paging.
     */
    private boolean showFinished = false;

    @BindView(R.id.recyclerview_studydetailtraining) RecyclerView studyDetailTrainingRecyclerView;

    @BindView(R.id.progressbar_studydetailtraining_tryprogress) ProgressBar progressBar;

    @BindView(R.id.textview_studydetailtraining_avgscore) TextView avgScoreTextView;

    @BindView(R.id.textview_studydetailtraining_minscore) TextView minScoreTextView;

    @BindView(R.id.textview_studydetailtraining_maxscore) TextView maxScoreTextView;

    @BindView(R.id.textview_studydetailtraining_try) TextView tryTextView;

    @BindView(R.id.textview_studydetailtraining_total) TextView totalTextView;

    @BindView(R.id.textview_studydetailtraining_remaincount) TextView remainCountTextView;

    @BindView(R.id.textview_filter_challenge) TextView challengeTextView;

    @BindView(R.id.textview_filter_finish) TextView finishTextView;

    @BindView(R.id.linearlayout_studydetailtraining_empty) LinearLayout emptyLinearLayout;

    /**
     * Text for showRemainCount; while it is empty nothing is shown.
     */
    private String remainCountText = "";

    public StudyDetailTrainingFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs setChallengeFilter with the current filter each time, so the list is refetched from
        // page 1 rather than kept.
        setChallengeFilter(showFinished);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_study_detail_training, container, false);

        ButterKnife.bind(this, rootView);

        FirebaseAuth.getInstance();

        studyDetailTrainingRecyclerView.setHasFixedSize(false);
        // Single-column vertical grid; the adapter constructor casts this manager to
        // LinearLayoutManager, so any replacement must stay a subtype of it.
        studyDetailTrainingRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        int space = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        studyDetailTrainingRecyclerView.addItemDecoration(new SpaceItemDecoration(space));

        // Without a presenter no data can load, so the fragment logs this to Crashlytics and sends
        // a broadcast with the restart action, then still returns the view; setPresenter must
        // therefore run before the view is created.
        if (studyDetailPresenter == null){
            FirebaseCrashlytics.getInstance().log("studyDetailPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }

        lastSelectedPosition = 0;

        // Loaded once per view and reused by every showRemainCount call.
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.count_hide_alpha);

        // The challenge label selects false and the finish label selects true. The text
        // colors in setChallengeFilter follow the same mapping.
        challengeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChallengeFilter(false);
            }
        });

        finishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChallengeFilter(true);
            }
        });

        // Stays hidden until showRemainCount has text to show.
        remainCountTextView.setVisibility(View.INVISIBLE);

        return rootView;
    }

    /**
     * Switching the filter throws away loaded items and asks for page 1. Load-more paging only
     * runs while showFinished is true.
     */
    public void setChallengeFilter(boolean showFinished){
        this.showFinished = showFinished;
        if (showFinished){
            challengeTextView.setTextColor(getContext().getColor(R.color.opicup_gray));
            finishTextView.setTextColor(getContext().getColor(R.color.opicup_black));
        } else {
            challengeTextView.setTextColor(getContext().getColor(R.color.opicup_black));
            finishTextView.setTextColor(getContext().getColor(R.color.opicup_gray));
        }

        // Clearing and notifying before the request keeps the recycler from showing rows of the
        // old filter while the new page loads, and the generation bump turns any pending delayed
        // page request into a no-op.
        page = 1;
        loadGeneration++;
        trainingList.clear();
        if (trainingAdapter != null){
            trainingAdapter.notifyDataSetChanged();
        }
        // With no presenter yet, only the label colors change and nothing is requested.
        if (studyDetailPresenter != null){
            studyDetailPresenter.loadTraining(ttid, showFinished, page);
        }
    }

    /**
     * Appends a later page after first removing the last entry, which must be the null loading row
     * added by the load-more listener; with an empty list remove(-1) throws. Example: [a, b, null]
     * plus page [c, d] becomes [a, b, c, d]. finishLoading then lets the scroll listener fire
     * again.
     */
    public void addTrainingList(List<Training> itemList){

        trainingList.remove(trainingList.size() - 1);
        trainingAdapter.notifyItemRemoved(trainingList.size());

        for (Training training : itemList){
            trainingList.add(training);
        }

        trainingAdapter.holders.clear();
        trainingAdapter.notifyDataSetChanged();
        trainingAdapter.finishLoading();

    }
    public void setPresenter(StudyDetailPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter.
        Preconditions.checkNotNull(presenter);

        studyDetailPresenter = presenter;

    }

    /**
     * Only stores the text; showRemainCount displays it.
     */
    public void setRemainCount(String remainCountText){
        this.remainCountText = remainCountText;
    }

    /**
     * Keeps the passed list object itself. An empty list shows the empty layout and leaves the
     * current adapter in place; a non-empty one builds a fresh adapter, which reopens
     * lastSelectedPosition and installs its own scroll listener.
     */
    public void setTrainingList(List<Training> trainingList) {
        this.trainingList = trainingList;

        if (trainingList.size() == 0){
            emptyLinearLayout.setVisibility(View.VISIBLE);
            studyDetailTrainingRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyLinearLayout.setVisibility(View.INVISIBLE);
            studyDetailTrainingRecyclerView.setVisibility(View.VISIBLE);

            trainingAdapter = new TrainingAdapter(studyDetailTrainingRecyclerView, getActivity(), getContext(), trainingList, R.layout.fragment_study_detail_training_cardview, ttid);

            studyDetailTrainingRecyclerView.setAdapter(trainingAdapter);

            // The adapter's scroll listener calls this before it sets its loading flag, so
            // isLoading is false on that call. A load starts only in finish mode and while fewer
            // entries than tryCount are held; for example, tryCount 12 with 10 entries adds a null
            // row, making 11, and schedules the next page.
            trainingAdapter.setLoadMoreListener(new ResultCallback() {
                @Override
                public void onResult() {
                    if (!trainingAdapter.isLoading()){
                        if (StudyDetailTrainingFragment.this.trainingList.size() < tryCount && showFinished){

                            StudyDetailTrainingFragment.this.trainingList.add(null);
                            trainingAdapter.notifyItemInserted(StudyDetailTrainingFragment.this.trainingList.size() - 1);

                            final int generation = loadGeneration;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // page counts from 1 and is reset there by setChallengeFilter.
                                    // A delayed run that outlives that reset does nothing; otherwise
                                    // it asks for the next page, 1000 ms after the spinner row appears.
                                    if (generation != loadGeneration){
                                        return;
                                    }
                                    page++;
                                    studyDetailPresenter.loadTraining(ttid, true, page);

                                }
                            }, 1000);
                        }
                    }
                }
            });
        }
    }

    /**
     * tryCount also caps paging; the bar shows tryCount out of total, so 7 of 20 fills 35 percent.
     */
    public void setTryCount(int tryCount, int total){

        tryTextView.setText(String.valueOf(tryCount));
        totalTextView.setText(String.valueOf(total));
        this.tryCount = tryCount;
        progressBar.setMax(total);
        progressBar.setProgress(tryCount);
    }

    public void setScores(double avgScore, double minScore, double maxScore){
        // -1 means no score and shows a dash; other values show one decimal in the default locale,
        // so 3.46 shows 3.5.
        if (avgScore == -1){
            avgScoreTextView.setText("-");
        } else {
            avgScoreTextView.setText(String.format("%.1f", avgScore));
        }

        if (minScore == -1){
            minScoreTextView.setText("-");
        } else {
            minScoreTextView.setText(String.format("%.1f", minScore));
        }

        if (maxScore == -1){
            maxScoreTextView.setText("-");
        } else {
            maxScoreTextView.setText(String.format("%.1f", maxScore));
        }


    }


    /**
     * Does nothing while the view is unbound or the text is empty. Otherwise it shows the text
     * fully opaque, clears any earlier fade and its listener, and after 3000 ms on this handler
     * runs the fade, whose end hides the view.
     */
    public void showRemainCount(){
        if (remainCountTextView != null && remainCountText.length() > 0){
            remainCountTextView.setVisibility(View.VISIBLE);
            remainCountTextView.setAlpha(1);
            remainCountTextView.setText(remainCountText);
            hideAnimation.setAnimationListener(null);
            remainCountTextView.clearAnimation();
            remainCountTextView.animate().cancel();
            handler.removeMessages(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    remainCountTextView.startAnimation(hideAnimation);
                    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            remainCountTextView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }, 3000);

        }
    }

    /**
     * Back and outside touches cannot dismiss this dialog. Only the right (yes) button acts, by
     * opening SettingIxmeZaActivity. The transparent window background lets the dialog layout
     * draw its own shape.
     */
    public void showIxmeZaDialog(){
        CustomDialog customDialog = new CustomDialog(getContext(), getContext().getString(R.string.study_detail_training_detail_02),
                getContext().getString(R.string.study_detail_training_detail_03), getContext().getString(R.string.common_no), getContext().getString(R.string.common_yes));

        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setListener(new CustomDialog.CustomDialogListener() {
            @Override
            public void onRightClick() {
                getContext().startActivity(new Intent(getContext(), SettingIxmeZaActivity.class));
            }

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onButtonClick() {

            }
        });

        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.show();
    }

    /**
     * Opens StartActivity with the card's data as extras; it sends the ttid argument rather than
     * the field, and case is the fixed value 3.
     */
    public void startTraining(String title, String type, String bqid, String content, String ttid, String tts_url, float tts_speed){
        Intent intent = new Intent(getContext(), StartActivity.class);
        intent.putExtra("ttid", ttid);
        intent.putExtra("case", 3);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("bqid", bqid);
        intent.putExtra("content", content);
        intent.putExtra("tts_speed", tts_speed);
        intent.putExtra("tts_url", tts_url);
        getContext().startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onResume, so ttid is already set for the first
        // loadTraining call.
        Intent intent = getActivity().getIntent();
        ttid = intent.getStringExtra("ttid");
    }

    /**
     * Adapter over the fragment's list, where null items are loading rows and the others are
     * expandable cards; currentPosition tracks the card opened last and previousPosition the one
     * before it.
     */
    class TrainingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;

        // loadThreshold는 몇번 아래에 있을때 로딩을 할것인가에 대한 값이다.
        private int loadThreshold = 1;
        /**
         * Set once the threshold is reached, whether or not the listener starts a load; only
         * finishLoading clears it.
         */
        private boolean loading;
        Context context;
        Activity activity;
        List<Training> items = null;
        int layoutResId;
        /**
         * Last holder bound at each position; openCard and the close methods find cards here.
         */
        Map<Integer, RecyclerView.ViewHolder> holders;
        String ttid;
        int currentPosition;
        int previousPosition;

        int totalItemCount;
        int visibleItemCount;
        int firstVisibleItem;
        int lastVisibleItem;

        Animation cardAnimation;

        private ResultCallback loadMoreListener;

        public TrainingAdapter(RecyclerView recyclerView, Activity activity, Context context, List<Training> items, int layoutResId, String ttid) {
            this.context = context;
            this.items = items;
            this.layoutResId = layoutResId;
            this.holders = new HashMap<>();
            this.activity = activity;
            this.ttid = ttid;
            // A fresh adapter starts with the last opened card as current, so binding that
            // position opens the card again.
            currentPosition = lastSelectedPosition;

            // Press feedback that scales a card to 95 percent around its center over 100 ms; all
            // cards share this one instance.
            cardAnimation = new ScaleAnimation(1, 0.95f, 1, 0.95f , Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            cardAnimation.setDuration(100);
            cardAnimation.setInterpolator(new AccelerateDecelerateInterpolator());


            // Throws ClassCastException unless the recycler's layout manager is a
            // LinearLayoutManager.
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Drops scroll listeners left by any earlier adapter, so only this one can request
            // pages.
            recyclerView.clearOnScrollListeners();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // totalItemCount = 담겨있는 item의 총 갯수
                    // visibleItemCount = 화면에 나오는 갯수
                    // firstVisibleItem = 현재 화면에 첫 번째로 보이는 item의 index값

                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Checked only when the scroll state changes. Example: 10 items, 4 on screen
                    // and first visible 5 give 10 - 4 = 6 <= 5 + 1, so the listener fires.
                    if (!loading){
                        // totalItemCount - visibleItemCount = 리스트의 끝에 도달하기 이전에 로드할거냐
                        // firstVisibleItems + loadThreshold = 몇번째 item에서 로드할거냐
                        if (totalItemCount - visibleItemCount <= firstVisibleItem + loadThreshold) {
                            if (loadMoreListener != null){
                                loadMoreListener.onResult();
                            }
                            loading = true;
                        }
                    }


                }
            });

        }

        /**
         * Collapses the card at previousPosition if a holder is bound there, removing its detail
         * view and resetting the indicator.
         */
        public void closePreviousCard(){
            RecyclerView.ViewHolder holder = holders.get(previousPosition);
            if (holder != null){
                TrainingViewHolder viewHolder = (TrainingViewHolder) holder;
                viewHolder.detailContainer.removeAllViews();
                viewHolder.detailContainer.setVisibility(View.GONE);
                viewHolder.indicatorImageView.setImageResource(R.drawable.study_practice_ic_open);
            }
        }

        /**
         * Same collapse for currentPosition, which keeps its value, so a later rebind of that
         * position opens the card again.
         */
        public void closeCurrentCard(){
            RecyclerView.ViewHolder holder = holders.get(currentPosition);
            if (holder != null){
                TrainingViewHolder viewHolder = (TrainingViewHolder) holder;
                viewHolder.detailContainer.removeAllViews();
                viewHolder.detailContainer.setVisibility(View.GONE);
                viewHolder.indicatorImageView.setImageResource(R.drawable.study_practice_ic_open);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Items use the card layout inflated without a parent, and loading rows use
            // item_progressbar; getItemViewType returns only these two types, so the null branch
            // is not reached.
            if (viewType == VIEW_TYPE_ITEM){
                View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, null);
                return new TrainingViewHolder(view);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progressbar, parent, false);
                return new TrainingAdapter.ProgressViewHolder(view);
            } else {
                return null;
            }
        }

        public boolean isLoading(){
            return loading;
        }

        /**
         * Needs a holder bound at position, because the lookup result is cast and used directly.
         * It collapses the older previous card, moves current into previous, records position in
         * lastSelectedPosition for later adapters, and fills the detail container with a new card
         * view titled from the host activity's title extra.
         */
        public void openCard(int position, Training training){
            closePreviousCard();
            previousPosition = currentPosition;
            currentPosition = position;
            lastSelectedPosition = position;
            TrainingViewHolder viewHolder = (TrainingViewHolder) holders.get(position);
            viewHolder.detailContainer.setVisibility(View.VISIBLE);

            String type = "";
            // Roleplay items use their roleplay type and others their question type, the same rule
            // onBindViewHolder uses for the title.
            if (!training.isIs_roleplay()){
                type = training.getQuestion_type();
            } else {
                type = training.getRoleplay_type();
            }

            StudyDetailTrainingCardView cardView = new StudyDetailTrainingCardView(context, activity.getIntent().getStringExtra("title"),
                    type, training.getBqid(), training.getAid(), training.getContent(), ttid,
                    training.getTts_url(), training.getTts_speed(), training.isIs_done(), getActivity(), studyDetailPresenter);
            cardView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
            cardView.setHint(training.getHint());
            viewHolder.detailContainer.addView(cardView);
            viewHolder.indicatorImageView.setImageResource(R.drawable.study_practice_ic_close);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // For a loading row the item is null and only the progress branch runs.
            Training training = items.get(position);
            if (holder instanceof TrainingViewHolder){
                if (!training.isIs_roleplay()){
                    ((TrainingViewHolder) holder).titleTextView.setText(training.getQuestion_type());
                    ((TrainingViewHolder) holder).titleTextView.setSelected(true);
                    ((TrainingViewHolder) holder).roleplayImageView.setVisibility(View.INVISIBLE);
                } else {
                    ((TrainingViewHolder) holder).titleTextView.setText(training.getRoleplay_type());
                    ((TrainingViewHolder) holder).titleTextView.setSelected(true);
                    ((TrainingViewHolder) holder).roleplayImageView.setVisibility(View.VISIBLE);
                }

                // Shows the level halved and rounded up: level 4 shows 2, and level 5 shows 5/2 +
                // 1 = 3.
                if (training.getLevel() % 2 == 0){
                    ((TrainingViewHolder) holder).levelView.setLevel(String.valueOf(training.getLevel()/2));
                } else {
                    ((TrainingViewHolder) holder).levelView.setLevel(String.valueOf((training.getLevel()/2 + 1)));
                }

                // Each position keeps the holder bound there last. addTrainingList clears the
                // map before a full refresh.
                holders.values().remove(holder);
                holders.put(position, holder);
                ((TrainingViewHolder) holder).detailContainer.removeAllViews();
                ((TrainingViewHolder) holder).detailContainer.setVisibility(View.GONE);
                ((TrainingViewHolder) holder).indicatorImageView.setImageResource(R.drawable.study_practice_ic_open);

                // Binding the current position opens its card, so the open card survives recycling
                // and full refreshes.
                if (position == currentPosition){
                    openCard(position, training);
                }

                // The score appears only for done items, with one decimal.
                if (training.isIs_done()){
                    ((TrainingViewHolder) holder).scoreTextView.setVisibility(View.VISIBLE);
                    ((TrainingViewHolder) holder).scoreTextView.setText(String.format("%.1f", training.getScore()));
                } else {
                    ((TrainingViewHolder) holder).scoreTextView.setVisibility(View.GONE);
                }

                ((TrainingViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((TrainingViewHolder) holder).cardView.startAnimation(cardAnimation);
                        // Each click sets a new listener on the shared animation, replacing the
                        // one set before.
                        cardAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Tapping an open card collapses it. Otherwise, with card 2 open
                                // and a tap on 5, openCard collapses the older previous card,
                                // makes previous 2 and current 5 and opens 5, and since 5 differs
                                // from 2 closePreviousCard then collapses card 2.
                                if (((TrainingViewHolder) holder).detailContainer.getVisibility() == View.VISIBLE){
                                    closeCurrentCard();
                                } else {
                                    openCard(position, training);
                                    if (currentPosition != previousPosition){
                                        closePreviousCard();
                                    }
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }
                });

            } else if (holder instanceof TrainingAdapter.ProgressViewHolder){
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry is the loading row added by the load-more listener.
            return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        private class ProgressViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public ProgressViewHolder(View v) {
                super(v);
                progressBar = (ProgressBar) v.findViewById(R.id.itemProgressbar);
            }
        }

        public void setLoadMoreListener(ResultCallback loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        /**
         * addTrainingList calls this after appending a page, so the scroll listener can request
         * again.
         */
        public void finishLoading(){
            loading = false;
        }

        /**
         * Looks up the card's child views once per holder.
         */
        public class TrainingViewHolder extends RecyclerView.ViewHolder{

            TextView titleTextView;
            TextView scoreTextView;
            ImageView roleplayImageView;
            LevelView levelView;
            ImageView indicatorImageView;
            ConstraintLayout detailContainer;
            CardView cardView;

            public TrainingViewHolder(View itemView) {
                super(itemView);

                levelView = itemView.findViewById(R.id.levelimage_studydetailtraining);

                titleTextView = itemView.findViewById(R.id.textview_studydetailtraining_title);
                roleplayImageView = itemView.findViewById(R.id.imageview_studydetailtraining_roleplay);
                scoreTextView = (TextView) itemView.findViewById(R.id.textview_studydetailtraining_score);
                indicatorImageView = itemView.findViewById(R.id.imageview_studydetailtraining_indicator);
                detailContainer = itemView.findViewById(R.id.constraintlayout_studydetailtraining_detailcontainer);
                cardView = itemView.findViewById(R.id.cardview_studydetail_training);
            }
        }

    }

}
