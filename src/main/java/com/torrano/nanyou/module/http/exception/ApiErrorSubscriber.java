/*
 * Sends every Subscriber error to onApiError, wrapping anything that is not already an
 * ApiException with code 123, so subclasses handle one error type.
 */
package com.torrano.nanyou.module.http.exception;

import org.reactivestreams.Subscriber;

public abstract class ApiErrorSubscriber<T> implements Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onApiError((ApiException) e);
        } else {
            onApiError(new ApiException(e, 123));
        }
    }

    protected abstract void onApiError(ApiException e);
}
