/*
 * Reports a non-200 GetRequest response with a null exception, using the dialog variant when the
 * request shows a progress dialog.
 */
package com.valreria.setting.api;

class NullResultTask implements Runnable {

    final GetRequest owner;

    NullResultTask(GetRequest owner) {

        this.owner = owner;
    }

    public void run() {

        if (owner.showDialog) {
            owner.callback.onErrorWithDialog(null, owner.requestCode, owner.progressDialog);
        } else {
            owner.callback.onError(null, owner.requestCode);
        }
    }

}
