package com.mivanix.blog;

import com.valreria.setting.data.DatabaseHelper;

class PostsSaveRunnable implements Runnable {
    final BlogLoadCallback owner;

    PostsSaveRunnable(BlogLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DatabaseHelper dataHelper = new DatabaseHelper(owner.blog.context);
        dataHelper.open();
        // Runs on a background thread and saves the whole list, not only the new page.
        dataHelper.savePosts(owner.blog.posts);
        dataHelper.close();
    }
}
