package com.mivanix.Api;

import app.request.HttpRequest;

class SaveCatsCallback implements HttpRequest.ResponseCallback {
    final SyncTask syncTask;

    SaveCatsCallback(SyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onSuccess(String response) {
        this.syncTask.startProductCatsThread(response);
    }

    @Override
    public void onError(Exception exception) {

    }
}
