/*
 * Two visit counters as ints: new visits and total visits.
 */
package com.torrano.nanyou.module.bean;

public class VisitCountBean {

    /**
     * newVisitCount : 10
     * allVisitCount : 150
     */

    public int newVisitCount;
    public int allVisitCount;
}
