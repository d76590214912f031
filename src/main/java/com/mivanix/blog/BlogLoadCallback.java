package com.mivanix.blog;

import android.view.View;

import com.valreria.setting.api.PostRequest;
import com.valreria.setting.api.ResponseParser;
import com.valreria.setting.data.Post;

import java.util.ArrayList;
import java.util.List;

class BlogLoadCallback implements PostRequest.PostCallback {
    final ActBlog blog;

    BlogLoadCallback(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onSuccess(String result, int RequestCode) {
        List<Post> t = new ArrayList<>();
        try {
            t = ResponseParser.parsePosts(blog, result);
            // Posts are appended, and lastLoadedCount is set only after showPosts succeeds; a
            // parse failure keeps the previous count.
            blog.posts.addAll(t);
            blog.showPosts();
            blog.lastLoadedCount = t.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saving starts even when parsing failed, writing whatever posts are already held.
        new Thread(new PostsSaveRunnable(this)).start();
        // Cleared on every successful response so scrolling can request the next page.
        ActBlog.isLoading = false;
        blog.loadingIndicator.stop();
        blog.postsAdapter.notifyDataSetChanged();
        if (blog.posts.size() == 0) {
            blog.postsContainer.setVisibility(View.GONE);
            blog.emptyView.setVisibility(View.VISIBLE);
        } else {
            blog.postsContainer.setVisibility(View.VISIBLE);
            blog.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Errors leave isLoading true, so no further page loads start from scrolling.
     */
    @Override
    public void onError(Exception error, int RequestCode) {
    }
}
