package com.torrano.nanyou.module.http.exception;

/**
 * A LoadingSubscriber with no Context: no dialog and no toast; applyMainThreadWithAuth upstream handles the auth codes.
 */
public abstract class AuthSubscriber<T> extends LoadingSubscriber<T> {
}
