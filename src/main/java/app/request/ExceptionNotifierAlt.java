/*
 * Delivers a GET request's failure to its callback's onError; the exception is null when the
 * server answered with a status other than 200.
 */
package app.request;

class ExceptionNotifierAlt implements Runnable {

    final HttpRequest request;

    final Exception exception;

    ExceptionNotifierAlt(HttpRequest request, Exception exception) {
        this.request = request;
        this.exception = exception;
    }

    @Override
    public void run() {
        request.callback.onError(exception);
    }
}
