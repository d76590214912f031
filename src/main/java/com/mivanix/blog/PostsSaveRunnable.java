package com.mivanix.blog;

import com.valreria.setting.data.DatabaseHelper;
import com.valreria.setting.data.Post;

import java.util.ArrayList;
import java.util.List;

class PostsSaveRunnable implements Runnable {
    final BlogLoadCallback owner;
    final List<Post> posts;

    PostsSaveRunnable(BlogLoadCallback owner) {
        this.owner = owner;
        // Copied on the thread that adds the pages, so the save reads a list no one changes.
        this.posts = new ArrayList<>(owner.blog.posts);
    }

    @Override
    public void run() {
        DatabaseHelper dataHelper = new DatabaseHelper(owner.blog.context);
        dataHelper.open();
        // Runs on a background thread and saves the whole list, not only the new page.
        dataHelper.savePosts(posts);
        dataHelper.close();
    }
}
