/*
 * Holds an alert's title, content, clazz, type, a string map of params and tips, all public and
 * mutable. No constructor sets params or tips, so both stay null until assigned, and the
 * three-argument form also leaves clazz null.
 */
package com.torrano.nanyou.module.bean;

import java.util.Map;

public class AlertMsgBean {
    public String title;
    public String content;
    public String clazz;
    public String type;
    public Map<String,String> params;
    public String tips;

    public AlertMsgBean() {}

    public AlertMsgBean(String title, String content, String clazz, String type) {
        this.title = title;
        this.content = content;
        this.clazz = clazz;
        this.type = type;
    }

    public AlertMsgBean(String title, String content, String type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }

    /**
     * The printed form leaves out tips.
     */
    @Override
    public String toString() {
        return "AlertMsgBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", clazz='" + clazz + '\'' +
                ", type='" + type + '\'' +
                ", params=" + params +
                '}';
    }
}
