package com.torrano.nanyou.module.http.api;

import android.text.TextUtils;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.util.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The identity and device headers of the upload/download client, the same as the API client's.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader("x-access-token", TextUtils.isEmpty(MsApplication.token) ? "" : MsApplication.token)
                .addHeader("x-access-id", TextUtils.isEmpty(MsApplication.customerId) ? "" : MsApplication.customerId)
                .addHeader("x-device-id", MsApplication.deviceId)
                .addHeader("x-version-code", "3")
                .addHeader("x-ua", "android")
                .addHeader("x-package", "com.torrano.southpomelo")
                .addHeader("x-device-app-id", TextUtils.isEmpty(MsApplication.deviceAppId) ? SystemUtils.getAppId() : MsApplication.deviceAppId.toString())
                .addHeader("x-channel", MsApplication.channel)
                .addHeader("x-network", MsApplication.networkType)
                .build();
        return chain.proceed(request);
    }
}
