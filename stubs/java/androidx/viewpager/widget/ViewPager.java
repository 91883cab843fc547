/* Stand-in for androidx.viewpager.widget.ViewPager (AndroidX): asks its adapter for the current page
 * and its neighbours (once it is in a window, as the real pager does on layout), shows the current
 * page and hides the others; setCurrentItem moves to a page and tells the page-change listeners;
 * notifyDataSetChanged drops the pages whose position is POSITION_NONE and builds them again.
 * A finger turns pages: a horizontal drag past the paging touch slop is the pager's (it takes it from its
 * children, which keep their taps), and on release one past half the pager's width, or a fling of 25 dp at
 * the minimum fling velocity, turns to the next page (to the left) or the previous one (to the right) as
 * setCurrentItem does. The pages don't follow the finger on the way. */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * This stub extends FrameLayout, so its pages stack in one place; the AndroidX pager extends
 * ViewGroup directly.
 */
public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final class Page {
        int position;
        final Object object;

        Page(int position, Object object) {
            this.position = position;
            this.object = object;
        }
    }

    private final ArrayList<Page> mPages = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();
    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private boolean mPopulating;
    private float mDownX, mDownY;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.mViewPager = null;
            mAdapter.startUpdate(this);
            for (Page page : mPages) mAdapter.destroyItem(this, page.position, page.object);
            mAdapter.finishUpdate(this);
            mPages.clear();
            mCurItem = 0;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mViewPager = this;
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored here and the page changes at once, whereas the AndroidX pager
     * animates the scroll when it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (item == mCurItem && !mPages.isEmpty()) return;
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        if (changed) {
            // Only onPageSelected is sent here; the AndroidX pager also calls onPageScrolled and
            // onPageScrollStateChanged as its pages scroll, which this stub never does.
            for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageSelected(item);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        populate();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showCurrent(child);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        track(ev);
        return true;
    }

    /** Follows the finger; a drag that ends turns the page. */
    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
            if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
            mVelocityTracker.clear();
        }
        if (mVelocityTracker != null) mVelocityTracker.addMovement(ev);
        float dx = ev.getX() - mDownX;
        ViewConfiguration config = ViewConfiguration.get(getContext());
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging
                && Math.abs(dx) > config.getScaledPagingTouchSlop() && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDragging) {
            mVelocityTracker.computeCurrentVelocity(1000);
            float velocity = mVelocityTracker.getXVelocity();
            float density = getResources().getDisplayMetrics().density;
            boolean fling = Math.abs(dx) > 25 * density && Math.abs(velocity) > 400 * density && velocity * dx > 0;
            if (fling || Math.abs(dx) > getWidth() / 2f) setCurrentItem(mCurItem + (dx < 0 ? 1 : -1));
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
        }
    }

    void dataSetChanged() {
        if (mPages.isEmpty()) {
            populate();
            return;
        }
        mAdapter.startUpdate(this);
        for (Page page : new ArrayList<>(mPages)) {
            int newPosition = mAdapter.getItemPosition(page.object);
            if (newPosition == PagerAdapter.POSITION_NONE) {
                mPages.remove(page);
                mAdapter.destroyItem(this, page.position, page.object);
            } else if (newPosition != PagerAdapter.POSITION_UNCHANGED) {
                if (page.position == mCurItem) mCurItem = newPosition;
                page.position = newPosition;
            }
        }
        mAdapter.finishUpdate(this);
        mCurItem = Math.max(0, Math.min(mCurItem, mAdapter.getCount() - 1));
        populate();
    }

    private void populate() {
        if (mAdapter == null || mPopulating || !isAttachedToWindow()) return;
        mPopulating = true;
        try {
            fill();
        } finally {
            mPopulating = false;
        }
    }

    private void fill() {
        mAdapter.startUpdate(this);
        int count = mAdapter.getCount();
        int first = Math.max(0, mCurItem - mOffscreenPageLimit);
        int last = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        for (Page page : new ArrayList<>(mPages)) {
            if (page.position < first || page.position > last) {
                mPages.remove(page);
                mAdapter.destroyItem(this, page.position, page.object);
            }
        }
        for (int p = first; p <= last; p++) {
            if (find(p) == null) mPages.add(new Page(p, mAdapter.instantiateItem(this, p)));
        }
        Page current = find(mCurItem);
        mAdapter.setPrimaryItem(this, mCurItem, current == null ? null : current.object);
        mAdapter.finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) showCurrent(getChildAt(i));
    }

    private Page find(int position) {
        for (Page page : mPages) {
            if (page.position == position) return page;
        }
        return null;
    }

    /**
     * Every child except the current page is set to GONE here; the AndroidX pager instead lays its
     * pages out side by side, scrolls between them and leaves their visibility alone.
     */
    private void showCurrent(View child) {
        Page current = mAdapter == null ? null : find(mCurItem);
        boolean shown = current != null && mAdapter.isViewFromObject(child, current.object);
        child.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
