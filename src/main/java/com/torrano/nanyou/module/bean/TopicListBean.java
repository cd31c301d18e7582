/*
 * Holds two lists of the same TopicListData type: recommended topics and the general topic list.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class TopicListBean {

    public List<TopicListData> recommendTopicList;
    public List<TopicListData> topicList;

    public static class TopicListData {
        /**
         * id : 1
         * pageViewNum : 63994
         * contentNum : 5869
         * title : 这个风车
         */

        public String imgUrl;
        public int id;
        public String labelUrl;
        public String labelUrl1;
        /**
         * pageViewNum, contentNum and joinNum are strings even though the samples are numbers, so
         * parse them before comparing.
         */
        public String pageViewNum;
        public String contentNum;
        public String title;
        public String about;
        public String joinNum;
        public boolean recommendStatus;
    }
}
