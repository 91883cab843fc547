/*
 * Shows a full-screen dialog that steps through a list of vocabulary cards, playing each word's
 * audio from its TTS URL and letting the user bookmark it or mark it known or unknown. The list
 * arrives as a parcelable argument built by newInstance. currentIndex is the shared cursor that
 * showVoca, the click handlers and the card animations read and advance. A known word slides out
 * as the prev card and the next word loads. An unknown word flips to its meaning card, waits two
 * seconds, then slides away. Results go to VocaActionListener, and one MediaPlayer is reused for
 * every word.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.study.detail.model.entity.Voca;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VocaDialogFragment extends DialogFragment {

    /**
     * View animations loaded in onCreateView; each is one shared object, so setting a listener on
     * it replaces the listener set earlier.
     */
    Animation prevCardOutAnimation;
    Animation meanCardOutAnimation;
    Animation currentCardFadeInAnimation;
    /**
     * Shared by the know and dont-know buttons: a 100 ms shrink to 95% around the button's centre.
     */
    Animation pressAnimation;

    /**
     * Receives bookmark, known/unknown and close events; it is called without a null check, so
     * setListener must run before the user can click.
     */
    public VocaActionListener listener;
    /**
     * One player reused for every word; set to null once released.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Replaced by the argument list in onCreateView; stays empty if no arguments were given.
     */
    private List<Voca> vocaList = new ArrayList<Voca>();
    /**
     * Position of the word on the current card; advanced only by the card animation callbacks.
     */
    private int currentIndex = 0;
    /**
     * Set only when onPause actually paused playing audio, so onResume restarts playback just in
     * that case.
     */
    private boolean pausedInBackground = false;

    @BindView(R.id.framelayout_vocadialog)
    FrameLayout vocaDialog;

    @BindView(R.id.button_vocadialog_bookmark)
    ImageButton bookmarkButton;

    @BindView(R.id.button_vocadialog_bookmark_prev)
    ImageButton bookmarkButtonPrev;

    @BindView(R.id.textview_vocadialog_count)
    TextView countTextView;

    @BindView(R.id.button_vocadialog_listen)
    ImageButton listenButton;

    @BindView(R.id.textview_vocadialog_content)
    TextView contentTextView;

    @BindView(R.id.button_vocadialog_know)
    Button knowButton;

    @BindView(R.id.button_vocadialog_dontknow)
    Button dontknowButton;

    @BindView(R.id.studydetail_voca_card_mean)
    ConstraintLayout meanCardView;

    @BindView(R.id.textview_vocadialogmean_content)
    TextView meanContentTextView;

    @BindView(R.id.textview_vocadialogmean_mean)
    TextView meanMeanTextView;

    @BindView(R.id.studydetail_voca_card_current)
    ConstraintLayout currentCardView;

    @BindView(R.id.studydetail_voca_card_prev)
    ConstraintLayout prevCardView;

    @BindView(R.id.textview_vocadialog_count_prev)
    TextView countTextView_prev;

    @BindView(R.id.textview_vocadialog_content_prev)
    TextView contentTextView_prev;


    @OnClick(R.id.button_vocadialog_bookmark)
    public void onClickBookmark() {
        // Toggles the flag on the Voca object in the list, swaps the icon to match and reports the
        // new state with the word's bvid.
        if (vocaList.get(currentIndex).isIs_bookmark()) {
            vocaList.get(currentIndex).setIs_bookmark(false);
            bookmarkButton.setImageResource(R.drawable.btn_bookmark_n);
            listener.updateBookmark(vocaList.get(currentIndex).getBvid(), false);
        }
        else {
            vocaList.get(currentIndex).setIs_bookmark(true);
            bookmarkButton.setImageResource(R.drawable.btn_bookmark_p);
            listener.updateBookmark(vocaList.get(currentIndex).getBvid(), true);
        }
    }

    @OnClick(R.id.imageview_vocadialog_close)
    public void onClickClosed() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listener.close();
        dismiss();
    }

    @OnClick(R.id.button_vocadialog_listen)
    public void onClickListen() {
        // The button stays unclickable and shows the pressed icon until the completion listener
        // set in onCreateView restores both; a player that is not playing starts, otherwise it
        // pauses.
        listenButton.setClickable(false);
        listenButton.setImageResource(R.drawable.btn_voca_listen_p);
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else
            mediaPlayer.pause();
    }


    @OnClick(R.id.button_vocadialog_know)
    public void onClickKnow() {
        // pressAnimation holds one listener, so the one attached here replaces whatever a
        // dont-know click left; it still fires because the animation ends 100 ms later.
        knowButton.startAnimation(pressAnimation);
        pressAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Marks the word known both for the listener and on the local list.
                listener.setKnown(currentIndex, true);
                vocaList.get(currentIndex).setIs_known(true);
                // Example with five words: at index 3 the card slides out and index 4 is shown; at
                // index 4, 4 < 4 fails and the dialog closes.
                if (currentIndex < vocaList.size() - 1)
                    slideOutPrevCard(vocaList.get(currentIndex));
                else
                    closeDialog();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick(R.id.button_vocadialog_dontknow)
    public void onClickDontKnow() {
        dontknowButton.startAnimation(pressAnimation);
        pressAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the listener is told here; the local Voca keeps its known flag as it was.
                listener.setKnown(currentIndex, false);
                flipToMean();
                // The 2000 ms delay leaves the meaning card on screen before moving on; the same
                // last-word check as the known path picks next word or close.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentIndex < vocaList.size() - 1)
                            showNextVoca();
                        else
                            closeDialog();
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void closeDialog() {
        listener.close();
        dismiss();
    }

    /**
     * Slides the meaning card out while the current card fades in.
     */
    private void showNextVoca() {
        meanCardView.startAnimation(meanCardOutAnimation);
        currentCardView.startAnimation(currentCardFadeInAnimation);
        meanCardOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The index moves and the next word loads as soon as the slide starts, so the
                // current card fades in already showing it.
                currentIndex += 1;
                if (currentIndex < vocaList.size())
                    showVoca(vocaList.get(currentIndex));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Returns to the resting state: only the current card visible and on top.
                prevCardView.setVisibility(View.GONE);
                currentCardView.setVisibility(View.VISIBLE);
                meanCardView.setVisibility(View.GONE);
                currentCardView.bringToFront();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Two-stage flip: the current card rotates away, then at its end the meaning card is filled
     * from the current word, made the only visible card and rotated in.
     */
    private void flipToMean() {
        Animator flipDownAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_down);
        Animator flipUpAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.card_flip_up);
        flipDownAnimator.setTarget(currentCardView);
        flipUpAnimator.setTarget(meanCardView);
        flipDownAnimator.start();
        flipDownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // currentIndex has not advanced yet on this path, so the meaning shown belongs to
                // the word just answered.
                meanMeanTextView.setText(vocaList.get(currentIndex).getMeaning());
                meanContentTextView.setText(vocaList.get(currentIndex).getContent());
                prevCardView.setVisibility(View.GONE);
                currentCardView.setVisibility(View.GONE);
                meanCardView.setVisibility(View.VISIBLE);
                meanCardView.bringToFront();
                flipUpAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Copies the answered word and its count into the prev card so it can slide away while the
     * current card fades in beneath it.
     */
    public void slideOutPrevCard(Voca voca) {
        contentTextView_prev.setText(voca.getContent());
        // With currentIndex 2 of 5 words this reads "3 / 5", the same count the current card
        // showed.
        countTextView_prev.setText((currentIndex + 1) + " / " + vocaList.size());
        prevCardView.startAnimation(prevCardOutAnimation);
        currentCardView.startAnimation(currentCardFadeInAnimation);
        prevCardOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The prev card goes on top and shows for the slide; the meaning card is hidden in
                // case it was left visible.
                meanCardView.setVisibility(View.GONE);
                prevCardView.setVisibility(View.VISIBLE);
                prevCardView.bringToFront();

                currentCardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The index advances only when the slide finishes; the guard keeps showVoca from
                // being called past the last word.
                currentIndex += 1;
                if (currentIndex < vocaList.size()) {
                    showVoca(vocaList.get(currentIndex));
                    meanCardView.setVisibility(View.GONE);
                    prevCardView.setVisibility(View.GONE);
                    currentCardView.setVisibility(View.VISIBLE);
                    currentCardView.bringToFront();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getArguments();
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prevCardOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.card_flip_left_out);
        meanCardOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.card_flip_right_out);
        currentCardFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.studydetail_voca_fadein);
        AnimationUtils.loadAnimation(getContext(), R.anim.studydetail_voca_fadein_shadow);
        // Scales both axes from 1 to 0.95 about the button centre, with pivots 0.5 and 0.5
        // relative to the view itself.
        pressAnimation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        pressAnimation.setDuration(100);
        pressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // Window animation style and transparent background are set before the layout is inflated.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.layout_voca_dialog, container);
        // Binds fields and click handlers through the matching _ViewBinding class; the view fields
        // are non-null only after this.
        ButterKnife.bind(this, view);

        // Starts with only the current card visible and on top.
        resetCardViews();
        mediaPlayer = new MediaPlayer();
        // When a word's audio finishes, the listen button returns to its normal icon and becomes
        // clickable again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                listenButton.setImageResource(R.drawable.btn_voca_listen_n);
                listenButton.setClickable(true);
            }
        });

        // The list must be non-empty here, since the first word is shown straight away at index 0.
        if (getArguments() != null) {
            vocaList = getArguments().getParcelableArrayList("vocaList");
            showVoca(vocaList.get(currentIndex));
        }

        // Touching outside does not close the dialog; the close button does.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    private void resetCardViews() {
        currentCardView.bringToFront();
        prevCardView.setVisibility(View.GONE);
        currentCardView.setVisibility(View.VISIBLE);
        meanCardView.setVisibility(View.GONE);
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList of Parcelable Voca objects
     * or the cast throws ClassCastException.
     */
    public static VocaDialogFragment newInstance(List<Voca> vocaList) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("vocaList", (ArrayList<? extends Parcelable>) vocaList);
        VocaDialogFragment fragment = new VocaDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Implemented by the host: updateBookmark gets the word's bvid and new state, setKnown the
     * list index and result, close the end of the session.
     */
    public interface VocaActionListener {
        public void updateBookmark(String bvid, Boolean bookmark);
        public void setKnown(int index, Boolean know);
        public void close();
    }

    /**
     * Fills the current card from the word and starts loading its audio; the count uses
     * currentIndex, so callers update the index first.
     */
    private void showVoca(Voca voca) {
        if (voca.isIs_bookmark()) {
            bookmarkButton.setImageResource(R.drawable.btn_bookmark_p);
            // The prev card's icon is set too, so it already matches when this word later slides
            // out.
            bookmarkButtonPrev.setImageResource(R.drawable.btn_bookmark_p);
        }
        else {
            bookmarkButton.setImageResource(R.drawable.btn_bookmark_n);
            bookmarkButtonPrev.setImageResource(R.drawable.btn_bookmark_n);
        }
        contentTextView.setText(voca.getContent());

        countTextView.setText((currentIndex + 1) + " / " + vocaList.size());

        // stop and reset return the reused player to idle so a new data source can be set.
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(voca.getTts_url());
            // Once prepared, the audio plays at once through onClickListen, which also keeps the
            // button locked.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    onClickListen();
                }
            });
            // The button stays locked while the audio is fetched asynchronously.
            listenButton.setClickable(false);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On an IOException the stack trace is printed and the word stays on screen without
            // audio.
            e.printStackTrace();
        }
    }

    public void setListener(VocaActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedInBackground = true;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume stretches the dialog window to fill the screen in both directions.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        // Only audio that onPause paused is restarted; the flag is cleared first so it is used
        // once.
        if (pausedInBackground && mediaPlayer != null) {
            pausedInBackground = false;
            mediaPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        // The player may already be released by onClickClosed or onDetach; the null check and
        // reset to null keep it to one release.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Whichever of onDestroy and onDetach runs first releases the player; the other then finds
        // null.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDetach();
    }
}
