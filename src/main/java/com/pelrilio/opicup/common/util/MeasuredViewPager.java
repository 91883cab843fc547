package com.pelrilio.opicup.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager inside a scrolling page: its height follows the page fixed with setFixedPage, since a
 * plain ViewPager can't take the height of its content.
 */
public class MeasuredViewPager extends ViewPager {

    private int fixedPage;

    public MeasuredViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixedPage(int position) {
        fixedPage = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedPage < getChildCount()) {
            View page = getChildAt(fixedPage);
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
