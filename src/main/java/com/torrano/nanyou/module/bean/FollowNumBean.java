/*
 * Holds a single number count with no behavior.
 */
package com.torrano.nanyou.module.bean;

public class FollowNumBean {

    public int number;
}
