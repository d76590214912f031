package com.mivanix.Api;

/**
 * Reports a step of the sync as done, on the thread of the sync's handler.
 */
class StepDoneRunnable implements Runnable {
    final SyncTask syncTask;
    /**
     * This number is passed unchanged to markStepDone.
     */
    final int step;

    StepDoneRunnable(SyncTask syncTask, int step) {
        this.syncTask = syncTask;
        this.step = step;
    }

    @Override
    public void run() {
        this.syncTask.markStepDone(this.step);
    }
}
