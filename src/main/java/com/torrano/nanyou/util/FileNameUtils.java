package com.torrano.nanyou.util;

/**
 * MD5 hex of a text: passwords are sent this way, and files downloaded from a URL are named so.
 */
public class FileNameUtils {

    public static String md5(String text) {
        return SystemUtils.md5(text);
    }

    public static String encode(String text) {
        return md5(text);
    }

    public static String encrypt(String text) {
        return md5(text);
    }

    public static String encodeName(String url) {
        return md5(url);
    }

    public static String toFileName(String url) {
        return md5(url);
    }

    public static String getFileName(String url) {
        return md5(url);
    }

    public static String getNameFromUrl(String url) {
        return md5(url);
    }

    public static String getFileNameFromUrl(String url) {
        return md5(url);
    }
}
