/*
 * Hands a GET request's body, read only after a 200 status, to its callback's onSuccess on the
 * handler thread.
 */
package app.request;

class ResultNotifierAlt implements Runnable {

    final HttpRequest request;

    final String result;

    ResultNotifierAlt(HttpRequest request, String result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        request.callback.onSuccess(result);
    }
}
