/* Stand-in for com.prolificinteractive.materialcalendarview.DayViewDecorator
 * (MaterialCalendarView): picks days and decorates their views. */
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
