package com.mivanix.blog;

import com.valreria.setting.data.DatabaseHelper;
import com.valreria.setting.data.Post;

import java.util.ArrayList;
import java.util.List;

class FilterSaveRunnable implements Runnable {
    final FilterLoadCallback owner;
    final List<Post> posts;

    FilterSaveRunnable(FilterLoadCallback owner) {
        this.owner = owner;
        // Copied on the thread that adds the pages, so the save reads a list no one changes.
        this.posts = new ArrayList<>(owner.filter.posts);
    }

    @Override
    public void run() {
        DatabaseHelper dataHelper = new DatabaseHelper(owner.filter.context);
        dataHelper.open();
        // Saves the whole filtered list off the main thread.
        dataHelper.savePosts(posts);
        dataHelper.close();
    }
}
