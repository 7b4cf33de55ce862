/*
 * Gives each list item a gap of size pixels above or below it and paints the drawable across that
 * gap. The painted band is inset by the list's padding plus the extra padding. Both the offsets
 * and the painting follow the chosen location.
 */
package com.fentevik.securityassistant.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：在每一项的上方或下方留出间隔并绘制drawable
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    public enum DecorationLocation {
        TOP, BOTTOM
    }

    private final int size;
    private final int padding;
    private final Drawable drawable;
    private final DecorationLocation location;

    /**
     * @param size     间隔高度（px）
     * @param padding  分割线左右缩进（px）
     * @param drawable 间隔中绘制的drawable
     * @param location 间隔位置
     */
    public ListItemDecoration(Context context, int size, int padding, Drawable drawable, DecorationLocation location) {
        this.size = size;
        this.padding = padding;
        this.drawable = drawable;
        this.location = location;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (location == DecorationLocation.TOP) {
            // The gap is reserved even when nothing is drawn into it.
            outRect.set(0, size, 0, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable, or with a size of zero or less, only the offsets apply.
        if (drawable == null || size <= 0) {
            return;
        }
        int left = parent.getPaddingLeft() + padding;
        int right = parent.getWidth() - parent.getPaddingRight() - padding;
        // Only children now laid out in the list are painted.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Assumes the child's layout params are RecyclerView.LayoutParams, as RecyclerView
            // gives its children.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top;
            if (location == DecorationLocation.TOP) {
                // The band sits just outside the child's margin: top 100, topMargin 4 and size 2
                // give a band from 94 to 96.
                top = child.getTop() - lp.topMargin - size;
            } else {
                top = child.getBottom() + lp.bottomMargin;
            }
            drawable.setBounds(left, top, right, top + size);
            drawable.draw(c);
        }
    }
}
