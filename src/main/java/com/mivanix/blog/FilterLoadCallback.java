/*
 * Handles one page of filtered posts. It parses the response, appends the posts and records the
 * page size that FilterScrollListener checks. It then saves a copy of the list on a background
 * thread and picks whether the list or the empty view is shown.
 */
package com.mivanix.blog;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.api.ResponseParser;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.data.Post;

import java.util.ArrayList;
import java.util.List;

class FilterLoadCallback implements PostRequest.PostCallback {
    final ActFilter filter;

    FilterLoadCallback(ActFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onSuccess(String result, int RequestCode) {
        List<Post> t = new ArrayList<>();
        try {
            // If parsing throws, neither addAll nor showPosts runs, and the server-error alert is
            // shown instead.
            t = ResponseParser.parsePosts(filter, result);
            filter.posts.addAll(t);
            filter.showPosts();
            // Left unchanged when parsing throws, so the page can be asked for again.
            filter.lastLoadedCount = t.size();
        } catch (Exception e) {
            e.printStackTrace();
            CustomAlert.show(filter, filter.getString(R.string.server_error), CustomAlert.TYPE_ALERT);

        }
        // The save runs after a parse failure too; it then stores the list as it already was.
        new Thread(new FilterSaveRunnable(this)).start();
        // Cleared on success and failure alike, so the next idle scroll can ask again.
        ActFilter.isLoading = false;
        // Decided by the whole list, not this page, so an empty later page keeps the earlier posts
        // visible.
        if (filter.posts.size() == 0) {
            filter.postsContainer.setVisibility(View.GONE);
            filter.emptyView.setVisibility(View.VISIBLE);
        } else {
            filter.postsContainer.setVisibility(View.VISIBLE);
            filter.emptyView.setVisibility(View.GONE);
        }
        filter.postsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Exception error, int RequestCode) {
        // Errors show a message and clear isLoading, so scrolling can ask for the page again.
        ActFilter.isLoading = false;
        filter.showConnectionError();
    }
}
