/*
 * Hands a successful PostRequest body to its callback on the handler's thread, passing the
 * request's resultCode field.
 */
package com.valreria.setting.api;

class PostResultTask implements Runnable {

final PostRequest owner;
final String result;

PostResultTask(PostRequest owner, String result) {

    this.owner = owner;
    this.result = result;
}

public void run() {


        owner.callback.onSuccess(result, owner.resultCode);

}

}
