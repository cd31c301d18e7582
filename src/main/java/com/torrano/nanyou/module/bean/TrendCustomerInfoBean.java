/*
 * Profile of a post's author, with VIP, location, view count, chat theme and label fields.
 */
package com.torrano.nanyou.module.bean;

/**
 * 帖子详情的用户信息
 */
public class TrendCustomerInfoBean {

    public String nickName;
    public String vipStatus;
    public String photo;
    public int vipGrade;
    public int age;
    public String vipIconUrl;
    public String remark; //备注信息 集字数、签到数、关注数
    public String currentCity;
    public int sex; //1 男 0 女
    public LabelCustomer labelCustomerResDto;
    public int pageViewCount; //访问量
    public String chatTheme; //视频聊天主题
    /**
     * customerId is an int here, while RankIdBean and others keep it as a String, so convert it
     * when matching.
     */
    public int customerId;
    public String signature;
    public String vipPhotoPendantUrl;
}
