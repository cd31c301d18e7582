/*
 * One event class covers both gaining and losing the status, told apart only by becomeGod.
 */
package com.torrano.nanyou.module.event;

//成为神豪或者神豪到期事件
public class BecomeGodEvent {
    public boolean becomeGod;

    public BecomeGodEvent(boolean becomeGod) {
        this.becomeGod = becomeGod;
    }
}
