package com.torrano.nanyou.module.event;

/**
 * 关闭 首页全屏广告、青少年弹窗、 关键词弹窗
 */
public class CloseTeenDialogEvent {

    /**
     * One event closes all three dialogs listed above; it has no field to pick one.
     */
    public CloseTeenDialogEvent() {
    }
}
