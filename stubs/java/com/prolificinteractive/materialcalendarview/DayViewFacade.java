/* Stand-in for com.prolificinteractive.materialcalendarview.DayViewFacade (MaterialCalendarView):
 * collects the spans a decorator puts on a day's label. */
package com.prolificinteractive.materialcalendarview;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {

    final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    public void addSpan(Object span) {
        spans.add(span);
    }
}
