package com.mivanix.Api;

import app.request.HttpRequest;

class SaveSettingCallback implements HttpRequest.ResponseCallback {
    final SyncTask syncTask;

    SaveSettingCallback(SyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onSuccess(String response) {
        this.syncTask.startAppSettingThread(response);
    }

    @Override
    public void onError(Exception exception) {
        this.syncTask.markStepDone(-1);
    }
}
