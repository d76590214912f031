/*
 * Delivers a GetRequest exception to its callback on the handler's thread, using the dialog
 * variant when the request shows a progress dialog.
 */
package com.valreria.setting.api;

class ExceptionTask implements Runnable {

final GetRequest owner;
final Exception ex;

ExceptionTask(GetRequest owner, Exception ex) {

    this.owner = owner;
    this.ex = ex;
}

public void run() {


    if (owner.showDialog) {
        owner.callback.onErrorWithDialog(ex, owner.requestCode, owner.progressDialog);
    } else {
        owner.callback.onError(ex, owner.requestCode);
    }
}

}
