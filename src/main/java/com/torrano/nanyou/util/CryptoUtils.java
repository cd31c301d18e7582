package com.torrano.nanyou.util;

import java.security.MessageDigest;

/**
 * SHA-1 digests for the IM server's request headers.
 */
public class CryptoUtils {

    public static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** CheckSum = SHA1(appSecret + nonce + curTime). */
    public static String getCheckSum(String appSecret, String nonce, String curTime) {
        return hash(appSecret + nonce + curTime);
    }
}
