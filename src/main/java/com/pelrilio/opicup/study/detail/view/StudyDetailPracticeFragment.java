/*
 * Shows a study's practice items in a one-column list with two filters: "challenge", loaded once,
 * and "finished", which pages in more items as the user scrolls. The fragment only displays data.
 * The presenter given to setPresenter is asked to load, and it calls back showPractices,
 * appendPractices, updateProgress and showScoreStats. The fragment owns the practices list and
 * hands the same list to the adapter, so each edit here plus a notify call changes what the
 * RecyclerView shows; a null entry is a loading row at the end. Paging depends on page,
 * loadGeneration and the adapter's loading flag, which switchFilter resets together; a scroll near
 * the end adds the loading row and schedules the next page, and appendPractices removes that row
 * and re-arms loading. Tapping a card opens a PracticeDialogFragment whose callbacks update the
 * card, the Practice object and the presenter.
 */
package com.pelrilio.opicup.study.detail.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.ResultCallback;
import com.pelrilio.opicup.common.view.dialog.PracticeDialogFragment;
import com.pelrilio.opicup.study.detail.model.entity.Practice;
import app.study.detail.presenter.StudyDetailPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Before onCreateView runs, setPresenter must be called and the launching activity's intent must
 * carry the "ttid" extra.
 */
public class StudyDetailPracticeFragment extends Fragment {
    @BindView(R.id.recyclerview_studydetailpractice)
    RecyclerView studyDetailPracticeRecyclerView;
    @BindView(R.id.progressbar_studydetailpractice_tryprogress)
    ProgressBar progressBar;
    @BindView(R.id.textview_studydetailpractice_avgscore)
    TextView avgScoreTextView;
    @BindView(R.id.textview_studydetailpractice_minscore)
    TextView minScoreTextView;
    @BindView(R.id.textview_studydetailpractice_maxscore)
    TextView maxScoreTextView;
    @BindView(R.id.textview_studydetailpractice_try)
    TextView tryTextView;
    @BindView(R.id.textview_studydetailpractice_total)
    TextView totalTextView;
    @BindView(R.id.textview_filter_finish)
    TextView finishTextView;
    @BindView(R.id.textview_filter_challenge)
    TextView challengeTextView;
    @BindView(R.id.linearlayout_studydetailpractice_empty)
    LinearLayout emptyLinearLayout;

    /**
     * Page index for the finished list, starting at 1. switchFilter resets it to 1, and each
     * delayed load-more request adds 1 before calling the presenter, so after two scroll loads it
     * is 3.
     */
    private int page = 1;

    private View rootView;
    /**
     * The adapter keeps this same list object, so every add, remove or clear here must be followed
     * by a notify call on the adapter. A null element is the loading row, shown as view type 1.
     */
    private List<Practice> practices = new ArrayList<>();
    private PracticeAdapter adapter;
    private String studyId;
    private SharedPreferences preferences;
    StudyDetailPresenter presenter;

    /**
     * The dialog opened by the most recent card tap. onResume dismisses it once dialogClosed is
     * set.
     */
    PracticeDialogFragment practiceDialog;
    /**
     * Set true by the dialog's close() callback and by its dismiss listener. Nothing here sets it
     * back to false, so every later onResume dismisses whatever practiceDialog holds.
     */
    boolean dialogClosed = false;
    /**
     * Counts switchFilter calls. A delayed page request records this value when it is scheduled
     * and runs only if the value has not changed. Example: a request scheduled at 3 finds 4 after
     * the user taps the challenge filter, and returns without touching page.
     */
    private int loadGeneration = 0;
    /**
     * The active filter. It is read by the scroll listener, by appendPractices and by the dialog
     * close logic.
     */
    boolean showFinished = false;
    /**
     * Read from preferences in showPractices and reused by appendPractices, so appended pages are
     * filtered with the last value showPractices read. It is false until showPractices first runs
     * with a non-empty list.
     */
    private boolean isPassedReview;
    /**
     * Upper bound for paging, set by updateProgress. While it is 0, no load-more starts, because
     * practices.size() < 0 is never true.
     */
    private int tryCount;

    public StudyDetailPracticeFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the dialog has closed, returning to the fragment dismisses the stored dialog. The
        // switchFilter call then reloads page 1 of the current filter, so the list is fetched
        // again on every resume.
        if(dialogClosed) {
            if (practiceDialog != null)
                practiceDialog.dismiss();
        }
        switchFilter(showFinished);
    }

    /**
     * Order matters. showFinished is set first so the scroll listener and appendPractices see the
     * new filter. resetLoading clears a loading flag left from the old filter. The listener is
     * installed or removed before page and generation are reset and page 1 is requested.
     */
    public void switchFilter(boolean finished){
        showFinished = finished;
        // The adapter is created in onCreateView, so this must not run before the view exists.
        // onResume satisfies this.
        adapter.resetLoading();
        if(finished){
            challengeTextView.setTextColor(getContext().getColor(R.color.opicup_gray));
            finishTextView.setTextColor(getContext().getColor(R.color.opicup_black));
            adapter.setLoadMoreListener(new ResultCallback() {
                @Override
                public void onResult() {
                    // finished is captured here, so a listener from an earlier finished switch
                    // still checks it. A load starts only when no load is pending and fewer than
                    // tryCount items are held.
                    if(!adapter.isLoadingMore() && practices.size() < tryCount && finished) {
                        practices.add(null);
                        adapter.notifyItemInserted(practices.size() - 1);
                        // The next page is requested after a 1000 ms delay. page is incremented
                        // only when the request actually runs, and not at all after a later switch.
                        final int generation = loadGeneration;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (generation != loadGeneration) {
                                    return;
                                }
                                page = page + 1;
                                presenter.loadPractice(studyId, true, page);
                            }
                        }, 1000);
                    }
                }
            });
        }else{
            // The challenge filter has no paging. A null listener makes the scroll trigger call
            // nothing.
            challengeTextView.setTextColor(getContext().getColor(R.color.opicup_black));
            finishTextView.setTextColor(getContext().getColor(R.color.opicup_gray));
            adapter.setLoadMoreListener(null);
        }
        // page and loadGeneration are reset before the new request. Any delayed request from the
        // old filter then sees a changed generation and is dropped, and the next scroll asks for
        // page 2.
        page = 1;
        loadGeneration++;
        // Clears old items together with any loading row still at the end.
        practices.clear();
        adapter.notifyDataSetChanged();
        if(presenter != null) {
            // With no presenter the list stays empty and nothing is requested.
            presenter.loadPractice(studyId, finished, page);
        }
    }

    /**
     * Has an effect only under the finished filter; otherwise the page is ignored. It expects the
     * loading row added by the load-more listener to be the last element.
     */
    public void appendPractices(List<Practice> practices){
        if(showFinished) {
            this.practices.remove(this.practices.size() - 1);
            // After the removal, size() equals the removed row's index. Example: 11 entries with
            // the row at 10 leave size 10, so position 10 is reported.
            adapter.notifyItemRemoved(this.practices.size());
            for (Practice practice : practices) {
                // The same practices as in showPractices are dropped until is_passed_review is true.
                if (!isPassedReview && isHeldForReview(practice)) {
                    continue;
                }
                this.practices.add(practice);
            }
            // viewHolders is keyed by position, and every position is about to be rebound, so
            // stale entries are dropped.
            adapter.viewHolders.clear();
            adapter.notifyDataSetChanged();
            // Re-arms the scroll trigger so that the next scroll near the end can request another
            // page.
            adapter.resetLoading();
        }
    }

    /**
     * Replaces the whole list and is used for page-1 results. An empty result only swaps
     * visibility: the empty layout is shown and the current list is left unchanged.
     */
    public void showPractices(List<Practice> practices){
        if(practices.size() == 0){
            emptyLinearLayout.setVisibility(View.VISIBLE);
            studyDetailPracticeRecyclerView.setVisibility(View.INVISIBLE);
        }else{
            emptyLinearLayout.setVisibility(View.INVISIBLE);
            studyDetailPracticeRecyclerView.setVisibility(View.VISIBLE);
            this.practices.clear();
            // The flag is read again on every call and kept in isPassedReview for appendPractices.
            // It defaults to false when the key is absent.
            preferences = getContext().getSharedPreferences("remote_config", Context.MODE_PRIVATE);
            isPassedReview = preferences.getBoolean("is_passed_review", false);
            // While the flag is false, items matched by isHeldForReview are left out. Otherwise
            // every item is copied.
            if(!isPassedReview) {
                for (Practice practice : practices) {
                    if (!isHeldForReview(practice)) {
                        this.practices.add(practice);
                    }
                }
            }else{
                for (Practice practice : practices) {
                    this.practices.add(practice);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True when the item's bpid exactly equals one of the seven listed ids. Both showPractices and
     * appendPractices use this check.
     */
    private static boolean isHeldForReview(Practice practice) {
        return practice.getBpid().equals("O_000263") ||
                practice.getBpid().equals("S_000469") ||
                practice.getBpid().equals("S_001468") ||
                practice.getBpid().equals("S_001506") ||
                practice.getBpid().equals("S_001921") ||
                practice.getBpid().equals("S_001922") ||
                practice.getBpid().equals("S_002039");
    }

    /**
     * Besides filling the counters and the bar (max totalCount, progress tryCount), this sets the
     * paging cap. Example: with tryCount 25, a load-more starts only while the list holds fewer
     * than 25 entries, counted before the loading row is added.
     */
    public void updateProgress(int tryCount, int totalCount){
        this.tryTextView.setText(String.valueOf(tryCount));
        this.totalTextView.setText(String.valueOf(totalCount));
        this.tryCount = tryCount;
        this.progressBar.setMax(totalCount);
        this.progressBar.setProgress(tryCount);
    }

    /**
     * -1 means no score and is shown as "-". Any other value is shown with one decimal in the
     * default locale, so 6.46 becomes "6.5". Each of the three values is checked on its own.
     */
    public void showScoreStats(double averageScore, double minScore, double maxScore){
        if(averageScore == -1){
            this.avgScoreTextView.setText("-");
        }else {
            this.avgScoreTextView.setText(String.format("%.1f", averageScore));
        }
        if(minScore == -1){
            this.minScoreTextView.setText("-");
        }else {
            this.minScoreTextView.setText(String.format("%.1f", minScore));
        }
        if(maxScore == -1){
            this.maxScoreTextView.setText("-");
        }else {
            this.maxScoreTextView.setText(String.format("%.1f", maxScore));
        }
    }

    public void setPresenter(StudyDetailPresenter presenter) {
        // checkNotNull throws NullPointerException on null, so presenter is null only if this was
        // never called.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance. It is null when the extra is missing, and it is passed
        // to the adapter and to every presenter call.
        studyId = getActivity().getIntent().getStringExtra("ttid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_study_detail_practice, container, false);
        ButterKnife.bind(this, rootView);
        studyDetailPracticeRecyclerView.setHasFixedSize(false);
        // A vertical grid with one column, so items stack as a single list.
        studyDetailPracticeRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
        int spacing = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        studyDetailPracticeRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing));

        // The adapter constructor reads the RecyclerView's layout manager to attach its scroll
        // listener, so setLayoutManager must come before it. The adapter receives this fragment's
        // practices list itself.
        adapter = new PracticeAdapter(studyDetailPracticeRecyclerView, getContext(), practices, R.layout.fragment_study_detail_practice_cardview, studyId);
        studyDetailPracticeRecyclerView.setAdapter(adapter);
        // Without a presenter, the fragment logs to Crashlytics and broadcasts the restart action,
        // then still finishes building the view.
        if(presenter == null){
            FirebaseCrashlytics.getInstance().log("studyDetailPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }
        // Installs a load-more listener when the view is rebuilt under the finished filter. The
        // request it schedules always runs after 1000 ms and increments page. The switchFilter
        // call in onResume then replaces this listener.
        if(showFinished){
            adapter.setLoadMoreListener(new ResultCallback() {
                @Override
                public void onResult() {
                    if(!adapter.isLoadingMore() && practices.size() < tryCount) {
                        practices.add(null);
                        adapter.notifyItemInserted(practices.size() - 1);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                page = page + 1;
                                presenter.loadPractice(studyId, true, page);
                            }
                        }, 1000);
                    }
                }
            });
        }
        challengeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFilter(false);
            }
        });
        finishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFilter(true);
            }
        });
        return rootView;
    }

    /**
     * An inner class, so it reads and writes fragment state directly: showFinished, presenter,
     * practiceDialog and dialogClosed. View type 0 is a practice card and type 1 is the loading
     * row for a null entry.
     */
    class PracticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        List<Practice> practices;
        int itemLayoutId;
        Animation pressAnimation;
        /**
         * Maps a position to the first holder bound there. Later binds at the same position do not
         * replace it, and appendPractices clears the map.
         */
        public Map<Integer, RecyclerView.ViewHolder> viewHolders;
        String studyId;

        // The minimum amount of items to have below your current scroll position
        // before loading more.
        private static final int VISIBLE_THRESHOLD = 1;
        /**
         * Set true by the scroll trigger and cleared only by resetLoading. While it is true,
         * scrolling starts no further load.
         */
        private boolean loading = false;
        int totalItemCount, lastVisiblePosition, firstVisiblePosition, visibleItemCount;
        private ResultCallback loadMoreListener;

        public PracticeAdapter(RecyclerView recyclerView, Context context, List<Practice> practices, int itemLayoutId, String studyId) {
            this.context = context;
            this.practices = practices;
            this.itemLayoutId = itemLayoutId;
            this.viewHolders = new HashMap<>();
            this.studyId = studyId;
            final LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            // Runs on scroll state changes, not on every scrolled pixel, so the trigger is checked
            // when a drag or fling starts or settles.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    visibleItemCount = recyclerView.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                    if(showFinished) {
                        if (!loading) {
                            // Fires when the items past the visible ones are at most the first
                            // visible position plus 1. Example: with 20 items, 6 visible and the
                            // first at 13, 14 <= 14 loads; with the first at 12, 14 <= 13 does
                            // not.
                            if (totalItemCount - visibleItemCount
                                    <= (firstVisiblePosition + VISIBLE_THRESHOLD)) {
                                if (loadMoreListener != null) {
                                    // The callback runs before loading becomes true, so the
                                    // listener's own isLoadingMore() check passes on this call.
                                    loadMoreListener.onResult();
                                }
                                // Set even when there is no listener or the listener declines, so
                                // no new attempt is made until resetLoading.
                                loading = true;
                            }
                        }
                    }
                }
            });
        }

        public boolean isLoadingMore() {
            return loading;
        }

        public void resetLoading() {
            loading = false;
        }

        public void setLoadMoreListener(ResultCallback loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
        }

        @Override
        public int getItemCount() {
            return practices.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Null marks the loading row and gets view type 1; real items get 0.
            return practices.get(position) == null ? 1 : 0;
        }


        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            final int sdkInt = Build.VERSION.SDK_INT;
            final Practice practice = practices.get(position);
            // A fresh 100 ms scale from 1 to 0.95 around the centre is stored in the shared field
            // on every bind. The click handler reads the field at click time, so it uses the
            // animation from the most recent bind.
            pressAnimation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            pressAnimation.setDuration(100);
            pressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

            if (holder instanceof PracticeViewHolder) {

                // Keeps the first holder seen for each position.
                if(!viewHolders.containsKey(position)) {
                    viewHolders.put(position, holder);
                }

                // A done item shows its score at 20sp in white, on a background tinted by
                // scoreColor. An undone item shows the challenge label at 15sp in black, on a
                // white_background tint.
                if(practice.isIs_done()){
                    ((PracticeViewHolder)holder).scoreText.setText(String.format("%.1f", practice.getScore()));
                    ((PracticeViewHolder)holder).scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    // Resources.getFont exists only from API 26, so older devices keep the default
                    // typeface.
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        ((PracticeViewHolder) holder).scoreText.setTypeface(getResources().getFont(R.font.ninepx_bold));
                    }
                    ((PracticeViewHolder) holder).scoreText.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_white));
                    final Drawable background = ((PracticeViewHolder)holder).scoreText.getBackground();
                    background.setColorFilter(ContextCompat.getColor(context, scoreColor(practice.getScore())), PorterDuff.Mode.SRC_ATOP);
                }else{
                    ((PracticeViewHolder)holder).scoreText.setText(getContext().getString(R.string.common_challenge));
                    ((PracticeViewHolder)holder).scoreText.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_black));
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        ((PracticeViewHolder) holder).scoreText.setTypeface(getResources().getFont(R.font.notosans_medium));
                    }
                    ((PracticeViewHolder)holder).scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    final Drawable background = ((PracticeViewHolder)holder).scoreText.getBackground();
                    background.setColorFilter(ContextCompat.getColor(context, R.color.white_background), PorterDuff.Mode.SRC_ATOP);
                }

                // INVISIBLE keeps the icon's space, so the card layout does not shift when the
                // bookmark changes.
                if(practice.isIs_bookmark()){
                    ((PracticeViewHolder)holder).bookmarkIcon.setVisibility(View.VISIBLE);
                }else{
                    ((PracticeViewHolder)holder).bookmarkIcon.setVisibility(View.INVISIBLE);
                }

                ((PracticeViewHolder)holder).contentText.setText(practice.getMeaning());
                ((PracticeViewHolder)holder).cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PracticeViewHolder)holder).cardView.startAnimation(pressAnimation);
                        // A new dialog is created on each tap and stored in the fragment so that
                        // onResume can dismiss it.
                        practiceDialog = PracticeDialogFragment.newInstance(practice);
                        practiceDialog.setCallback(new PracticeDialogFragment.ResultCallback() {
                            @Override
                            public void saveResult(double score, List<Map<String, Object>> transcribeList) {
                                ((PracticeViewHolder)holder).scoreText.setText(String.format("%.1f", score));
                                ((PracticeViewHolder)holder).scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                                ((PracticeViewHolder) holder).scoreText.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_white));
                                final Drawable background = ((PracticeViewHolder)holder).scoreText.getBackground();
                                background.setColorFilter(ContextCompat.getColor(context, scoreColor(score)), PorterDuff.Mode.SRC_ATOP);
                                practice.setIs_done(true);
                                practice.setScore(score);
                                practice.setUser_accent(transcribeList);
                                presenter.submitPracticeResult(studyId, practice.getBpid(), score, transcribeList);
                            }

                            @Override
                            public void setBookmarked(Boolean isBookmarked) {
                                if(isBookmarked){
                                    ((PracticeViewHolder)holder).bookmarkIcon.setVisibility(View.VISIBLE);
                                }else{
                                    ((PracticeViewHolder)holder).bookmarkIcon.setVisibility(View.INVISIBLE);
                                }
                                practice.setIs_bookmark(isBookmarked);
                                presenter.updatePracticeBookmark(studyId, practice.getBpid(), isBookmarked);
                            }

                            @Override
                            public void close() {
                                dialogClosed = true;
                                if(!showFinished) {
                                    int finishedPracticeCount = 0;
                                    for (Practice practice : practices) {
                                        if (practice.isIs_done()) {
                                            finishedPracticeCount++;
                                        }
                                    }

                                    if (finishedPracticeCount == practices.size()) {
                                        presenter.loadPractice(studyId, false, 1);
                                    } else {
                                        presenter.loadPracticeScore(studyId);
                                    }
                                }else{
                                    presenter.loadPracticeScore(studyId);
                                }
                            }
                        });
                        // The dialog opens only after the press animation ends, so the scale is
                        // visible first.
                        pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                practiceDialog.show(getFragmentManager(), "dialog");
                                // Runs the show transaction now, so getDialog() on the next line
                                // returns the created dialog.
                                getFragmentManager().executePendingTransactions();
                                practiceDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        // Repeats the close() logic, because a dismiss can happen
                                        // without close() being called, and hands the dismissal on
                                        // to the dialog fragment, whose own listener this replaces.
                                        dialogClosed = true;
                                        practiceDialog.onDismiss(dialogInterface);
                                        dialogInterface.dismiss();
                                        dialogInterface.cancel();
                                        if(!showFinished) {
                                            int finishedPracticeCount = 0;
                                            for (Practice practice : practices) {
                                                if (practice.isIs_done()) {
                                                    finishedPracticeCount++;
                                                }
                                            }

                                            if (finishedPracticeCount == practices.size()) {
                                                presenter.loadPractice(studyId, false, 1);
                                            } else {
                                                presenter.loadPracticeScore(studyId);
                                            }
                                        }else{
                                            presenter.loadPracticeScore(studyId);
                                        }
                                    }
                                });
                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                });
            }else if (holder instanceof StudyDetailPracticeFragment.PracticeAdapter.ProgressViewHolder) {
                // The loading row holds only a spinner, which is set to spin without a fixed
                // progress.
                StudyDetailPracticeFragment.PracticeAdapter.ProgressViewHolder loadingViewHolder = (StudyDetailPracticeFragment.PracticeAdapter.ProgressViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns only 0 or 1, so one of the two branches always runs.
            RecyclerView.ViewHolder viewHolder = null;

            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, null);
                viewHolder = new PracticeViewHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progressbar, parent, false);
                viewHolder = new StudyDetailPracticeFragment.PracticeAdapter.ProgressViewHolder(view);
            }
            return viewHolder;
        }


        /**
         * Looks up the card's four views once per holder, so binds do not search the layout again.
         */
        public class PracticeViewHolder extends RecyclerView.ViewHolder {
            TextView contentText;
            ImageView bookmarkIcon;
            TextView scoreText;
            CardView cardView;

            public PracticeViewHolder(View itemView) {
                super(itemView);
                contentText = (TextView) itemView.findViewById(R.id.textview_studydetailpractice_content);
                bookmarkIcon = (ImageView) itemView.findViewById(R.id.imageview_studydetailpractice_bookmark);
                scoreText = (TextView) itemView.findViewById(R.id.textview_studydetailpractice_score);
                cardView = (CardView) itemView.findViewById(R.id.cardview_studydetail_practice);
            }
        }

        private class ProgressViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            public ProgressViewHolder(View v) {
                super(v);
                progressBar = (ProgressBar) v.findViewById(R.id.itemProgressbar);
            }
        }
    }

    /**
     * Threshold at 7, inclusive: 7.0 gives green and 6.9 gives orange. The same rule is used for
     * stored scores and for new results from the dialog.
     */
    final int scoreColor(double score){
        if(score >= 7){
            return R.color.opicup_green;
        }else{
            return R.color.opicup_orange;
        }
    }
}
