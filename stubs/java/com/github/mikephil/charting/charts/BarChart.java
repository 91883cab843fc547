/* Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart): keeps its bar data and
 * settings and draws each entry as a bar of the data's bar width, centred on its x, from 0 to its
 * value, in the set's colour; half a bar width is kept beyond the first and last bar. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    @Override
    float xSpace() {
        return data.getBarWidth() / 2;
    }

    @Override
    void drawSet(Canvas canvas, DataSet<?> set, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        float half = data.getBarWidth() / 2;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            canvas.drawRect(pixelX(e.getX() - half), pixelY(Math.max(e.getY(), 0)),
                    pixelX(e.getX() + half), pixelY(Math.min(e.getY(), 0)), paint);
        }
    }
}
