/*
 * Default PostRequest callback that ignores success and error, so a request run without
 * setCallback discards its outcome.
 */
package com.valreria.setting.api;

class EmptyPostCallback implements PostRequest.PostCallback {

    final PostRequest owner;

    EmptyPostCallback(PostRequest owner) {

        this.owner = owner;
    }

    @Override
    public void onSuccess(String result, int resultCode) {

    }

    @Override
    public void onError(Exception ex, int resultCode) {

    }
}
