/*
 * Holds a list of banner entries. Each entry has an image, title, description, redirect type and
 * URL, display area codes with their texts, a param string and an id.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class TopicListBannerBean {

    public List<ListBean> list;

    public static class ListBean {
        /**
         * redirectType : 2
         * description : 推荐描述推荐描述推荐描述
         * showAreaType : 6
         * redirectTypeText : 页面跳转
         * showAreaTypeText : 滑动 banner
         * param : uuid=wwwww&n=aaaaw&c=使用如果
         * title : 我是人生的第一个测试~~~~~
         */

        public String imgUrl;
        public int redirectType;
        public String description;
        public String showAreaType;
        public String redirectTypeText;
        public String redirectUrl;
        public String showAreaTypeText;
        /**
         * param packs several key=value pairs joined by &, as the sample shows.
         */
        public String param;
        public String title;

        public int id; //活动ID

    }
}
