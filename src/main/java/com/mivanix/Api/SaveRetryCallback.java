package com.mivanix.Api;

import app.login.LoginManager;

class SaveRetryCallback implements LoginManager.LoginListener {
    final SyncTask syncTask;

    SaveRetryCallback(SyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void onLoginResult(int success) {
        syncTask.markStepDone(6);
    }
}
