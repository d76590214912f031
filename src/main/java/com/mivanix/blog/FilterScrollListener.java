/*
 * Pages the filter list by requesting the next page for filter.catId. It does so when scrolling
 * settles with the last item in view.
 */
package com.mivanix.blog;

import android.support.v7.widget.RecyclerView;

class FilterScrollListener extends RecyclerView.OnScrollListener {
    final ActFilter filter;

    FilterScrollListener(ActFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // If postsPerPage were 10 and the last page returned 7, the difference is 3 and no further
        // page is requested.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // load the next page once the last item is visible and the previous page was full
            if ((filter.layoutManager.findLastVisibleItemPosition() >= (filter.postsAdapter.getItemCount() - 1))
                    && (ActFilter.postsPerPage - filter.lastLoadedCount) == 0
                    && !ActFilter.isLoading) {
                // The flag is set before loadPosts so a second idle event cannot start a duplicate
                // request; FilterLoadCallback clears it.
                ActFilter.isLoading = true;
                filter.loadPosts(filter.catId);
            }
        }
    }
}
