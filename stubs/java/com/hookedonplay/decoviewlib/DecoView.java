/* Stand-in for com.hookedonplay.decoviewlib.DecoView (DecoView): a view that keeps the series
 * added to it and draws each as a ring arc from the top, filled to its value, without animation. */
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.ChartSeries;
import com.hookedonplay.decoviewlib.charts.SeriesItem;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {

    private final List<ChartSeries> series = new ArrayList<>();

    public DecoView(Context context) {
        super(context);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Returns the new series' index. */
    public int addSeries(SeriesItem item) {
        series.add(new ChartSeries(item, 360, 0) {
            @Override
            public boolean draw(Canvas canvas, RectF bounds) {
                if (!super.draw(canvas, bounds)) {
                    canvas.drawArc(mBoundsInset, mArcAngleStart, mArcAngleSweep, false, mPaint);
                }
                return true;
            }
        });
        invalidate();
        return series.size() - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float edge = 0f;
        for (ChartSeries s : series) {
            edge = Math.max(edge, s.getSeriesItem().getLineWidth() / 2);
        }
        RectF bounds = new RectF(edge, edge, getWidth() - edge, getHeight() - edge);
        for (ChartSeries s : series) {
            s.draw(canvas, bounds);
        }
    }
}
