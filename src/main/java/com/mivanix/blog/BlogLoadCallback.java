package com.mivanix.blog;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.api.ResponseParser;
import com.valreria.setting.coustom.CustomAlert;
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
            // parse failure keeps the previous count, so the page can be asked for again.
            blog.posts.addAll(t);
            blog.showPosts();
            blog.lastLoadedCount = t.size();
        } catch (Exception e) {
            e.printStackTrace();
            CustomAlert.show(blog, blog.getString(R.string.server_error), CustomAlert.TYPE_ALERT);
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
     * Errors clear isLoading, so scrolling can ask for the page again.
     */
    @Override
    public void onError(Exception error, int RequestCode) {
        ActBlog.isLoading = false;
        blog.loadingIndicator.stop();
        blog.showNoConnectionDialog();
    }
}
