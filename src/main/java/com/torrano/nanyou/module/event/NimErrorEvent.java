/*
 * Pairs an int code, whose meanings are listed below, with a free-text message; nothing restricts
 * code to 1 through 4.
 */
package com.torrano.nanyou.module.event;

//nim服务和视图通信的eventbus
public class NimErrorEvent {

    //1.需要自己调用登陆（调用登陆） 2.访问验证 异常（跳转登陆） 3.服务ok（调用登陆）4,调用登出
    public int code;
    public String msg;

    public NimErrorEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
