/*
 * Normalizes image URLs and builds sized variants. Null or empty input always becomes "".
 * Otherwise the sizing helpers append a resize query whose form depends on whether the URL
 * contains "icon". Every method is static and independent.
 */
package com.torrano.nanyou.util.imageloader;

import android.text.TextUtils;

public class ImageUrlHelper {

    public static final String TAG = "ImageLoaderHelper";

    /**
     * Returns "" for null or empty input and otherwise returns the same reference unchanged;
     * ensureNotEmpty behaves identically.
     */
    public static String nullToEmpty(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        return url;
    }

    public static String ensureNotEmpty(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        return url;
    }

    /**
     * A URL containing "icon" anywhere, in host or path, gets the imageView2 query; any other URL
     * gets the x-oss-process resize with mode m_mfit. For example, "a/icon.png" becomes
     * "a/icon.png?imageView2/0/w/480/h/480".
     */
    public static String toOssUrl480(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.contains("icon"))
            return url + "?imageView2/0/w/480/h/480";
        else
            return url + "?x-oss-process=image/resize,m_mfit,h_480,w_480";
    }

    public static String toOssUrl200(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.contains("icon"))
            return url + "?imageView2/0/w/200/h/200";
        else
            return url + "?x-oss-process=image/resize,m_mfit,h_200,w_200";
    }

    public static String toOssUrl720(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.contains("icon"))
            return url + "?imageView2/0/w/720/h/720";
        else
            return url + "?x-oss-process=image/resize,m_mfit,h_720,w_720";
    }

    /**
     * Produces exactly the same strings as toOssUrl720.
     */
    public static String toOssUrl720Alt(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.contains("icon"))
            return url + "?imageView2/0/w/720/h/720";
        else
            return url + "?x-oss-process=image/resize,m_mfit,h_720,w_720";
    }

    /**
     * Produces exactly the same strings as toOssUrl480.
     */
    public static String toOssUrl480Alt(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.contains("icon"))
            return url + "?imageView2/0/w/480/h/480";
        else
            return url + "?x-oss-process=image/resize,m_mfit,h_480,w_480";
    }

    public static String toOssUrl360(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.contains("icon"))
            return url + "?imageView2/0/w/360/h/360";
        else
            return url + "?x-oss-process=image/resize,m_mfit,h_360,w_360";
    }

    /**
     * Also identical in output to toOssUrl480.
     */
    public static String toOssUrl480Small(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.contains("icon"))
            return url + "?imageView2/0/w/480/h/480";
        else
            return url + "?x-oss-process=image/resize,m_mfit,h_480,w_480";
    }
}
