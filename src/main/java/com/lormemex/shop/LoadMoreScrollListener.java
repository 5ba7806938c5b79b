/*
 * Triggers paged loading for a Chaquan list when scrolling changes state. It reads the position
 * tag of the first visible row. It then schedules one delayed load, and only while the adapter
 * still has more to give and no load is running.
 */
package com.lormemex.shop;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final Chaquan chaquan;

    LoadMoreScrollListener(Chaquan chaquan) {
        super();
        this.chaquan = chaquan;
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int dx, int dy) {
        super.onScrolled(recyclerview, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int newState) {
        super.onScrollStateChanged(recyclerview, newState);
        // Only a LinearLayoutManager is checked, so a grid or other layout manager never triggers
        // loading from here.
        android.support.v7.widget.RecyclerView.LayoutManager layoutmanager = recyclerview.getLayoutManager();
        if (layoutmanager instanceof LinearLayoutManager) {
            LinearLayoutManager linearlayoutmanager = (LinearLayoutManager) layoutmanager;
            if (linearlayoutmanager.getChildCount() > 0) {
                View view = linearlayoutmanager.getChildAt(0);
                // Rows without a tag are skipped, and the tag must parse as an int or parseInt
                // throws inside the scroll callback.
                if (view.getTag() != null) {
                    checkLoadMore(recyclerview, Integer.parseInt(view.getTag().toString()), linearlayoutmanager.getChildCount(), chaquan.adapter.getItemCount());
                }
            }
        }
    }

    /**
     * Loading starts only when four things are true: the adapter is not fully loaded, no load is
     * in flight, the list already has data, and chaquan.canLoadMore() agrees.
     */
    public void checkLoadMore(RecyclerView recyclerview, int position, int visibleItemCount, int totalItemCount) {
        if (!chaquan.adapter.allLoaded && !chaquan.isLoadingMore && ((chaquan.adapter.dataList.size() > 0) && (chaquan.canLoadMore()))) {
            // The flag is set before the message is scheduled, so further scroll events in the
            // next second fail the check and cannot queue a second load.
            chaquan.isLoadingMore = true;
            // LoadMoreHandler receives message 0 after 1000 ms, not at once.
            new LoadMoreHandler(this).sendEmptyMessageDelayed(0, 1000L);
        }
    }
}
