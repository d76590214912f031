/*
 * Hands a successful GetRequest body to its callback on the handler's thread with resultCode,
 * using onSuccessWithDialog when a progress dialog is shown.
 */
package com.valreria.setting.api;

class ResultTask implements Runnable {

final GetRequest owner;
final String result;

ResultTask(GetRequest owner, String result) {

    this.owner = owner;
    this.result = result;
}

public void run() {

    if (owner.showDialog) {
        owner.callback.onSuccessWithDialog(result, owner.resultCode, owner.progressDialog);
    } else {
        owner.callback.onSuccess(result, owner.resultCode);
    }
}

}
