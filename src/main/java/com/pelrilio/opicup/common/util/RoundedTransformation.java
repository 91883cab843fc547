/*
 * Picasso calls transform on each loaded bitmap. The source is painted through a BitmapShader into
 * a new bitmap of the same size. It is first drawn as a rounded rectangle inset by margin, then
 * plain rectangles square off the corners that are not to be rounded. key() identifies the
 * transformed result in Picasso's cache.
 */
package com.pelrilio.opicup.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of a loaded image with the given radius, inside the given margin: all four
 * corners, or only the top or only the bottom ones.
 */
public class RoundedTransformation implements Transformation {

    private final int radius;
    private final int margin;
    private final boolean roundTop;
    private final boolean roundBottom;

    public RoundedTransformation(int radius, int margin) {
        this(radius, margin, true, true);
    }

    public RoundedTransformation(int radius, int margin, boolean roundTop, boolean roundBottom) {
        this.radius = radius;
        this.margin = margin;
        this.roundTop = roundTop;
        this.roundBottom = roundBottom;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // ARGB_8888 has an alpha channel, so the margin and the cut-off corners stay transparent.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(output);
        float right = source.getWidth() - margin;
        float bottom = source.getHeight() - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // Square corners where they are not to be rounded.
        if (!roundTop) {
            // Covers a top band radius high, from y=margin down. With margin 4 and radius 10, that
            // is y 4 to 14, clamped to bottom when the image is shorter.
            canvas.drawRect(new RectF(margin, margin, right, Math.min(margin + radius, bottom)), paint);
        }
        if (!roundBottom) {
            canvas.drawRect(new RectF(margin, Math.max(bottom - radius, margin), right, bottom), paint);
        }
        // Picasso expects the source to be recycled when a different bitmap is returned.
        if (source != output) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Every constructor argument is in the key, so differently rounded versions of one image
        // get separate cache entries.
        return "rounded(" + radius + "," + margin + "," + roundTop + "," + roundBottom + ")";
    }
}
