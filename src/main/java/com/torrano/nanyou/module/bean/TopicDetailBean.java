package com.torrano.nanyou.module.bean;

public class TopicDetailBean {

    /**
     * bannerDescribe : 这个风车是个吧啦吧啦啦吧啦啦啦
     * id : 1
     * topicStatus : 0
     * recommendStatus : true
     * contentNum : 5869
     * about : 关于着风车
     * title : 这个风车
     * pageViewNum : 63994
     * joinNum : 227
     * bannerTitle : 1234
     */

    public String bannerImageUrl;
    public String bannerDescribe;
    public int id;
    public String imgUrl;
    /**
     * topicStatus and the counts are Strings, while id is an int and recommendStatus a boolean;
     * parse the counts before arithmetic.
     */
    public String topicStatus;
    public boolean recommendStatus;
    public String contentNum;
    public String about;
    public String title;
    public String pageViewNum;
    public String bannerRedirectUrl;
    public String joinNum;
    public String bannerTitle;


}
