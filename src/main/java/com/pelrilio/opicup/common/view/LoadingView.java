/*
 * Shows a full-window loading overlay: building it inflates the loading layout, wraps the frame
 * animation drawable, attaches itself to the activity's decor view and starts the animation at
 * once. dismiss waits for the drawable's finish callback, then fades the loading layout out and
 * removes it from its parent. The context passed in must be an Activity, because both steps cast
 * it to reach the window.
 */
package com.pelrilio.opicup.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrilio.opicup.R;
import com.pelrilio.opicup.common.util.LoadingAnimationDrawable;

public class LoadingView extends RelativeLayout {

    private Context context;

    public LoadingAnimationDrawable loadingDrawable;

    public LoadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added explicitly, so the inflated tree becomes
        // this view's child.
        addView(inflater.inflate(R.layout.layout_loading, this, false));

        View alphaView = findViewById(R.id.view_loading);
        ImageView imageView = (ImageView) findViewById(R.id.imageview_loading);

        alphaView.setBackgroundColor(getResources().getColor(R.color.white_background, this.getContext().getTheme()));

        loadingDrawable = new LoadingAnimationDrawable((AnimationDrawable) getResources().getDrawable(R.drawable.loading_animation, context.getTheme()));
        imageView.setBackground(loadingDrawable);
        // Adding to the decor view lays the overlay over the activity's content without the caller
        // placing it in a layout.
        ViewGroup rootView = (ViewGroup) ((Activity)context).getWindow().getDecorView();
        rootView.addView(this);

        loadingDrawable.start();
    }

    public void dismiss() {

        // Nothing happens right away: the fade-out starts only when the drawable reports it has
        // finished.
        loadingDrawable.setOnFinishListener(new LoadingAnimationDrawable.OnFinishListener() {
            @Override public void onFinish() {

                final RelativeLayout layout = (RelativeLayout) ((ViewGroup) ((Activity)context).findViewById(R.id.relativelayout_loading));

                // If the loading layout is no longer in the activity, as after an earlier dismiss
                // removed it, the callback does nothing.
                if( layout != null ) {

                loadingDrawable.stop();

                Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hide_alpha);
                layout.startAnimation(alphaAnimation);

                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                    }

                    // Removal waits for the fade to end, so the alpha animation is visible before
                    // the view goes.
                    @Override public void onAnimationEnd(Animation animation) {
                        ((ViewGroup) layout.getParent()).removeView(layout);
                    }

                    @Override public void onAnimationRepeat(Animation animation) {
                    }
                });
                }
            }
        });
    }
}
