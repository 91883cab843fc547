/* Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX): tells the RecyclerView
 * stand-in to lay its rows out in one column (VERTICAL) or one row (HORIZONTAL). Every item is
 * laid out, so the first and last "visible" positions are the first and last items. */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** reverseLayout is not supported: rows always run from the start. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        if (mRecyclerView != null) mRecyclerView.requestLayout();
    }

    public int findFirstVisibleItemPosition() {
        return getItemCount() > 0 ? 0 : -1;
    }

    public int findLastVisibleItemPosition() {
        return getItemCount() - 1;
    }

    @Override
    int orientation() {
        return mOrientation;
    }
}
