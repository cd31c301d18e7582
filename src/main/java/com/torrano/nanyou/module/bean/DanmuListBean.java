/*
 * Holds barrage items, each a non-static inner DanmuBean, together with a current timestamp, a
 * request interval and a display duration.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

/**
 * 弹幕列表
 */
public class DanmuListBean {

    public long currentTimestamp;
    public int requestIntervalTime;
    public int showBarrageDuration;
    public List<DanmuBean> wallBarrageDOList;

    public class DanmuBean {

        public String barrageContent;
        public long createTime;
        public String customerId;
        public String id;
        public String photo;
    }
}
