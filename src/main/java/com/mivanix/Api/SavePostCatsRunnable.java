package com.mivanix.Api;

import com.valreria.setting.api.SettingApi;
import com.valreria.setting.post.PostCategory;
import com.valreria.setting.post.PostCategoryStore;

import java.util.ArrayList;
import java.util.List;

class SavePostCatsRunnable implements Runnable {
    final String json;
    final SyncTask syncTask;

    SavePostCatsRunnable(SyncTask syncTask, String json) {
        this.syncTask = syncTask;
        this.json = json;
    }

    @Override
    public void run() {
        this.syncTask.logSpeedTime("savePostCats1");
        List<PostCategory> categories = new ArrayList<>();

        try {
            categories = SettingApi.parsePostCategories(this.json);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        PostCategoryStore cs = new PostCategoryStore(this.syncTask.context);
        cs.open();
        cs.save(categories);
        cs.close();
        this.syncTask.logSpeedTime("savePostCats2");
    }
}
