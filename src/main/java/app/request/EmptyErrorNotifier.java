/*
 * Calls the request's onError with null; used when no network connection exists.
 */
package app.request;

class EmptyErrorNotifier implements Runnable {

    final HttpRequest request;

    EmptyErrorNotifier(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.callback.onError(null);
    }
}
