/*
 * Event that carries one int status code, set when it is constructed.
 */
package com.torrano.nanyou.module.bean;

public class TrendCityEvent {
    public int mustCityQueryStatus;

    public TrendCityEvent(int mustCityQueryStatus) {
        this.mustCityQueryStatus = mustCityQueryStatus;
    }
}
