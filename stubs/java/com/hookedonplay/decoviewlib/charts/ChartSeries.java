/* Stand-in for com.hookedonplay.decoviewlib.charts.ChartSeries (DecoView): base of a drawn series.
 * draw() works out the inset bounds and the arc for the item's value; subclasses then paint it.
 * DecoView draws its rings through it, and the tree's own pie series
 * (com/hookedonplay/decoviewlib/charts/PieSeries.java in src/main/java) extends it. */
package com.hookedonplay.decoviewlib.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class ChartSeries {

    protected static final String TAG = "DecoView";

    protected final SeriesItem mSeriesItem;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mBoundsInset = new RectF();
    protected float mArcAngleStart;
    protected float mArcAngleSweep;
    private final int mTotalAngle;
    private final int mRotateAngle;

    public ChartSeries(SeriesItem seriesItem, int totalAngle, int rotateAngle) {
        mSeriesItem = seriesItem;
        mTotalAngle = totalAngle;
        mRotateAngle = rotateAngle;
        mPaint.setColor(seriesItem.getColor());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(seriesItem.getLineWidth());
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public SeriesItem getSeriesItem() {
        return mSeriesItem;
    }

    /** Returns true when there is nothing for the subclass to paint. */
    public boolean draw(Canvas canvas, RectF bounds) {
        mBoundsInset.set(bounds);
        PointF inset = mSeriesItem.getInset();
        if (inset != null) {
            mBoundsInset.inset(inset.x, inset.y);
        }
        float min = mSeriesItem.getMinValue();
        float share = (mSeriesItem.getInitialValue() - min) / (mSeriesItem.getMaxValue() - min);
        mArcAngleStart = mRotateAngle - 90;
        mArcAngleSweep = Math.max(0f, Math.min(1f, share)) * mTotalAngle;
        return mArcAngleSweep == 0f || mBoundsInset.width() <= 0f;
    }
}
