package com.mivanix.blog;

import android.support.v7.widget.RecyclerView;

class BlogScrollListener extends RecyclerView.OnScrollListener {
    final ActBlog blog;

    BlogScrollListener(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // load the next page once the last item is visible and the previous page was full
            if ((blog.layoutManager.findLastVisibleItemPosition() >= (blog.postsAdapter.getItemCount() - 1))
                    && (ActBlog.postsPerPage - blog.lastLoadedCount) == 0
                    && !ActBlog.isLoading) {
                // Set before loadPosts so repeated idle events cannot start a second request.
                ActBlog.isLoading = true;
                blog.loadPosts();
            }
        }
    }
}
