package com.mivanix.Api;

import app.request.HttpRequest;

class SavePostCatsCallback implements HttpRequest.ResponseCallback {
    final SyncTask syncTask;

    SavePostCatsCallback(SyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onSuccess(String response) {
        syncTask.saveCustomCategory(response);
    }

    @Override
    public void onError(Exception exception) {
        syncTask.markStepDone(5);
    }
}
