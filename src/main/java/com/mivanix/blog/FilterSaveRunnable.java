package com.mivanix.blog;

import com.valreria.setting.data.DatabaseHelper;

class FilterSaveRunnable implements Runnable {
    final FilterLoadCallback owner;

    FilterSaveRunnable(FilterLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DatabaseHelper dataHelper = new DatabaseHelper(owner.filter.context);
        dataHelper.open();
        // Saves the whole filtered list off the main thread.
        dataHelper.savePosts(owner.filter.posts);
        dataHelper.close();
    }
}
