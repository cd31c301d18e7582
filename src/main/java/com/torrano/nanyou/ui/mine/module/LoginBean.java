/*
 * Wraps a ResultLoginBean together with an isBandPhone flag; the nested class holds the isImprove,
 * token, customerId and hktc strings.
 */
package com.torrano.nanyou.ui.mine.module;

public class LoginBean {

    public ResultLoginBean result;
    public boolean isBandPhone;

    /**
     * Static nested class, so it can be created without an enclosing LoginBean instance.
     */
    public static class ResultLoginBean {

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
}
