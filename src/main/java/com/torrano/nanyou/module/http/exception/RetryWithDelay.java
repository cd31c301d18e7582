/*
 * Retry policy for retryWhen: each upstream error is turned either into a delay timer, whose tick
 * resubscribes, or into the final error. retryCount is kept on the instance, so it counts errors
 * across every resubscription this instance handles.
 */
package com.torrano.nanyou.module.http.exception;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Flowable<Throwable>, Flowable<?>> {

    private final int maxRetries;
    private final int delayMillis;
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Flowable<?> apply(Flowable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(new Function<Throwable, Flowable<?>>() {
            @Override
            public Flowable<?> apply(@NonNull Throwable throwable) throws Exception {
                // With maxRetries 1: the first error makes the count 1 and waits delayMillis; the
                // second makes it 2 and fails.
                if (++retryCount <= maxRetries) {
                    return Flowable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Flowable.error(throwable);
            }
        });
    }
}
