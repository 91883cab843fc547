/* Stand-in for com.airbnb.lottie.LottieAnimationView (Lottie): draws nothing, but plays for the
 * length of the animation asset (frames ip..op at fr frames a second, read from its JSON) on a
 * ValueAnimator, which calls the added listeners (start, repeat, end, cancel). */
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.InputStream;

public class LottieAnimationView extends ImageView {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the asset's frame range and rate; a missing or unreadable asset fails as in Lottie. */
    public void setAnimation(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            double frames = json.getDouble("op") - json.optDouble("ip", 0);
            animator.setDuration(Math.round(frames / json.getDouble("fr") * 1000));
        } catch (Exception e) {
            throw new IllegalStateException("Unable to parse composition " + assetName, e);
        }
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void playAnimation() {
        animator.start();
    }

    public void cancelAnimation() {
        animator.cancel();
    }
}
