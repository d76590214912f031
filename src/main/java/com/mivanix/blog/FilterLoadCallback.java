package com.mivanix.blog;

import android.view.View;

import com.valreria.setting.api.PostRequest;
import com.valreria.setting.api.ResponseParser;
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
            t = ResponseParser.parsePosts(filter, result);
            filter.posts.addAll(t);
            filter.showPosts();
            // Left unchanged when parsing throws, so the paging check keeps its previous value.
            filter.lastLoadedCount = t.size();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The save thread starts even after a parse failure.
        new Thread(new FilterSaveRunnable(this)).start();
        ActFilter.isLoading = false;
        if (filter.posts.size() == 0) {
            filter.postsContainer.setVisibility(View.GONE);
            filter.emptyView.setVisibility(View.VISIBLE);
        } else {
            filter.postsContainer.setVisibility(View.VISIBLE);
            filter.emptyView.setVisibility(View.GONE);
        }
        // Called after the visibility switch, unlike the blog callback.
        filter.postsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Exception error, int RequestCode) {
        // Unlike the blog callback, errors show a message, but isLoading stays true.
        filter.showConnectionError();
    }
}
