/*
 * Shows a dialog that first plays a looping Lottie waiting animation with a guide text, then, when
 * showResult is called, swaps to a score panel with a frame animation and a confirm button.
 * onCreateView builds the waiting state and binds the views through ButterKnife, so showResult may
 * only be called after the view exists. The guide text moves on with each repeat of the Lottie
 * loop, counted in repeatCount. The frame animation field is shared by showResult, onPause and
 * onDestroy, and stays null below API 26. Confirm clicks go to confirmListener, which must be set
 * before the button is tapped.
 */
package com.pelrilio.opicup.common.view.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrilio.opicup.R;

public class AssessDialogFragment extends androidx.fragment.app.DialogFragment {

    private View rootView;
    /**
     * Number of completed Lottie loops; it lives on the fragment rather than the view, so it is
     * not reset if the view is created again.
     */
    private int repeatCount = 0;
    /**
     * Frame animation taken from animationImageView; it is assigned only on API 26 and above and
     * otherwise stays null, which is why every start and stop checks it first.
     */
    public AnimationDrawable animation;

    @BindView(R.id.animationview)
    LottieAnimationView animationView;
    @BindView(R.id.textview_assessdialogfragment_guide)
    TextView guideTextView;
    @BindView(R.id.relativelayout_assessdialogfragment_score)
    RelativeLayout scoreRelativeLayout;
    @BindView(R.id.textview_assessdialogfragment_scorecontent)
    TextView scoreContentTextView;
    @BindView(R.id.textview_assessdialogfragment_score)
    TextView scoreTextView;
    @BindView(R.id.cardview_assessdialogfragment)
    CardView cardView;
    @BindView(R.id.imageview_assessdialogfragment)
    ImageView animationImageView;
    /**
     * Callback for the confirm button; the fragment never dismisses itself on confirm, so the
     * implementer decides what happens next.
     */
    public interface ConfirmListener {
        public abstract void onConfirm();
    }
    public ConfirmListener confirmListener;

    /**
     * Stops the frame animation while the fragment is not in front; onResume does not restart it,
     * only showResult starts it.
     */
    @Override
    public void onPause() {
        if (animation != null) {
            animation.stop();
        }
        super.onPause();
    }

    /**
     * The size is applied here because the dialog window exists by now; width and height come from
     * fixed dimension resources and replace whatever size the window had.
     */
    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = getResources().getDimensionPixelSize(R.dimen.custom_dialog_fragment_width);
        attributes.height = getResources().getDimensionPixelSize(R.dimen.custom_dialog_fragment_height);
        getDialog().getWindow().setAttributes(attributes);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Switches from the waiting state to the result state: it cancels and hides the Lottie view,
     * hides the guide, reveals the score panel that onCreateView left INVISIBLE, and starts the
     * frame animation when there is one. It uses the bound views, so call it only after
     * onCreateView.
     */
    public void showResult(String examId, String scoreContent, String score) {
        this.animationView.cancelAnimation();
        this.animationView.setVisibility(View.GONE);
        guideTextView.setVisibility(View.GONE);
        scoreRelativeLayout.setVisibility(View.VISIBLE);
        if (animation != null) {
            animation.start();
        }
        if (scoreContentTextView != null && scoreTextView != null) {
            this.scoreContentTextView.setText(scoreContent);
            this.scoreTextView.setText(score);
            if (animation != null) {
                animation.start();
            }
        }
    }

    @OnClick(R.id.button_assessdialogfragment_confirm)
    public void onClickResult() {
        // confirmListener is used without a null check, so setConfirmListener must have been
        // called before the first tap.
        this.confirmListener.onConfirm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In a DialogFragment the dialog already exists when onCreateView runs, so its window can
        // be styled here; the transparent background lets only the card show.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.layout_assess_dialog, container, false);
        ButterKnife.bind(this, rootView);
        cardView.setCardElevation(0);
        // INVISIBLE rather than GONE keeps the score panel's space reserved while the waiting
        // animation plays.
        this.scoreRelativeLayout.setVisibility(View.INVISIBLE);
        this.animationView.setAnimation("assess_animation.json");
        this.animationView.setVisibility(View.VISIBLE);
        this.guideTextView.setVisibility(View.VISIBLE);
        // Loops without end; only cancelAnimation in showResult stops it, and every loop fires
        // onAnimationRepeat below.
        this.animationView.setRepeatCount(ValueAnimator.INFINITE);
        this.animationView.playAnimation();
        this.animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            // The guide text changes as the waiting animation keeps repeating.
            @Override
            public void onAnimationRepeat(Animator animator) {
            // Trace: the first repeat makes repeatCount 1 and shows string 03, the second makes it
            // 2 and shows 02, and the third and every later repeat show 01; before the first
            // repeat the guide keeps its layout text.
            repeatCount++;
            if(repeatCount > 2) {
                guideTextView.setText(AssessDialogFragment.this.getContext().getString(R.string.assess_dialog_fragment_01));
            } else if(repeatCount > 1) {
                guideTextView.setText(AssessDialogFragment.this.getContext().getString(R.string.assess_dialog_fragment_02));
            } else if(repeatCount > 0) {
                guideTextView.setText(AssessDialogFragment.this.getContext().getString(R.string.assess_dialog_fragment_03));
            }
        }
    });
        // Frame animation on API 26+, a still image otherwise.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            animationImageView.setImageResource(R.drawable.assess_animation);
            // The cast assumes assess_animation is an animation-list drawable; it is not started
            // here, only in showResult.
            animation = ((AnimationDrawable) animationImageView.getDrawable());
        } else {
            animationImageView.setImageResource(R.drawable.assess_014);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (animation != null) {
            animation.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
