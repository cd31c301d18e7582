/*
 * Holds one boolean, ableToStick, which is false until set.
 */
package com.torrano.nanyou.module.bean;

public class CustomerPermissionBean {

    public boolean ableToStick;
}
