/*
 * An empty event whose type by itself is the signal.
 */
package com.torrano.nanyou.module.event;

//选择主题和社区界面finish
public class FinishChooseTopicEvent {

    public FinishChooseTopicEvent() {
    }
}
