/*
 * Describes one entry of a menu list: a type code, a display name, a drawable resource and a
 * showNum count. The type code is fixed at construction and read through getItemType, while
 * showNum is set afterwards through its setter or directly.
 */
package com.torrano.nanyou.module.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MineItemBean {
    /**
     * Type codes are distinct hex values from 0x00 to 0x19; 0x01 is not assigned to any constant.
     */
    public static final int TYPE_ITEM_SHARE_REWARD = 0X00;
    public static final int TYPE_ITEM_TO_EDIT_PROFILE = 0X02;
    public static final int TYPE_ITEM_MY_VISITOR = 0X03;
    public static final int TYPE_ITEM_MY_DYNAMIC = 0X04;
    public static final int TYPE_ITEM_MY_HOST = 0X05;
    public static final int TYPE_ITEM_MY_GURAR = 0X06;
    public static final int TYPE_ITEM_PUB_REWARD = 0X07;
    public static final int TYPE_ITEM_GROUP_IM = 0X08;
    public static final int TYPE_ITEM_USER_GUIDE = 0X09;
    public static final int TYPE_ITEM_USER_FQA = 0X0A;
    public static final int TYPE_ITEM_ABOUT_RULE = 0X0B;
    public static final int TYPE_ITEM_BEAUTY_SETTING = 0X0C;
    public static final int TYPE_ITEM_FEEDBACK = 0X0D;
    public static final int TYPE_ITEM_APPLY_GOD = 0X0E;
    public static final int TYPE_ITEM_UPLOAD_ID_AUTH = 0X0F;
    public static final int TYPE_ITEM_HUAKAI_QUO = 0X10;
    public static final int TYPE_ITEM_POSTER = 0X11;
    public static final int TYPE_ITEM_VIP = 0X12;
    public static final int TYPE_ITEM_KEFU = 0X13;
    public static final int TYPE_ITEM_LIVE_WISH = 0X14;
    public static final int TYPE_ITEM_PROMOTION = 0X15;
    public static final int TYPE_ITEM_TEEN_PROTECT = 0X16;
    public static final int TYPE_ITEM_AUDIO_CHAT = 0X17;
    public static final int TYPE_ITEM_TAG = 0X18;
    public static final int TYPE_ITEM_HK_PET = 0X19;

    /**
     * Private with only a getter, so the type cannot change after construction.
     */
    @ItemType
    private int itemType;
    public String itemName;
    @DrawableRes
    public int imageRes;
    public int showNum;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_ITEM_SHARE_REWARD, TYPE_ITEM_MY_VISITOR, TYPE_ITEM_MY_DYNAMIC, TYPE_ITEM_MY_HOST,
            TYPE_ITEM_PUB_REWARD, TYPE_ITEM_GROUP_IM, TYPE_ITEM_USER_GUIDE, TYPE_ITEM_USER_FQA, TYPE_ITEM_ABOUT_RULE
            , TYPE_ITEM_BEAUTY_SETTING, TYPE_ITEM_FEEDBACK, TYPE_ITEM_APPLY_GOD, TYPE_ITEM_HUAKAI_QUO, TYPE_ITEM_VIP})
    public @interface ItemType {
    }

    /**
     * showNum is not set here and stays 0 until setShowNum is called.
     */
    public MineItemBean(@ItemType int itemType, String itemName, int imageRes) {
        this.itemType = itemType;
        this.itemName = itemName;
        this.imageRes = imageRes;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    @ItemType
    public int getItemType() {
        return itemType;
    }
}
