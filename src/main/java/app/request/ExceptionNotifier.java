/*
 * Delivers a POST request's failure to its callback's onError with the caught exception, run
 * through the request's handler.
 */
package app.request;

class ExceptionNotifier implements Runnable {

    final HttpRequest request;

    final Exception exception;

    ExceptionNotifier(HttpRequest request, Exception exception) {
        this.request = request;
        this.exception = exception;
    }

    @Override
    public void run() {
        request.callback.onError(exception);
    }
}
