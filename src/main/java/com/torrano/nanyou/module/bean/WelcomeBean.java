package com.torrano.nanyou.module.bean;

/**
 * @des 欢迎界面初始化接口的返回，先预留
 */
public class WelcomeBean {
}
