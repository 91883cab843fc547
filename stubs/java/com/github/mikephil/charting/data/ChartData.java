/* Stand-in for com.github.mikephil.charting.data.ChartData (MPAndroidChart): the data sets a
 * chart shows. */
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T> {

    protected final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }
}
