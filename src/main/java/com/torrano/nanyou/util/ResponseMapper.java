package com.torrano.nanyou.util;

import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.exception.ServerException;

import io.reactivex.functions.Function;

/**
 * Keeps the response envelope; a non-zero code becomes a ServerException.
 */
public class ResponseMapper {

    public static <T> Function<HttpResponse<T>, HttpResponse<T>> transformResponse() {
        return new Function<HttpResponse<T>, HttpResponse<T>>() {
            @Override
            public HttpResponse<T> apply(HttpResponse<T> response) {
                if (response.getCode() != 0) {
                    throw new ServerException(response.getCode(), response.getMessage(), response.getData());
                }
                return response;
            }
        };
    }
}
