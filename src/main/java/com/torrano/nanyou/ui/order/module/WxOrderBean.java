/*
 * Holds a signMap of string fields (appid, partnerid, prepayid, noncestr, timestamp, packagevalue
 * and sign) for an order, and renders them all in toString.
 */
package com.torrano.nanyou.ui.order.module;

public class WxOrderBean {

    public SignMapEntity signMap;


    public static class SignMapEntity {

        public String packagevalue;
        public String appid;
        public String sign;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;

        @Override
        public String toString() {
            // Every field is wrapped in quotes, so a null field prints as 'null' and an empty one
            // prints as ''.
            return "SignMapEntity{" +
                    "packagevalue='" + packagevalue + '\'' +
                    ", appid='" + appid + '\'' +
                    ", sign='" + sign + '\'' +
                    ", partnerid='" + partnerid + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    '}';
        }
    }
}
