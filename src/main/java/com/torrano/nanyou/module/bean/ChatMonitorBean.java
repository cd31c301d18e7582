/*
 * Holds three int limits for chat monitoring: a board change count, a send count and a text length
 * threshold. All three are 0 until assigned.
 */
package com.torrano.nanyou.module.bean;

public class ChatMonitorBean {

//    changeBoardNums": 2,  //更换木板用户数,1-10
//    "continuitySendChatNumber":如果页面连续无交互3分钟，统计页面刷新次数>20,弹出界面提醒想“换木板”
//    "charVerificationLimitLength" //文字大于该值时，需要调用审核接口 //可定制

    public int changeBoardNums;
    public int continuitySendChatNumber;
    public int charVerificationLimitLength;
}
