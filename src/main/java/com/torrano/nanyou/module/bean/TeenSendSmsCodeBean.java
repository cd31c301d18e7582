package com.torrano.nanyou.module.bean;

/**
 * 发送验证码
 */
public class TeenSendSmsCodeBean {
}
