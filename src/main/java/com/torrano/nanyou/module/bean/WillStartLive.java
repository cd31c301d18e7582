package com.torrano.nanyou.module.bean;

/**
 * @des 直播预告
 */
public class WillStartLive {
}
