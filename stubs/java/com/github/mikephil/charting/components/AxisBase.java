/* Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart): keeps an axis's
 * range, lines, label count and label formatter. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    /** Null while the chart works the bound out from its data. */
    protected Float axisMaximum;
    protected Float axisMinimum;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected int labelCount = 6;
    protected IAxisValueFormatter valueFormatter;

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void resetAxisMaximum() {
        axisMaximum = null;
    }

    public boolean isAxisMaxCustom() {
        return axisMaximum != null;
    }

    public boolean isAxisMinCustom() {
        return axisMinimum != null;
    }

    /** The bound the app set (read it after isAxisMaxCustom / isAxisMinCustom). */
    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
