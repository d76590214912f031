/*
 * Passes a PostRequest's exception to its callback on the handler's thread, with no dialog
 * variant.
 */
package com.valreria.setting.api;

class PostExceptionTask implements Runnable {

final PostRequest owner;
final Exception ex;

PostExceptionTask(PostRequest owner, Exception ex) {

    this.owner = owner;
    this.ex = ex;
}

public void run() {


        owner.callback.onError(ex, owner.requestCode);

}

}
