/*
 * Holds a single integer count, which is 0 until set.
 */
package com.torrano.nanyou.module.bean;

public class ClassroomCntBean {

    public int countNumber;
}
