/*
 * Wraps a single IMUserBean in its info field.
 */
package com.torrano.nanyou.module.bean;

/**
 * @des IM用户信息
 */
public class UserIMBeanInfo {

    public IMUserBean info;
}
