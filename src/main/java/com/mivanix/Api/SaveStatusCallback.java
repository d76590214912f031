package com.mivanix.Api;

import app.request.HttpRequest;

class SaveStatusCallback implements HttpRequest.ResponseCallback {
    final SyncTask syncTask;

    SaveStatusCallback(SyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onSuccess(String response) {
        this.syncTask.startPostCatsThread(response);
    }

    @Override
    public void onError(Exception exception) {

    }
}
