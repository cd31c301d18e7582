package com.torrano.nanyou.module.bean;

/**
 * @des 芝麻认证回调结果
 */
public class ZmCertifyCallback {
}
