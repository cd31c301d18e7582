/*
 * Holds one wall entry that links a user to a target user, with names, photos, sex, birthdays,
 * labels, VIP data and signatures for each.
 */
package com.torrano.nanyou.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HkWallItemBean implements MultiItemEntity {
    public String customerId;
    public String nickName;
    public String photo;
    public int sexType;
    public int wallId;
    public String targetCustomerId;
    public String targetNickName;
    public String targetPhoto;
    public int targetSexType;
    public String birthday;
    public String targetBirthday;
    public int wallType;//1 请真爱墙我  2 请真爱墙它  3 百武齐放 4 同款(个人数据集合)
    private int itemType;
    /**
     * 用户相关标签信息
     */
    public LabelCustomer labelCustomerResDto;

    /**
     * 目标用户相关标签信息
     */
    public LabelCustomer targetLabelCustomerResDto;
    public VipCustomer vipCustomer;
    public VipCustomer targetVipCustomer;
    public String signature;
    public String targetSignature;

    @Override
    public int getItemType() {
        // Copies wallType into itemType on every call, so any earlier value is overwritten and a
        // multi-type list adapter groups rows by wallType.
        this.itemType = wallType;
        return itemType;
    }

}
