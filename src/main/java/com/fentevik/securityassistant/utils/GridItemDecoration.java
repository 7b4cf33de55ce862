/*
 * Sets offsets for grid items so columns get equal gaps, with or without outer edges. Each item's
 * left and right share of the spacing comes from its column and span size.
 */
package com.fentevik.securityassistant.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格等间距分割
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int spanSize = 1;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            // A full-span item (the footer) starts at column 0 and covers every column.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            column = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
        }
        // With includeEdge, spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right 30/10,
        // 20/20 and 10/30, so neighbours add up to 30. A full-span item gets 30/30.
        int end = column + spanSize;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = end * spacing / spanCount;
            // Top spacing goes only on positions below spanCount, the first row when each item
            // spans one column.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, the same grid gives 0/20, 10/10 and 20/0: gaps of 30 only between
            // columns.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - end * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
