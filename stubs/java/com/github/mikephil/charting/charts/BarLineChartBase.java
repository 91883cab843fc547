/* Stand-in for com.github.mikephil.charting.charts.BarLineChartBase (MPAndroidChart), with the
 * members of its base Chart: a view that keeps its data, axes, legend, description and settings
 * and draws its data plainly (no axes, labels, legend or values): each data set in its colour,
 * inside the view less the viewport offsets the app sets, with x over the data's range and y over
 * the left axis's range (the minimum and maximum the app sets, else the data's). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    protected T data;
    protected String noDataText = "No chart data available.";
    protected boolean touchEnabled = true;
    protected boolean pinchZoom;
    protected boolean drawGridBackground;
    protected final float[] viewPortOffsets = new float[4];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Maps a value to the view: pixel = origin + value * scale. */
    private float originX, scaleX, originY, scaleY;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets[0] = left;
        viewPortOffsets[1] = top;
        viewPortOffsets[2] = right;
        viewPortOffsets[3] = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Object set : data.getDataSets()) {
            DataSet<?> d = (DataSet<?>) set;
            for (int i = 0; i < d.getEntryCount(); i++) {
                Entry e = d.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) return;
        if (axisLeft.isAxisMinCustom()) minY = axisLeft.getAxisMinimum();
        if (axisLeft.isAxisMaxCustom()) maxY = axisLeft.getAxisMaximum();
        minX -= xSpace();
        maxX += xSpace();
        float left = viewPortOffsets[0], top = viewPortOffsets[1];
        float right = getWidth() - viewPortOffsets[2], bottom = getHeight() - viewPortOffsets[3];
        scaleX = (right - left) / Math.max(maxX - minX, 1e-6f);
        originX = left - minX * scaleX;
        scaleY = -(bottom - top) / Math.max(maxY - minY, 1e-6f);
        originY = bottom - minY * scaleY;
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (Object set : data.getDataSets()) {
            paint.setColor(((DataSet<?>) set).getColor());
            drawSet(canvas, (DataSet<?>) set, paint);
        }
        canvas.restore();
    }

    /** Space kept beyond the first and last x value, in x units. */
    float xSpace() {
        return 0;
    }

    abstract void drawSet(Canvas canvas, DataSet<?> set, Paint paint);

    float pixelX(float x) {
        return originX + x * scaleX;
    }

    float pixelY(float y) {
        return originY + y * scaleY;
    }
}
