/* Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart): the chart
 * area handed to value formatters; the app does not read it. */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
