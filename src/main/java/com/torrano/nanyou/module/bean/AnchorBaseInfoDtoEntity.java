/*
 * Holds an anchor's body measurements, character text, emotion, constellation, blood and dating
 * codes, often-visited area and height. The only constructor takes all eleven values positionally
 * in declaration order. Nine of them are int, so swapping two int arguments compiles without error
 * and stores values in the wrong fields.
 */
package com.torrano.nanyou.module.bean;

public class AnchorBaseInfoDtoEntity {
    //主播基础档案
    public int chestCupType;
    public String character;
    public int emotionStatus;
    public int hips;
    public int waistline;
    public int constellationType;
    public int weight;
    public int acceptDateType;
    public int bloodType;
    public String oftenGoArea;
    public int height;

    public AnchorBaseInfoDtoEntity(int chestCupType, String character, int emotionStatus, int hips, int waistline, int constellationType, int weight, int acceptDateType, int bloodType, String oftenGoArea, int height) {
        this.chestCupType = chestCupType;
        this.character = character;
        this.emotionStatus = emotionStatus;
        this.hips = hips;
        this.waistline = waistline;
        this.constellationType = constellationType;
        this.weight = weight;
        this.acceptDateType = acceptDateType;
        this.bloodType = bloodType;
        this.oftenGoArea = oftenGoArea;
        this.height = height;
    }

    /**
     * Strings are printed inside single quotes and numbers bare, so a null character or area shows
     * as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "AnchorBaseInfoDtoEntity{" +
                "chestCupType=" + chestCupType +
                ", character='" + character + '\'' +
                ", emotionStatus=" + emotionStatus +
                ", hips=" + hips +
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
