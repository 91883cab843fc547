/* Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart): one point, with an
 * optional icon. */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/**
 * Coordinates are final here, unlike MPAndroidChart, which offers setX and setY.
 */
public class Entry {

    protected final float x;
    protected final float y;
    protected final Drawable icon;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Drawable icon) {
        this.x = x;
        this.y = y;
        this.icon = icon;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
