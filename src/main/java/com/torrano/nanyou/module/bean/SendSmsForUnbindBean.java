package com.torrano.nanyou.module.bean;

/**
 * 解绑手机，发送验证码
 */
public class SendSmsForUnbindBean {
}
