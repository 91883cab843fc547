/* Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX): creates and binds a view holder
 * for every item of its adapter (reusing holders of the same view type on a full rebind; another
 * adapter gets new holders) and lays the rows out as its layout manager says: one column or row, or
 * a grid of spanCount, with the item decorations' offsets. The notify* calls rebind on the main
 * looper, or at the next measure, as the real view does at its next layout. A user's drag comes as
 * View.scrollBy: the rows move along the list's orientation as far as the content reaches, and the
 * scroll listeners hear the drag start, the move and the drag end. A child's requestRectangleOnScreen
 * moves the rows as far as brings it into view, as the real one scrolls (the listeners hear the
 * move). The layout manager's first and last visible positions, and the child count as the
 * listeners read it, are those of the rows then in view. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public abstract static class ViewHolder {
        public final View itemView;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<RecyclerView> mViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : mViews) view.update(-1);
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView view : mViews) view.update(position);
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public int getItemCount() {
            Adapter<?> adapter = mRecyclerView == null ? null : mRecyclerView.mAdapter;
            return adapter == null ? 0 : adapter.getItemCount();
        }

        int orientation() {
            return VERTICAL;
        }

        int spanCount() {
            return 1;
        }
    }

    public static class State {
        private final RecyclerView mView;

        State(RecyclerView view) {
            mView = view;
        }

        public int getItemCount() {
            return mView.mAdapter == null ? 0 : mView.mAdapter.getItemCount();
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Only null is ever passed: item changes are not animated here. */
    public abstract static class ItemAnimator {
    }

    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final ArrayList<Rect> mOffsets = new ArrayList<>();
    private final HashSet<Integer> mChanged = new HashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mApply = this::applyUpdates;
    private Adapter<?> mAdapter;
    private LayoutManager mLayout;
    private boolean mRebuild, mPosted, mApplying, mReporting;
    /** The length of the laid-out rows along the orientation, padding included. */
    private int mExtent;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Another adapter gets holders of its own: the old adapter's holders and views are dropped. */
    public void setAdapter(Adapter<?> adapter) {
        if (mAdapter != null) mAdapter.mViews.remove(this);
        if (adapter != mAdapter) {
            mHolders.clear();
            removeAllViews();
        }
        mAdapter = adapter;
        if (adapter != null) adapter.mViews.add(this);
        update(-1);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mDecorations.add(decoration);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    public int getChildAdapterPosition(View child) {
        for (int i = 0; i < mHolders.size(); i++) {
            if (mHolders.get(i).itemView == child) return i;
        }
        return -1;
    }

    /** A user's drag by (x, y): only the part along the orientation moves, within the content. */
    @Override
    public void scrollBy(int x, int y) {
        ArrayList<OnScrollListener> listeners = new ArrayList<>(mScrollListeners);
        mReporting = true;
        try {
            for (OnScrollListener l : listeners) l.onScrollStateChanged(this, SCROLL_STATE_DRAGGING);
            move(x, y);
            for (OnScrollListener l : listeners) l.onScrollStateChanged(this, SCROLL_STATE_IDLE);
        } finally {
            mReporting = false;
        }
    }

    /** Moves the rows by (x, y) along the orientation, within the content; the listeners hear the move. */
    private boolean move(int x, int y) {
        boolean vertical = mLayout == null || mLayout.orientation() == VERTICAL;
        int at = vertical ? getScrollY() : getScrollX();
        int moved = Math.max(0, Math.min(at + (vertical ? y : x), mExtent - (vertical ? getHeight() : getWidth()))) - at;
        if (moved == 0) return false;
        if (vertical) super.scrollTo(getScrollX(), at + moved);
        else super.scrollTo(at + moved, getScrollY());
        boolean reporting = mReporting;
        mReporting = true;
        try {
            for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, vertical ? 0 : moved, vertical ? moved : 0);
        } finally {
            mReporting = reporting;
        }
        return true;
    }

    /** As the real view's layout manager does: scrolls by as much as brings the child's rectangle into view. */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        int left = child.getLeft() - getScrollX() + rect.left - child.getScrollX() - getPaddingLeft();
        int top = child.getTop() - getScrollY() + rect.top - child.getScrollY() - getPaddingTop();
        int right = left + rect.width() - (getWidth() - getPaddingLeft() - getPaddingRight());
        int bottom = top + rect.height() - (getHeight() - getPaddingTop() - getPaddingBottom());
        int dx = left < 0 ? left : Math.min(left, Math.max(0, right));
        int dy = top < 0 ? top : Math.min(top, Math.max(0, bottom));
        return move(dx, dy);
    }

    /** The real view's children are only the rows in view. This one keeps every row attached, but
     * its scroll listeners count the rows in view, as they would there. */
    @Override
    public int getChildCount() {
        if (!mReporting) return super.getChildCount();
        int first = visiblePosition(false);
        return first < 0 ? 0 : visiblePosition(true) - first + 1;
    }

    /** The adapter position of the first (or last) row that is at least partly in view; -1 if none. */
    int visiblePosition(boolean last) {
        boolean vertical = mLayout == null || mLayout.orientation() == VERTICAL;
        int start = vertical ? getScrollY() + getPaddingTop() : getScrollX() + getPaddingLeft();
        int end = vertical ? getScrollY() + getHeight() - getPaddingBottom() : getScrollX() + getWidth() - getPaddingRight();
        int found = -1;
        for (int i = 0; i < mHolders.size(); i++) {
            View v = mHolders.get(i).itemView;
            if ((vertical ? v.getTop() : v.getLeft()) < end && (vertical ? v.getBottom() : v.getRight()) > start) {
                found = i;
                if (!last) break;
            }
        }
        return found;
    }

    /** position -1: everything. */
    void update(int position) {
        if (position < 0) mRebuild = true;
        else mChanged.add(position);
        requestLayout();
        if (!mPosted) {
            mPosted = true;
            mHandler.post(mApply);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void applyUpdates() {
        mPosted = false;
        if (mApplying) return;
        mApplying = true;
        try {
            Adapter adapter = mAdapter;
            if (mRebuild) {
                mRebuild = false;
                mChanged.clear();
                HashMap<Integer, ArrayDeque<ViewHolder>> spare = new HashMap<>();
                for (ViewHolder h : mHolders) spare.computeIfAbsent(h.mItemViewType, t -> new ArrayDeque<>()).add(h);
                mHolders.clear();
                removeAllViews();
                int count = adapter == null ? 0 : adapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    int type = adapter.getItemViewType(i);
                    ArrayDeque<ViewHolder> same = spare.get(type);
                    ViewHolder holder = same != null && !same.isEmpty() ? same.poll() : adapter.onCreateViewHolder(this, type);
                    holder.mItemViewType = type;
                    mHolders.add(holder);
                    adapter.onBindViewHolder(holder, i);
                    if (holder.itemView.getParent() == null) addView(holder.itemView);
                }
            } else {
                for (int position : new ArrayList<>(mChanged)) {
                    if (adapter != null && position < mHolders.size()) adapter.onBindViewHolder(mHolders.get(position), position);
                }
                mChanged.clear();
            }
        } finally {
            mApplying = false;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mPosted) {
            mHandler.removeCallbacks(mApply);
            applyUpdates();
        }
        boolean vertical = mLayout == null || mLayout.orientation() == VERTICAL;
        int span = mLayout == null ? 1 : mLayout.spanCount();
        int acrossSpec = vertical ? widthSpec : heightSpec;
        int acrossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int acrossMode = MeasureSpec.getMode(acrossSpec);
        int cell = acrossMode == MeasureSpec.UNSPECIFIED ? 0 : (MeasureSpec.getSize(acrossSpec) - acrossPadding) / span;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, acrossMode);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        State state = new State(this);
        mOffsets.clear();
        int along = 0, across = 0;
        for (int i = 0; i < getChildCount(); i += span) {
            int line = 0, lineAcross = 0;
            for (int j = i; j < Math.min(getChildCount(), i + span); j++) {
                View child = getChildAt(j);
                Rect offset = new Rect(), one = new Rect();
                for (ItemDecoration d : mDecorations) {
                    d.getItemOffsets(one, child, this, state);
                    offset.left += one.left;
                    offset.top += one.top;
                    offset.right += one.right;
                    offset.bottom += one.bottom;
                }
                mOffsets.add(offset);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int h = offset.left + offset.right + lp.leftMargin + lp.rightMargin;
                int v = offset.top + offset.bottom + lp.topMargin + lp.bottomMargin;
                child.measure(getChildMeasureSpec(vertical ? cellSpec : free, h, lp.width),
                        getChildMeasureSpec(vertical ? free : cellSpec, v, lp.height));
                line = Math.max(line, vertical ? child.getMeasuredHeight() + v : child.getMeasuredWidth() + h);
                lineAcross += vertical ? child.getMeasuredWidth() + h : child.getMeasuredHeight() + v;
            }
            along += line;
            across = Math.max(across, lineAcross);
        }
        mExtent = along + (vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
        if (acrossMode == MeasureSpec.EXACTLY) across = MeasureSpec.getSize(acrossSpec) - acrossPadding;
        int width = vertical ? across + acrossPadding : along + getPaddingLeft() + getPaddingRight();
        int height = vertical ? along + getPaddingTop() + getPaddingBottom() : across + acrossPadding;
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = mLayout == null || mLayout.orientation() == VERTICAL;
        int span = mLayout == null ? 1 : mLayout.spanCount();
        int cell = vertical ? (r - l - getPaddingLeft() - getPaddingRight()) / span
                : (b - t - getPaddingTop() - getPaddingBottom()) / span;
        // rows that became fewer pull a scrolled view back to their end
        int over = (vertical ? getScrollY() : getScrollX()) - Math.max(0, mExtent - (vertical ? b - t : r - l));
        if (over > 0) scrollTo(getScrollX() - (vertical ? 0 : over), getScrollY() - (vertical ? over : 0));
        int along = vertical ? getPaddingTop() : getPaddingLeft();
        for (int i = 0; i < getChildCount() && i < mOffsets.size(); i += span) {
            int line = 0;
            for (int j = i; j < Math.min(getChildCount(), i + span) && j < mOffsets.size(); j++) {
                View child = getChildAt(j);
                Rect o = mOffsets.get(j);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int x = vertical ? getPaddingLeft() + (j - i) * cell : along;
                int y = vertical ? along : getPaddingTop() + (j - i) * cell;
                x += o.left + lp.leftMargin;
                y += o.top + lp.topMargin;
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                line = Math.max(line, vertical ? child.getMeasuredHeight() + o.top + o.bottom + lp.topMargin + lp.bottomMargin
                        : child.getMeasuredWidth() + o.left + o.right + lp.leftMargin + lp.rightMargin);
            }
            along += line;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
