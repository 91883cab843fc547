/*
 * A ViewPager whose page swiping can be switched off. When swiping is off, move events are neither
 * intercepted nor handled, so dragging cannot change pages. Down and up events still reach the
 * pager's own handling, and pages can still be changed in code. Swiping starts off because
 * swipeEnabled defaults to false.
 */
package com.pelrilio.opicup.setting.survey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

class SwipeViewPager extends ViewPager {

    /**
     * This two-argument constructor is the one used when the pager is inflated from a layout.
     */
    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to false, so swiping stays disabled until setSwipeEnabled(true) is called.
     */
    private boolean swipeEnabled;

    public void setSwipeEnabled(final boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        // With swiping disabled, move events are never handled by the pager.
        if (androidx.core.view.MotionEventCompat.getActionMasked(event) != MotionEvent.ACTION_MOVE) {
            // When the pager would intercept a non-move event, the event is passed to its own
            // touch handling, but false is still returned so the event goes on to the children.
            if (super.onInterceptTouchEvent(event)) {
                super.onTouchEvent(event);
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onTouchEvent(event);
        }

        // Non-move events get the normal handling; move events return false here and so never
        // scroll the pages.
        if (androidx.core.view.MotionEventCompat.getActionMasked(event) != MotionEvent.ACTION_MOVE) {
            return super.onTouchEvent(event);
        }

        return false;
    }
}
