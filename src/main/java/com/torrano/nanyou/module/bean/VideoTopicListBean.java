/*
 * Topic list plus one separately recommended topic, both VideoTopicBean.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

/**
 * @des 视频话题列表
 */
public class VideoTopicListBean {


    public List<VideoTopicBean> videoTopicLists;
    public VideoTopicBean videoTopicRecommend;
}
