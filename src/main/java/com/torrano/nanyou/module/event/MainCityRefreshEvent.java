/*
 * Empty event; its type alone triggers the receiver.
 */
package com.torrano.nanyou.module.event;

//刷新直同城
public class MainCityRefreshEvent {
    public MainCityRefreshEvent() {
    }
}
