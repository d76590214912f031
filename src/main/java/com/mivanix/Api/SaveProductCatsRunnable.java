package com.mivanix.Api;

import android.content.Intent;

import com.valreria.setting.api.SettingApi;
import com.valreria.setting.db.Category;
import com.valreria.setting.db.CategoryTable;

import java.util.ArrayList;
import java.util.List;

class SaveProductCatsRunnable implements Runnable {
    final String json;
    final SyncTask syncTask;

    SaveProductCatsRunnable(SyncTask syncTask, String json) {
        this.syncTask = syncTask;
        this.json = json;
    }

    @Override
    public void run() {
        this.syncTask.logSpeedTime("saveProductCats1");
        List<Category> categories = new ArrayList<>();

        try {
            categories = SettingApi.parseProductCategories(this.syncTask.context, this.json);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        CategoryTable cs = new CategoryTable(this.syncTask.context);
        cs.open();
        cs.save(categories);
        cs.close();
        this.syncTask.settingsStore.put("is_sync_cats", false);
        this.syncTask.context.sendBroadcast(new Intent("update_cat"));
        this.syncTask.logSpeedTime("saveProductCats2");
    }
}
