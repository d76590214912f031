/*
 * Reports a non-200 PostRequest response on the handler's thread as an error with no exception.
 */
package com.valreria.setting.api;

class ErrorCodeTask implements Runnable {

    final PostRequest owner;

    ErrorCodeTask(PostRequest owner) {

        this.owner = owner;
    }

    public void run() {

        owner.callback.onError(null, owner.requestCode);
    }

}
