package com.mivanix.WCommerce;

import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page once the last product is on screen, unless a load runs or the last page was
 * short (the end of the list).
 */
class PlistScrollListener extends RecyclerView.OnScrollListener {

    final Act_Plist plist;

    PlistScrollListener(Act_Plist plist) {
        this.plist = plist;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Paging needs a full last page: with count 10, a page of 7 ends it. A load also needs the
        // last product on screen and no load running.
        if (!plist.loading && plist.lastPageSize == plist.query.count
                && plist.layoutManager.findLastVisibleItemPosition() == plist.products.size() - 1) {
            plist.loadNextPage();
        }
    }
}
