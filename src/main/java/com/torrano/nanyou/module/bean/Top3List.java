/*
 * Holds three RankIdBean slots and an index.
 */
package com.torrano.nanyou.module.bean;

public class Top3List {

    /**
     * Each slot starts as an empty bean, so it is not null unless it is reassigned.
     */
    public RankIdBean firstData=new RankIdBean();
    public RankIdBean secData=new RankIdBean();
    public RankIdBean thirdData=new RankIdBean();

    public int index;

    @Override
    public String toString() {
        // RankIdBean does not override toString, so each slot prints as its class name and hash.
        return "Top3List{" +
                "index=" + index +
                ", firstData=" + firstData +
                ", secData=" + secData +
                ", thirdData=" + thirdData +
                '}';
    }
}
