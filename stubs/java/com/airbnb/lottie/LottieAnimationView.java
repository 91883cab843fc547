/* Stand-in for com.airbnb.lottie.LottieAnimationView (Lottie): plays for the length of the
 * animation asset (frames ip..op at fr frames a second, read from its JSON) on a ValueAnimator,
 * which calls the added listeners (start, repeat, end, cancel). In place of the animation's art it
 * draws a plain shape at the asset's size (w by h dp): a blue disc swept round as the animation
 * plays. */
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONObject;

import java.io.InputStream;

public class LottieAnimationView extends ImageView {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int width;
    private int height;

    /** The shape: a disc, swept as far round as the animation has played. */
    private final Drawable frame = new Drawable() {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            float side = Math.min(getBounds().width(), getBounds().height());
            RectF disc = new RectF(0, 0, side, side);
            disc.offset(getBounds().exactCenterX() - side / 2, getBounds().exactCenterY() - side / 2);
            paint.setColor(0xFF2563EB);
            canvas.drawArc(disc, -90, 360 * (Float) animator.getAnimatedValue(), true, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public LottieAnimationView(Context context) {
        super(context);
        redrawAsItPlays();
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        redrawAsItPlays();
    }

    private void redrawAsItPlays() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                frame.invalidateSelf();
            }
        });
    }

    /**
     * Reads the asset's frame range, rate and size (in dp, as Lottie scales it) and shows the shape
     * at that size; a missing or unreadable asset fails as in Lottie.
     */
    public void setAnimation(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            double frames = json.getDouble("op") - json.optDouble("ip", 0);
            animator.setDuration(Math.round(frames / json.getDouble("fr") * 1000));
            float density = getResources().getDisplayMetrics().density;
            width = Math.round(json.getInt("w") * density);
            height = Math.round(json.getInt("h") * density);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to parse composition " + assetName, e);
        }
        setImageDrawable(null);
        setImageDrawable(frame);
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
