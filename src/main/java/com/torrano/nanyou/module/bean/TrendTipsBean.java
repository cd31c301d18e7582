package com.torrano.nanyou.module.bean;

/**
 * Three publish-prompt texts from the server. None are defaulted here.
 */
public class TrendTipsBean {


    /**
     * imageTextTips : 发首布图文动态
     * voiceTips : 发布添加话题或录音服务器返回的语音背景图发布语音动态
     * topicTips : 发布带有话题的动态，得更多人关注
     */

    public String imageTextTips;
    public String voiceTips;
    public String topicTips;
}
