/* Stand-in for com.github.mikephil.charting.interfaces.datasets.ILineDataSet (MPAndroidChart): the
 * type of a line set. */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
