package com.torrano.nanyou.module.bean;

/**
 * 青少年验证密码
 */
public class TeenCheckPwdBean {
}
