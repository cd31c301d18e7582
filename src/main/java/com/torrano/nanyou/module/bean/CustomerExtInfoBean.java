package com.torrano.nanyou.module.bean;

public class CustomerExtInfoBean {

    /**
     * The int fields below default to 0 when unset, which cannot be told apart from a real 0 code.
     */
    public int chestCupType;// 胸型
    public int constellationType;// 星座
    public int weight;// 体重
    public int acceptDateType;// 约会形式
    public int bloodType;// 血型
    public String character;// 性格
    public int emotionStatus;// 情感状态
    public int hips;// 臀围
    public int waistline;// 腰围
    public int height;// 身高
    public String currentCity;//获取位置信息
    public String oftenGoArea;// 经常去的地方
    public String signature;// 个性签名
    public String registerCity;//注册位置溯源
    public int privateStatus;


}
