/*
 * Video chat topic holding an id and its text.
 */
package com.torrano.nanyou.module.bean;

public class VideoTopicBean {


    /**
     * topicId : 1
     * topicContent : 治愈话题1
     */

    public String topicContent;
    public int topicId;

    public VideoTopicBean() {
    }

    /**
     * Sets only the id, leaving topicContent null.
     */
    public VideoTopicBean(int topicId){
        this.topicId = topicId;
    }
    public VideoTopicBean(String topicContent, int topicId) {
        this.topicContent = topicContent;
        this.topicId = topicId;
    }
}
