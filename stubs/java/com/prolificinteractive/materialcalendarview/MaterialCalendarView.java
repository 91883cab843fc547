/* Stand-in for com.prolificinteractive.materialcalendarview.MaterialCalendarView
 * (MaterialCalendarView): shows one month as rows of tappable day labels under a title with
 * previous/next arrows. Tapping a day selects it (one at a time) and tells the listener; decorators
 * put their spans on the days they pick. */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Unlike the library, the month shows no weekday header and cannot be swiped, so it changes only
 * through the two arrows. The selected day gets a plain light-grey background instead of the
 * library's drawn selection. No XML attributes are read.
 */
public class MaterialCalendarView extends LinearLayout {

    private final Calendar shown = Calendar.getInstance();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final TextView title;
    private final LinearLayout days;
    private CalendarDay selected;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.addView(arrow("<", -1));
        title = cell(header, "");
        header.addView(arrow(">", 1));
        addView(header);
        days = new LinearLayout(context);
        days.setOrientation(VERTICAL);
        addView(days);
        shown.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setDateSelected(Date date, boolean select) {
        CalendarDay day = dayOf(date.getTime());
        if (select) {
            selected = day;
        } else if (day.equals(selected)) {
            selected = null;
        }
        render();
    }

    /** Shows the month of the given day. */
    public void setCurrentDate(Date date) {
        shown.setTime(date);
        shown.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    private static CalendarDay dayOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return CalendarDay.from(c);
    }

    private TextView arrow(String text, final int months) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setPadding(24, 8, 24, 8);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.add(Calendar.MONTH, months);
                render();
            }
        });
        return arrow;
    }

    private TextView cell(LinearLayout row, CharSequence text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return cell;
    }

    private void render() {
        title.setText(new SimpleDateFormat("MMMM yyyy").format(shown.getTime()));
        days.removeAllViews();
        Calendar c = (Calendar) shown.clone();
        int blanks = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < blanks + count || i % 7 != 0; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                days.addView(row);
            }
            if (i < blanks || i >= blanks + count) {
                cell(row, "");
                continue;
            }
            final CalendarDay day = new CalendarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), i - blanks + 1);
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator d : decorators) {
                if (d.shouldDecorate(day)) d.decorate(facade);
            }
            SpannableString label = new SpannableString(String.valueOf(day.getDay()));
            for (Object span : facade.spans) {
                label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            TextView view = cell(row, label);
            view.setSelected(day.equals(selected));
            view.setBackgroundColor(day.equals(selected) ? Color.LTGRAY : Color.TRANSPARENT);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = day;
                    render();
                    if (listener != null) listener.onDateSelected(MaterialCalendarView.this, day, true);
                }
            });
        }
    }
}
