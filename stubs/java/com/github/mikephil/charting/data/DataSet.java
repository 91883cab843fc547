/* Stand-in for com.github.mikephil.charting.data.DataSet (MPAndroidChart), with the members of its
 * base BaseDataSet: keeps the entries, label, colours, value text and value formatter. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public abstract class DataSet<T extends Entry> {

    protected List<T> values;
    protected final String label;
    protected int color = Color.rgb(140, 234, 255);
    protected int valueTextColor = Color.BLACK;
    protected float valueTextSize = 17f;
    protected boolean drawValues = true;
    protected IValueFormatter valueFormatter;

    public DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    /**
     * Only swaps the list here; MPAndroidChart also recomputes the set's bounds.
     */
    public void setValues(List<T> values) {
        this.values = values;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /**
     * Stored as given, while MPAndroidChart converts this size from dp to pixels.
     */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
