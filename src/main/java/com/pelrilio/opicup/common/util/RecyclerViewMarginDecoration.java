/*
 * Gives every item the same offset on all four sides, so two neighbouring items end up twice the
 * margin apart.
 */
package com.pelrilio.opicup.common.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given margin around each item of a grid.
 */
public class RecyclerViewMarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public RecyclerViewMarginDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets are in pixels: margin 8 leaves 16 px between neighbours and 8 px at the grid's
        // outer edge.
        outRect.set(margin, margin, margin, margin);
    }
}
