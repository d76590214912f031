package com.mivanix.Api;

import com.valreria.setting.appsetting.AppSettingStore;
import com.valreria.setting.model.SettingEntry;

class SaveAppSettingRunnable implements Runnable {
    final String json;
    final SyncTask syncTask;

    SaveAppSettingRunnable(SyncTask syncTask, String json) {
        this.syncTask = syncTask;
        this.json = json;
    }

    @Override
    public void run() {
        this.syncTask.logSpeedTime("saveAppSetting1");
        this.syncTask.settingsStore
                .put("pref_jsonsetting", this.json);
        AppSettingStore aps = new AppSettingStore(
                this.syncTask.context);
        aps.open();
        aps.save(SettingEntry.parseList(this.json));
        aps.close();
        this.syncTask.handler.post(new StepDoneRunnable(this.syncTask, 1));
        this.syncTask.logSpeedTime("saveAppSetting2");
    }
}
