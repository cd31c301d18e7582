/*
 * Returns the chosen user's customerId and nickName to the screen that asked for them.
 */
package com.torrano.nanyou.module.event;

//选择@对象，回填数据
public class HkAitEvent {

    /**
     * Held as an int here, while other classes in this package keep customerId as a String.
     */
    public int customerId;
    public String nickName;

    public HkAitEvent(int customerId, String nickName) {
        this.customerId = customerId;
        this.nickName = nickName;
    }
}
