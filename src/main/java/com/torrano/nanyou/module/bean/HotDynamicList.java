package com.torrano.nanyou.module.bean;

import java.util.List;

public class HotDynamicList {
    public List<DynamicHotListBean> dynamicHotList;

    /**
     * Carries only a photo, an int id and a type code.
     */
    public static class DynamicHotListBean {
        public String photo;
        public int dynamicId;//动态id
        public int dynamicType;//动态类型   1语聊房邀请   2 个人动态 3 系统推荐4约会邀请 5广播 6榜单 7 图片 8 视频
    }
}
