/*
 * Turns a Throwable into an ApiException with a code and a message for display. HTTP errors keep
 * their status code unless JSON in the error body gives another. ServerException passes on its own
 * code, message and data. Parse and connection errors get fixed codes and texts, and anything else
 * falls to a generic case. The first instanceof branch that matches wins.
 */
package com.torrano.nanyou.module.http.exception;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * description： 根据连接的异常类型进行解析
 */
public class ExceptionHandler {
    private static final int UNAUTHORIZED = 401;// 当前请求需要用户验证
    private static final int FORBIDDEN = 403;// 服务器已经理解请求，但是拒绝执行它
    private static final int NOT_FOUND = 404;// 服务器无法根据客户端的请求找到资源
    private static final int REQUEST_TIMEOUT = 408;// 请求超时
    private static final int SERVER_ERROR = 500;// 服务器内部错误，无法完成请求
    private static final int BAD_GATEWAY = 502;// 作为网关或者代理工作的服务器尝试执行请求时，从远程服务器接收到了一个无效的响应
    private static final int SERVICE_UNAVAILABLE = 503;// 由于超载或系统维护，服务器暂时的无法处理客户端的请求
    private static final int GATEWAY_TIMEOUT = 504;// 充当网关或代理的服务器，未及时从远端服务器获取请求

    /**
     * 处理异常
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) { // 对响应码进行处理
            HttpException httpException = (HttpException) e;
            ex = new ApiException(e, 1003);
            ex.setCode(httpException.code());
            // Only 408 gets a fixed text; every other status goes through the body parsing below.
            switch (httpException.code()) {
                case REQUEST_TIMEOUT:
                    ex.setDisplayMessage("请求超时");
                    break;
                default:
                    Response response = httpException.response();
                    String message = "";
                    if (response != null) {
                        // For an error response body() is normally null, so errorBody() is read
                        // instead.
                        Object body = response.body();
                        if (body == null) {
                            body = response.errorBody();
                        }
                        if (body != null) {
                            try {
                                // 解析服务器返回的数据，解析失败时直接显示原始内容
                                if (body instanceof ResponseBody) {
                                    // string() reads and consumes the whole body, so it can be
                                    // read only once.
                                    message = ((ResponseBody) body).string();
                                }
                                // Null or empty text skips parsing and leaves message empty.
                                if (!TextUtils.isEmpty(message)) {
                                    JSONObject jsonObject = new JSONObject(message);
                                    // getString throws if the key is missing. Then the
                                    // raw body text stays as the message and the HTTP status as
                                    // the code.
                                    String msg = jsonObject.getString("message");
                                    //如果服务器返回数据中有code就使用它;否则保留上述的响应码
                                    int code = jsonObject.optInt("code", 0);
                                    if (msg != null) {
                                        message = msg;
                                    }
                                    // Example: status 500 with body {"message":"busy","code":42}
                                    // gives code 42 and message busy. If code is 0 or absent, 500
                                    // stays.
                                    if (code != 0) {
                                        ex.setCode(code);
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    // Example: status 502 with an empty body shows "502连接失败，请检查你的网络".
                    ex.setDisplayMessage(TextUtils.isEmpty(message) ? (httpException.code() + "连接失败，请检查你的网络") : message);
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) { // 服务器返回的错误
            ServerException resultException = (ServerException) e;
            ex = new ApiException(resultException, resultException.getCode(), resultException.getMsg(), resultException.getData());
            // The server's msg becomes the display text as it is.
            ex.setDisplayMessage(resultException.getMsg());
            return ex;
        } else if (e instanceof JsonParseException //对数据解析异常进行处理
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e, 1001);
            ex.setDisplayMessage("解析错误");
            return ex;
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {// 网络不通
            ex = new ApiException(e, 1002);
            ex.setDisplayMessage("网络异常,连接失败");
            return ex;
        } else {//未知错误
            ex = new ApiException(e, 1000);
            // The display text ends with whatever getCode returns.
            ex.setDisplayMessage("网络异常,请检查网络" + ex.getCode());
            return ex;
        }
    }
}
