package com.mivanix.Api;

import app.request.HttpRequest;

class SaveErrorCallback implements HttpRequest.ResponseCallback {
    final SyncTask syncTask;

    SaveErrorCallback(SyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onSuccess(String response) {
        this.syncTask.saveShopTime(response);
    }

    @Override
    public void onError(Exception exception) {
        this.syncTask.markStepDone(4);
    }
}
