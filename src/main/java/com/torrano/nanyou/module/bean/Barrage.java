/*
 * Holds a barrage's emotion items. The constructor sets only the list, so barrageTime stays 0
 * until assigned.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class Barrage {
    /*
 * 推送弹幕消息
 * */
    public List<EmotionBean> barrageList;
    public long barrageTime;

    public Barrage(List<EmotionBean> barrageList) {
        this.barrageList = barrageList;
    }
}
