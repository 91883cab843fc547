/* Stand-in for com.github.zagum.speechrecognitionview.RecognitionProgressView
 * (RecognitionProgressView): becomes the SpeechRecognizer's listener and hands every event on to
 * the listener set on it. While playing it draws one bar per colour, as tall as the last sound
 * level allows; otherwise small dots. */
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

public class RecognitionProgressView extends View implements RecognitionListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private RecognitionListener listener;
    private int[] colors = {0xFF4285F4, 0xFFEA4335, 0xFFFBBC05, 0xFF34A853, 0xFF4285F4};
    private int[] barMaxHeights = {60, 46, 70, 54, 64};
    private int circleRadius = 5;
    private int spacing = 11;
    private int idleAmplitude = 2;
    private int rotationRadius = 25;
    private boolean playing;
    private float level;

    public RecognitionProgressView(Context context) {
        super(context);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(this);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        this.listener = listener;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setBarMaxHeightsInDp(int[] heights) {
        barMaxHeights = heights;
    }

    public void setCircleRadiusInDp(int radius) {
        circleRadius = radius;
    }

    public void setSpacingInDp(int spacing) {
        this.spacing = spacing;
    }

    public void setIdleStateAmplitudeInDp(int amplitude) {
        idleAmplitude = amplitude;
    }

    public void setRotationRadiusInDp(int radius) {
        rotationRadius = radius;
    }

    /**
     * Only flags the bars on and redraws; the library runs an idle animation, but here the picture
     * changes only when onRmsChanged or stop redraws it.
     */
    public void play() {
        playing = true;
        invalidate();
    }

    public void stop() {
        playing = false;
        level = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = circleRadius * density;
        float step = 2 * r + spacing * density;
        float x = getWidth() / 2f - step * (colors.length - 1) / 2f;
        for (int i = 0; i < colors.length; i++, x += step) {
            float half = (playing ? idleAmplitude + level * barMaxHeights[i % barMaxHeights.length] : 0) * density / 2;
            paint.setColor(colors[i]);
            canvas.drawRoundRect(x - r, getHeight() / 2f - r - half, x + r, getHeight() / 2f + r + half, r, r, paint);
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (listener != null) listener.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        if (listener != null) listener.onBeginningOfSpeech();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // Maps -2..10 dB onto 0..1 and clamps, so 4 dB gives 6 / 12 = 0.5 and each bar grows by
        // half its max height; the level is kept even while stopped but drawn only when playing.
        level = Math.max(0f, Math.min(1f, (rmsdB + 2f) / 12f));
        invalidate();
        if (listener != null) listener.onRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (listener != null) listener.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        if (listener != null) listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        if (listener != null) listener.onError(error);
    }

    @Override
    public void onResults(Bundle results) {
        if (listener != null) listener.onResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (listener != null) listener.onPartialResults(partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (listener != null) listener.onEvent(eventType, params);
    }
}
