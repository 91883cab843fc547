/* Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart): keeps its line data
 * and settings and draws each set as a straight line through its points (2.5 dp wide, the
 * library's default), in the set's colour. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void drawSet(Canvas canvas, DataSet<?> set, Paint paint) {
        Path line = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) line.moveTo(pixelX(e.getX()), pixelY(e.getY()));
            else line.lineTo(pixelX(e.getX()), pixelY(e.getY()));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.5f * getResources().getDisplayMetrics().density);
        canvas.drawPath(line, paint);
    }
}
