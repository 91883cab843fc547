/*
 * Draws one series as a pie wedge and then overlays its outer edge details in their own colours.
 * draw lets the base class act first and fills the wedge only when that call returns false.
 * processEdgeDetail then clips the canvas to each outer edge's cached oval and repaints the same
 * wedge through drawClippedArc. The shared mPaint is borrowed for each overlay and put back
 * afterwards.
 */
package com.hookedonplay.decoviewlib.charts;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.Log;

import java.util.ArrayList;

/**
 * Pie series specific drawing logic
 */
public class PieSeries extends ChartSeries {

    public PieSeries(SeriesItem data, int circlePadding, int startAngle) {
        super(data, circlePadding, startAngle);
    }

    private void processEdgeDetail(Canvas canvas) {
        final ArrayList<EdgeDetail> edgeDetails = getSeriesItem().getEdgeDetail();
        if (edgeDetails == null) return;

        for (EdgeDetail ed : edgeDetails) {
            final boolean isInnerEdge = (ed.getEdgeType() == EdgeDetail.EdgeType.EDGE_INNER);
            if (isInnerEdge) {
                Log.w(TAG, "EDGE_INNER Not Yet Implemented for pie chart");
                continue;
            }

            //Generate path if not already generated for this edge detail
            if (ed.getClipPath() == null) {

                //the distance from the edge of the slice to the outer edge of the edge detail
                final float distanceToEdge = (ed.getRatio() - 0.5f) * mPaint.getStrokeWidth();

                // Example: a ratio of 0.7 with a stroke width of 20 gives 4, so the oval is the
                // inset bounds shrunk by 4 on every side. A ratio of 0.5 gives 0, and the oval
                // then matches the slice bounds. The path is stored on the EdgeDetail and reused
                // on later draws.
                final Path path = new Path();
                final RectF oval = new RectF(mBoundsInset);
                oval.inset(distanceToEdge, distanceToEdge);
                path.addOval(oval, Path.Direction.CW);
                ed.setClipPath(path);
            }

            final Region.Op regionOp = isInnerEdge ? Region.Op.INTERSECT : Region.Op.DIFFERENCE;
            drawClippedArc(canvas, ed.getClipPath(), ed.getColor(), regionOp);
        }
    }

    @Override
    public boolean draw(Canvas canvas, RectF bounds) {
        if (super.draw(canvas, bounds)) return true;

        drawArc(canvas);
        processEdgeDetail(canvas);

        return true;
    }

    protected void drawArc(Canvas canvas) {
        // useCenter is true, so the arc is closed through the centre of the oval, which gives a
        // filled wedge rather than a bare curve.
        canvas.drawArc(mBoundsInset, mArcAngleStart, mArcAngleSweep, true, mPaint);
    }

    protected void drawClippedArc(Canvas canvas, Path path, int overrideColor, Region.Op regionOp) {
        // The save before clipping is paired with a restore on both exits, so the clip never
        // carries over into later drawing on this canvas.
        canvas.save();
        try {
            canvas.clipPath(path, regionOp);
        } catch (UnsupportedOperationException uoe) {
            Log.w(TAG, "clipPath unavailable on API 11 - 17 without disabling hardware acceleration. (EdgeDetail functionality requires clipPath). Call DecoView.enableCompatibilityMode() to enable");
            canvas.restore();
            return;
        }

        final int tempColor = mPaint.getColor();
        final Shader tempShader = mPaint.getShader();
        // The colour is overridden and the shader cleared so the overlay is one solid colour; both
        // are put back after the draw so the main series keeps its look.
        mPaint.setColor(overrideColor);
        mPaint.setShader(null);

        drawArc(canvas);

        //restore
        mPaint.setColor(tempColor);
        mPaint.setShader(tempShader);
        canvas.restore();
    }
}
