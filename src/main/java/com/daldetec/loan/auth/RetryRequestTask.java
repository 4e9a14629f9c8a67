/*
 * Re-sends the failed request with its original arguments after a token refresh. It counts the
 * attempt first, so ensureSession() can stop after repeated failures.
 */
package com.daldetec.loan.auth;

class RetryRequestTask implements Runnable {
    final ErrorResponseHandler errorHandler;

    RetryRequestTask(ErrorResponseHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void run() {
        errorHandler.client.authRetryCount.incrementAndGet();
        errorHandler.client.request(errorHandler.context, errorHandler.url, errorHandler.params, errorHandler.listener, errorHandler.errorListener, errorHandler.timeoutMillis);
    }

}
