/*
 * Holds a list of recommended topic entries, each with a topic id, title, slogan, about text,
 * label and image URLs.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class TopicRecommendBean {

    public List<ListBean> list;

    public static class ListBean {
        /**
         * topicId : 139
         * slogan : 推荐标语推荐标语推荐标语推荐标语推荐标语
         * title : 推荐标题推荐标题推荐标题推荐标题
         * about : 话题简介话题简介话题简介话题简介话题简介话题简介
         */

        public String label;
        public String imgUrl;
        /**
         * topicId is an int and is the only identifier on the entry.
         */
        public int topicId;
        public String slogan;
        public String title;
        public String labelUrl;
        public String about;

    }
}
