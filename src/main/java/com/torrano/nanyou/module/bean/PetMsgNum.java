/*
 * Holds one int, newMsgNum; MsgNewNumBean embeds it as petNewMsgRemindDto.
 */
package com.torrano.nanyou.module.bean;

public class PetMsgNum {
    public int newMsgNum;
}
