package com.mivanix.Api;

import com.valreria.setting.appsetting.AppSettingParser;
import com.valreria.setting.appsetting.AppSettingStore;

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
        aps.save(AppSettingParser.parse(this.json));
        aps.close();
        this.syncTask.markStepDone(1);
        this.syncTask.logSpeedTime("saveAppSetting2");
    }
}
