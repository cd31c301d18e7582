/*
 * Carries no data, so receivers react to its type alone.
 */
package com.torrano.nanyou.module.event;

/**
 * 主要关闭编辑页Activity
 */
public class CloseEditVideoEvent {

    public CloseEditVideoEvent() {
    }
}
