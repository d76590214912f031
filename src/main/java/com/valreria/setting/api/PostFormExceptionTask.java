/*
 * Passes a PostFormRequest exception to its callback on the handler's thread, including the
 * HttpResponseException built for a non-200 status. It uses the dialog variant when the request
 * shows a progress dialog.
 */
package com.valreria.setting.api;

class PostFormExceptionTask implements Runnable {

final PostFormRequest owner;
final Exception ex;

PostFormExceptionTask(PostFormRequest owner, Exception ex) {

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
