package com.pelrilio.opicup.common.util;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * An AnimationDrawable with the frames of the given one, which tells its listener when a run of the
 * frames ends, so that the loading view can fade out after a whole run.
 */
public class LoadingAnimationDrawable extends AnimationDrawable {

    public interface OnFinishListener {
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnFinishListener onFinishListener;

    public LoadingAnimationDrawable(AnimationDrawable frames) {
        for (int i = 0; i < frames.getNumberOfFrames(); i++) {
            addFrame(frames.getFrame(i), frames.getDuration(i));
        }
        setOneShot(frames.isOneShot());
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public boolean selectDrawable(int index) {
        boolean changed = super.selectDrawable(index);
        final OnFinishListener listener = onFinishListener;
        if (listener != null && index == getNumberOfFrames() - 1) {
            onFinishListener = null;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish();
                }
            }, getDuration(index));
        }
        return changed;
    }
}
