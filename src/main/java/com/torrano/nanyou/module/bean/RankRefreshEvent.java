/*
 * Event that names a position by two indices, fatherIndex and index, both set when it is
 * constructed.
 */
package com.torrano.nanyou.module.bean;

public class RankRefreshEvent {
    public int fatherIndex;
    public int index;

    public RankRefreshEvent(int fatherIndex, int index) {
        this.fatherIndex = fatherIndex;
        this.index = index;
    }
}
