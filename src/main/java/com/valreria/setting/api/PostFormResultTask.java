/*
 * Hands a successful PostFormRequest body and its request code to the callback on the handler's
 * thread, using onSuccessWithDialog when a progress dialog is shown.
 */
package com.valreria.setting.api;

class PostFormResultTask implements Runnable {

final PostFormRequest owner;
final String result;

PostFormResultTask(PostFormRequest owner, String result) {

    this.owner = owner;
    this.result = result;
}

public void run() {

    if (owner.showDialog) {
        owner.callback.onSuccessWithDialog(result, owner.requestCode, owner.progressDialog);
    } else {
        owner.callback.onSuccess(result, owner.requestCode);
    }
}

}
