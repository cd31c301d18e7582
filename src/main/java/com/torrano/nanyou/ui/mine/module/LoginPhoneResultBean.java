/*
 * Holds the isImprove, token, customerId and hktc strings; toString prints the first three under
 * an AudioData label.
 */
package com.torrano.nanyou.ui.mine.module;

public class LoginPhoneResultBean {

    public String isImprove;
    public String token;
    public String customerId;
    public String hktc;

    @Override
    public String toString() {
        return "AudioData{" +
                "isImprove='" + isImprove + '\'' +
                ", token='" + token + '\'' +
                ", customerId='" + customerId + '\'' +
                '}';
    }
}
