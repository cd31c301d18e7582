/*
 * Maps any Throwable to a failed Flowable carrying the ApiException built by ExceptionHandler, so
 * a resume-on-error step can swap raw errors for the classified one.
 */
package com.torrano.nanyou.module.http.exception;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ErrorMapper<T> implements Function<Throwable, Flowable<T>> {
    @Override
    public Flowable<T> apply(@NonNull Throwable throwable) throws Exception {
        return handleError(throwable);
    }

    public Flowable<T> handleError(@NonNull Throwable e) throws Exception {
        return Flowable.error(ExceptionHandler.handleException(e));
    }
}
