/*
 * Holds a single news count with no behavior.
 */
package com.torrano.nanyou.module.bean;

public class DynamicNewsNumberBean {

    public int newsNumber;
}
