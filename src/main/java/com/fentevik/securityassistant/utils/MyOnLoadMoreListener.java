package com.fentevik.securityassistant.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 上拉加载更多：滑动到最后一项（底部footer）时回调一次
 */
public abstract class MyOnLoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean atEnd;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // GridLayoutManager extends LinearLayoutManager, so both layouts are covered.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
        int totalItemCount = manager.getItemCount();
        boolean end = totalItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1;
        // Only a scroll that reaches the end counts: a list that fits on one screen does not load,
        // and staying at the end does not load again until the end is left and reached anew.
        boolean scrolled = dy > 0 || manager.findFirstVisibleItemPosition() > 0;
        if (end && !atEnd && scrolled) {
            atEnd = true;
            onLoadingMore(lastVisibleItemPosition, totalItemCount);
        } else if (!end) {
            atEnd = false;
        }
    }

    /**
     * @param lastVisibleItemPosition 最后一个可见项位置
     * @param totalItemCount          总项数
     */
    protected abstract void onLoadingMore(int lastVisibleItemPosition, int totalItemCount);
}
