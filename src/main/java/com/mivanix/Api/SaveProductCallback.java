package com.mivanix.Api;

import app.request.HttpRequest;

class SaveProductCallback implements HttpRequest.ResponseCallback {
    final SyncTask syncTask;

    SaveProductCallback(SyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onSuccess(String response) {
        this.syncTask.saveRegisterForm(response);
    }

    @Override
    public void onError(Exception exception) {

    }
}
