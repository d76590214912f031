/*
 * Tells a PostRequest's callback, on the handler's thread, that no network was found, passing a
 * null exception.
 */
package com.valreria.setting.api;

class NoNetworkTask implements Runnable {

    final PostRequest owner;

    NoNetworkTask(PostRequest owner) {

        this.owner = owner;
    }

    public void run() {

        owner.callback.onError(null, owner.requestCode);
    }

}
