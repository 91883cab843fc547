/*
 * Shows the words of one study item, picked by the "ttid" intent extra, as flip cards in a
 * RecyclerView, with undone, known and unknown filters whose counts and bars come from
 * showProgress. It serves as the view for StudyDetailPresenter: selectFilter calls loadVocaList,
 * and the public show methods put loading state and results on screen. The study button opens
 * VocaDialogFragment over the shown words; when that dialog closes or is dismissed, words up to
 * currentIndex go to updateVocaList. One MediaPlayer shared by every card plays word audio; it is
 * paused in onPause, restarted in onResume and released in onDestroy or onDetach.
 */
package com.pelrilio.opicup.study.detail.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.study.detail.presenter.StudyDetailPresenter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.SpaceItemDecoration;
import com.pelrilio.opicup.common.util.WrapContentGridLayoutManager;
import com.pelrilio.opicup.common.view.dialog.VocaDialogFragment;
import com.pelrilio.opicup.study.detail.model.entity.Voca;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StudyDetailVocaFragment extends Fragment {
    /**
     * Set only through setPresenter. While it is null, onResume skips loading and onCreateView
     * logs the problem and broadcasts a restart request.
     */
    private StudyDetailPresenter presenter;
    /**
     * Read in onCreate from the activity intent and passed with every presenter call; it is null
     * if the extra is absent.
     */
    private String ttid;
    /**
     * Name of the active filter: "undone", "known" or "unknown". It is stored before loading, so
     * the list load, the dialog's updateVocaList call and onClickFilter's comparison all use the
     * same value.
     */
    private String filter;
    /**
     * Press feedback for the study button. Each click replaces its listener, so only the listener
     * from the latest click runs when it ends.
     */
    private Animation scaleAnimation;
    /**
     * The adapter holds this same list object, so the list is refilled in place and never
     * reassigned. The study dialog's callbacks also index into it.
     */
    private List<Voca> vocaList = new ArrayList<>();
    /**
     * A single player shared by all cards; a listen tap is ignored while it is playing.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Adapter position of the card whose listen button started the current clip. The completion
     * listener uses it to restore that card's button.
     */
    private int playingPosition;
    /**
     * True only when onPause paused a playing clip, so onResume restarts playback in just that
     * case.
     */
    private boolean pausedInBackground = false;
    private VocaAdapter adapter;
    private View rootView;
    /**
     * Index of the last word the dialog reported through setKnown; close and dismiss send words 0
     * through this index. At -1 nothing is sent.
     */
    private int currentIndex = 0;
    /**
     * Set to true when a dialog is closed or dismissed; a new study session sets it back to
     * false.
     */
    private boolean dialogShown = false;
    /**
     * Dialog of the latest study session, kept so that onResume and the next session can dismiss
     * it.
     */
    private VocaDialogFragment vocaDialog;

    /**
     * ButterKnife binds these views in onCreateView; they are unset before that runs.
     */
    @BindView(R.id.linearlayout_studydetail_empty)
    LinearLayout emptyLinearLayout;
    @BindView(R.id.textview_studydetailvoca_motherword)
    TextView undoneTextView;
    @BindView(R.id.progressbar_studydetailvoca_undone)
    ProgressBar undoneProgressBar;
    @BindView(R.id.textview_studydetailvoca_mother)
    TextView undoneTitleTextView;
    @BindView(R.id.textview_studydetailvoca_knownword)
    TextView knownTextView;
    @BindView(R.id.progressbar_studydetailvoca_known)
    ProgressBar knownProgressBar;
    @BindView(R.id.textview_studydetailvoca_known)
    TextView knownTitleTextView;
    @BindView(R.id.textview_studydetailvoca_unknownword)
    TextView unknownTextView;
    @BindView(R.id.progressbar_studydetailvoca_unknown)
    ProgressBar unknownProgressBar;
    @BindView(R.id.textview_studydetailvoca_unknown)
    TextView unknownTitleTextView;
    @BindView(R.id.progressbarloading_studydetailvoca_loading)
    ProgressBar progressBarLoading;
    @BindView(R.id.recyclerview_studydetail_voca)
    RecyclerView studyDetailVocaRecyclerView;
    @BindView(R.id.button_studydetailvoca_study)
    Button studyButton;

    /**
     * Restarts audio paused in the background, dismisses a session dialog that already reported
     * closing, and resets to the undone filter, reloading the list when a presenter exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pausedInBackground && mediaPlayer != null) {
            pausedInBackground = false;
            mediaPlayer.start();
        }

        if (dialogShown && vocaDialog != null) {
            vocaDialog.dismiss();
        }

        // Set even when there is no presenter, so onClickFilter never compares against a null
        // filter.
        filter = "undone";
        if (presenter != null) {
            selectFilter("undone");
        }
    }

    /**
     * Colours the chosen filter's count (blue for known, green for unknown, black for undone), its
     * title in black and its progress bar, greys the other two, then loads that filter's words. An
     * unrecognised name leaves the colours unchanged but is still stored and sent to the
     * presenter. Both the presenter and the bound views must exist before this is called.
     */
    public void selectFilter(String filterName) {
        filter = filterName;
        switch (filterName) {
            case "undone":
                knownTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                knownTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                unknownTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                unknownTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                undoneTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_black));
                undoneTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_black));
                knownProgressBar.setProgressTintList(getResources().getColorStateList(R.color.opicup_gray, getActivity().getTheme()));
                unknownProgressBar.setProgressTintList(getResources().getColorStateList(R.color.opicup_gray, getActivity().getTheme()));
                undoneProgressBar.setProgressTintList(getResources().getColorStateList(R.color.opicup_black, getActivity().getTheme()));
                break;
            case "known":
                knownTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_blue));
                knownTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_black));
                unknownTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                unknownTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                undoneTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                undoneTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                knownProgressBar.setProgressTintList(getResources().getColorStateList(R.color.opicup_blue, getActivity().getTheme()));
                unknownProgressBar.setProgressTintList(getResources().getColorStateList(R.color.opicup_gray, getActivity().getTheme()));
                undoneProgressBar.setProgressTintList(getResources().getColorStateList(R.color.opicup_gray, getActivity().getTheme()));
                break;
            case "unknown":
                knownTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                knownTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                unknownTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_green));
                unknownTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_black));
                undoneTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                undoneTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.opicup_gray));
                knownProgressBar.setProgressTintList(getResources().getColorStateList(R.color.opicup_gray, getActivity().getTheme()));
                unknownProgressBar.setProgressTintList(getResources().getColorStateList(R.color.opicup_green, getActivity().getTheme()));
                undoneProgressBar.setProgressTintList(getResources().getColorStateList(R.color.opicup_gray, getActivity().getTheme()));
                break;
            default:
                break;
        }
        presenter.loadVocaList(ttid, filter);
    }

    /**
     * showList and showLoading swap the list and the spinner; the spinner is indeterminate only
     * while it is visible.
     */
    public void showList() {
        progressBarLoading.setIndeterminate(false);
        studyDetailVocaRecyclerView.setVisibility(View.VISIBLE);
        progressBarLoading.setVisibility(View.GONE);
    }

    public void showLoading() {
        progressBarLoading.setIndeterminate(true);
        studyDetailVocaRecyclerView.setVisibility(View.GONE);
        progressBarLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Guava's checkNotNull throws NullPointerException on null, so a presenter set here is never
     * null.
     */
    public void setPresenter(StudyDetailPresenter presenter) {
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    /**
     * Clears the shared list, then copies the results into it. An empty result shows the empty
     * layout in place of the list and hides the spinner; otherwise the list is shown and the
     * spinner hidden through showList. Both branches notify the adapter, so cards removed by the
     * clear disappear.
     */
    public void showVocaList(List<Voca> vocaList) {

        this.vocaList.clear();
        if (vocaList.size() == 0) {
            emptyLinearLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the list's space in the layout while the empty message shows.
            studyDetailVocaRecyclerView.setVisibility(View.INVISIBLE);
            progressBarLoading.setIndeterminate(false);
            progressBarLoading.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            for (Voca voca : vocaList) {
                this.vocaList.add(voca);
            }
            emptyLinearLayout.setVisibility(View.INVISIBLE);
            studyDetailVocaRecyclerView.setVisibility(View.VISIBLE);
            showList();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * All three bars use count as their maximum, so each fills in proportion: with count 20 and
     * known 5, the known bar is a quarter full.
     */
    public void showProgress(int count, int known, int unknown, int undone) {
        knownTextView.setText(String.valueOf(known));
        unknownTextView.setText(String.valueOf(unknown));
        undoneTextView.setText(String.valueOf(undone));
        knownProgressBar.setMax(count);
        unknownProgressBar.setMax(count);
        undoneProgressBar.setMax(count);
        knownProgressBar.setProgress(known);
        unknownProgressBar.setProgress(unknown);
        undoneProgressBar.setProgress(undone);
    }

    // 전체 학습하기
    @OnClick(value = {R.id.button_studydetailvoca_study})
    public void onClickButton(View view) {
        // The press animation plays first; the listener set right after opens the dialog only when
        // that animation ends.
        studyButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currentIndex = -1;// 학습 시작 시 currentIndex를 -1로 초기화
                // Closes the previous session's dialog if it has already reported closing.
                if (dialogShown && vocaDialog != null) {
                    vocaDialog.dismiss();
                }
                // An empty list opens no dialog and shows a toast instead.
                if (vocaList.size() > 0) {
                    // The dialog is built from the words under the current filter, and setKnown
                    // treats its index as a position in this same list.
                    vocaDialog = VocaDialogFragment.newInstance(vocaList);
                    // A new session starts with dialogShown false, so onResume leaves this dialog
                    // open until it reports closing.
                    dialogShown = false;
                    // 다이얼로그 이벤트: 북마크, 학습 여부, 닫기
                    vocaDialog.setListener(new VocaDialogFragment.VocaActionListener() {

                        @Override
                        public void updateBookmark(String bvid, Boolean state) {
                            presenter.updateVocaBookmark(ttid, bvid, state);
                        }

                        @Override
                        public void setKnown(int index, Boolean state) {
                            // Indices at or past the list size are ignored. A valid index updates
                            // that word's known flag and becomes currentIndex. So the last
                            // reported index, not the highest, sets the range: setKnown(4) then
                            // setKnown(1) leaves 1, and close sends words 0 and 1.
                            if (index < vocaList.size()) {
                                vocaList.get(index).setIs_known(state);
                                currentIndex = index;
                            }
                        }

                        @Override
                        public void close() {
                            dialogShown = true;
                            // currentIndex까지 학습한 단어 전달
                            List<Voca> vocaItems = new ArrayList<>();
                            // Sends words 0 through currentIndex inclusive: with currentIndex 2 it
                            // sends three words, and with -1 it sends none.
                            for (int i = 0; i <= currentIndex; i++) {
                                vocaItems.add(vocaList.get(i));
                            }
                            presenter.updateVocaList(ttid, vocaItems, filter);

                        }
                    });
                    // executePendingTransactions shows the dialog right away, so getDialog() below
                    // returns the created dialog.
                    vocaDialog.show(getFragmentManager(), "dialog");
                    getFragmentManager().executePendingTransactions();

                    //백으로 나갔을 때도 인식하는 dismiss
                    vocaDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogShown = true;
                            // Hands the dismissal on to the dialog fragment, whose own listener
                            // this replaces, so the fragment is removed.
                            vocaDialog.onDismiss(dialog);
                            // currentIndex까지 학습한 단어 전달
                            List<Voca> vocaItems = new ArrayList<>();
                            // Built the same way as in close: words 0 through currentIndex.
                            for (int i = 0; i <= currentIndex; i++) {
                                vocaItems.add(vocaList.get(i));
                            }
                            presenter.updateVocaList(ttid, vocaItems, filter);
                        }
                    });
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.study_detail_voca_fragment_01), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    // 암기, 미암기, 미학습 필터 버튼
    @OnClick(value = {R.id.constraintlayout_studydetailvoca_known, R.id.constraintlayout_studydetailvoca_unknown, R.id.constraintlayout_studydetailvoca_undone})
    public void onClickFilter(View view) {
        // Reloads only when the tapped filter differs from the active one, so tapping the active
        // filter does nothing. onResume sets filter before any tap can arrive.
        switch (view.getId()) {
            case R.id.constraintlayout_studydetailvoca_known:
                if (!filter.equals("known")) {
                    selectFilter("known");
                }
                break;
            case R.id.constraintlayout_studydetailvoca_unknown:
                if (!filter.equals("unknown")) {
                    selectFilter("unknown");
                }
                break;
            case R.id.constraintlayout_studydetailvoca_undone:
                if (!filter.equals("undone")) {
                    selectFilter("undone");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ttid = getActivity().getIntent().getStringExtra("ttid");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_study_detail_voca, container, false);

        // Binding must happen before any of the bound views are used below.
        ButterKnife.bind(this, rootView);

        // Shrinks the view to 95 percent around its centre over 100 ms, as press feedback.
        scaleAnimation = new ScaleAnimation(
                1f, 0.95f,
                1f, 0.95f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f
        );
        scaleAnimation.setDuration(100);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // The completion listener gives the card at playingPosition back its idle listen button,
        // undoing the playing look set when the clip started.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                RecyclerView.ViewHolder playingHolder = studyDetailVocaRecyclerView.findViewHolderForAdapterPosition(playingPosition);
                // 재생 중이던 카드가 화면에 없으면 버튼 복구 생략
                if (playingHolder == null) {
                    return;
                }
                ImageButton imageButton = playingHolder.itemView.findViewById(R.id.imagebutton_studydetailvoca_listen);
                imageButton.setClickable(true);
                imageButton.setImageResource(R.drawable.ic_sound_n);
                imageButton.setBackgroundResource(R.drawable.study_detail_voca_listen_inactive);
            }
        });

        studyDetailVocaRecyclerView.setHasFixedSize(true);
        // A grid with one column, laid out vertically.
        studyDetailVocaRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.cardview_space_6dp);
        studyDetailVocaRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        // The adapter receives the fragment's vocaList object itself, which showVocaList later
        // refills.
        adapter = new VocaAdapter(getContext(), vocaList, R.layout.fragment_study_detail_voca_cardview);
        studyDetailVocaRecyclerView.setAdapter(adapter);

        if (presenter == null) { // presenter가 없으면 기록 후 재시작 요청 브로드캐스트
            FirebaseCrashlytics.getInstance().log("studyDetailPresenter null");
            getActivity().sendBroadcast(new Intent("com.pelrilio.opicup.Restart"));
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Setting the field to null lets onDetach, which runs after onDestroy, and the other null
        // checks skip the released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the player only while it is playing; onResume starts it again.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pausedInBackground = true;
            }
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Releases the player unconditionally, like onDestroy.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDetach();
    }

    // 카드
    class VocaAdapter extends RecyclerView.Adapter<VocaAdapter.VocaViewHolder> {

        /**
         * The fragment's list object, shared by reference.
         */
        List<Voca> vocaList;
        /**
         * Card press animation, rebuilt on every bind. CardClickListener reads this field at click
         * time, so a click uses the animation from the most recent bind.
         */
        Animation scaleAnimation;

        /**
         * Only the list is kept; the context and layout id are not stored.
         */
        public VocaAdapter(Context context, List<Voca> vocaList, int itemResId) {
            this.vocaList = vocaList;
        }

        @Override
        public void onBindViewHolder(VocaViewHolder holder, int position) {

            Voca voca = vocaList.get(position);

            // A recycled holder may still show the meaning side from an earlier flip, so every
            // bind returns it to the front.
            holder.frontLayout.setVisibility(View.VISIBLE);
            holder.meaningLayout.setVisibility(View.GONE);

            scaleAnimation = new ScaleAnimation(
                    1f, 0.95f,
                    1f, 0.95f,
                    Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f
            );
            scaleAnimation.setDuration(100);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

            if (voca.isIs_bookmark()) {
                holder.bookmarkButton.setImageResource(R.drawable.btn_bookmark_p);
            } else {
                holder.bookmarkButton.setImageResource(R.drawable.btn_bookmark_n);
            }

            holder.contentTextView.setText(voca.getContent());

            // 소리
            holder.listenButton.setImageResource(R.drawable.ic_sound_n);
            holder.listenButton.setBackgroundResource(R.drawable.study_detail_voca_listen_inactive);
            holder.listenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored while a clip is playing. The button is made unclickable and
                    // given the playing look until the completion listener or the IOException
                    // branch restores it.
                    if (!mediaPlayer.isPlaying()) {
                        holder.listenButton.setClickable(false);
                        holder.listenButton.setImageResource(R.drawable.ic_sound_s);
                        holder.listenButton.setBackgroundResource(R.drawable.study_detail_voca_listen_active);
                        // position is the value captured at bind time.
                        playingPosition = position;
                        try {
                            // stop and reset return the player to idle so a new data source can be
                            // set; prepare runs synchronously before start.
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(voca.getTts_url());
                            mediaPlayer.prepare(); // might take long! (for buffering, etc)
                            mediaPlayer.start();
                        } catch (IOException e) {
                            // On an I/O error the button goes back to its idle look and becomes
                            // clickable again.
                            e.printStackTrace();
                            holder.listenButton.setClickable(true);
                            holder.listenButton.setImageResource(R.drawable.ic_sound_n);
                            holder.listenButton.setBackgroundResource(R.drawable.study_detail_voca_listen_inactive);
                        }
                    }
                }
            });

            // 북마크
            holder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles based on the word's current flag. It updates the icon, sends the new
                    // state to the presenter, and stores it on the word at the bound position so
                    // later taps and rebinds see it.
                    if (voca.isIs_bookmark()) {
                        holder.bookmarkButton.setImageResource(R.drawable.btn_bookmark_n);
                        presenter.updateVocaBookmark(ttid, voca.getBvid(), Boolean.FALSE);
                        vocaList.get(position).setIs_bookmark(false);
                    } else {
                        holder.bookmarkButton.setImageResource(R.drawable.btn_bookmark_p);
                        presenter.updateVocaBookmark(ttid, voca.getBvid(), Boolean.TRUE);
                        vocaList.get(position).setIs_bookmark(true);
                    }
                }
            });

            // 플리핑
            holder.cardView.setOnClickListener(new CardClickListener(this, holder, voca));
        }

        @Override
        public VocaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_study_detail_voca_cardview, parent, false);
            VocaViewHolder rowViewHolder = new VocaViewHolder(itemLayoutView);
            return rowViewHolder;
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the count matches showVocaList's refill once the adapter
            // is notified.
            return vocaList.size();
        }

        /**
         * Holds the card's front side (word text, listen and bookmark buttons) and its meaning
         * side, which the flip listeners switch between.
         */
        public class VocaViewHolder extends RecyclerView.ViewHolder {

            ImageButton listenButton;
            ImageButton bookmarkButton;
            TextView contentTextView;
            CardView cardView;
            ConstraintLayout frontLayout; // 앞면 부분
            ConstraintLayout meaningLayout;
            TextView meaningTextView;

            /**
             * Looks up each card view once, so later binds reuse the references.
             */
            public VocaViewHolder(View view) {
                super(view);
                contentTextView = (TextView) view.findViewById(R.id.textview_studydetailvoca_content);
                bookmarkButton = (ImageButton) view.findViewById(R.id.button_studydetailvoca_bookmark);
                listenButton = (ImageButton) view.findViewById(R.id.imagebutton_studydetailvoca_listen);
                cardView = (CardView) view.findViewById(R.id.cardview_studydetail_voca);
                frontLayout = (ConstraintLayout) view.findViewById(R.id.constraintlayout_studydetail_main);
                meaningLayout = (ConstraintLayout) view.findViewById(R.id.constraintlayout_studydetail_mean);
                meaningTextView = (TextView) view.findViewById(R.id.textview_studydetail_mean);
            }
        }
    }
}
