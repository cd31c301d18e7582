/*
 * Holds one timestamp as a long, 0 until set.
 */
package com.torrano.nanyou.module.bean;

public class CurrentTime {

    public long currentTimeStamp;
}
