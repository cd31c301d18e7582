/*
 * Carries one int position, set by the constructor.
 */
package com.torrano.nanyou.module.bean;

public class DeleteTrendEvent {
    public int position;

    public DeleteTrendEvent(int position) {
        this.position = position;
    }
}
