/*
 * Retrofit calls that each take a full URL at call time: one decodes a CheckQiNiuBean, two return
 * raw response bodies.
 */
package com.torrano.nanyou.module.http.api;

import com.torrano.nanyou.module.bean.CheckQiNiuBean;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @GET
    Flowable<CheckQiNiuBean> checkQiNiu(@Url String url);

    @Streaming
    @GET
    Flowable<ResponseBody> downloadStreaming(@Url String url);

    @GET
    Flowable<ResponseBody> download(@Url String url);
}
