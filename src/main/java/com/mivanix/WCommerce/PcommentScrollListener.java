package com.mivanix.WCommerce;

import android.widget.AbsListView;

/**
 * Loads the next page of comments when the last one comes into view and the previous page was
 * full.
 */
class PcommentScrollListener implements AbsListView.OnScrollListener {
    final Act_Pcomment pcomment;

    PcommentScrollListener(Act_Pcomment pcomment) {
        this.pcomment = pcomment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount > 0 keeps an empty list from counting as scrolled to the end. isLoading
        // keeps a second request from starting while one runs.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && pcomment.lastLoadedCount == Act_Pcomment.commentsPerPage && !pcomment.isLoading) {
            pcomment.loadComments();
        }
    }
}
