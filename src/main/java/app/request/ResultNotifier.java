/*
 * Hands a POST request's response body to its callback's onSuccess, run on the request's handler
 * thread.
 */
package app.request;

class ResultNotifier implements Runnable {

    final HttpRequest request;

    final String result;

    ResultNotifier(HttpRequest request, String result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        request.callback.onSuccess(result);
    }
}
