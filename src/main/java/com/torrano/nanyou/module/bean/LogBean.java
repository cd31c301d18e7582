/*
 * Carries a key, its path and a send id, set through the constructor and readable as public
 * fields.
 */
package com.torrano.nanyou.module.bean;

public class LogBean {

    public LogBean(String key, String keyPath, String sendId) {
        this.key = key;
        this.keyPath = keyPath;
        this.sendId = sendId;
    }

    public String key;
    public String keyPath;
    public String sendId;

}
