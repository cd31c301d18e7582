/*
 * Carries a customer's extended profile values, set all at once by a twelve-argument constructor
 * and printed by toString.
 */
package com.torrano.nanyou.module.bean;

public class CustomerExtInfoUpdateDto {

    public int chestCupType;// 胸型
    public String character;// 性格
    public int emotionStatus;// 情感状态
    public int hips;// 臀围
    public String signature;// 个性签名
    public int waistline;// 腰围
    public int constellationType;// 星座
    public int weight;// 体重
    public int acceptDateType;// 约会形式
    public int bloodType;// 血型
    public String oftenGoArea;// 经常去的地方
    public int height;// 身高


    /**
     * Nine of the twelve parameters are ints, so an argument in the wrong slot still compiles:
     * passing weight 60 and acceptDateType 2 in swapped positions stores weight 2 and
     * acceptDateType 60. The order here matches this class's field declarations, not the field
     * order of CustomerExtInfoBean.
     */
    public CustomerExtInfoUpdateDto(int chestCupType, String character, int emotionStatus, int hips, String signature, int waistline,
                                    int constellationType, int weight, int acceptDateType, int bloodType, String oftenGoArea, int height) {
        this.chestCupType = chestCupType;
        this.character = character;
        this.emotionStatus = emotionStatus;
        this.hips = hips;
        this.signature = signature;
        this.waistline = waistline;
        this.constellationType = constellationType;
        this.weight = weight;
        this.acceptDateType = acceptDateType;
        this.bloodType = bloodType;
        this.oftenGoArea = oftenGoArea;
        this.height = height;
    }

    /**
     * Strings are printed inside quotes and ints are printed bare, so a null String shows as
     * 'null' with quotes around it.
     */
    @Override
    public String toString() {
        return "CustomerExtInfoUpdateDto{" +
                "chestCupType=" + chestCupType +
                ", character='" + character + '\'' +
                ", emotionStatus=" + emotionStatus +
                ", hips=" + hips +
                ", signature='" + signature + '\'' +
                ", waistline=" + waistline +
                ", constellationType=" + constellationType +
                ", weight=" + weight +
                ", acceptDateType=" + acceptDateType +
                ", bloodType=" + bloodType +
                ", oftenGoArea='" + oftenGoArea + '\'' +
                ", height=" + height +
                '}';
    }
}
