/*
 * Aggregates a customer's profile result: base info, anchor and account records, extended info,
 * banners, VIP fields and a label.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class FindCusResultBean {

    public CustomerInfoBean customerInfo;
    public AnchorBaseInfoDtoEntity anchorBaseInfoDto;
    public AccountEntity account;
    public CustomerExtInfoDtoEntity customerExtInfoDto;
    public List<BannerEntity> banner;
    public String sex;
    public String text;
    public boolean editNickName;
    public String nationality;
    public int vipGrade;
    public String vipStatus;
    public String vipIconUrl;
    /**
     * Same label type as the customer record nested in DynamicReviewsEntity.
     */
    public LabelCustomer labelCustomerResDto;

    public CustomerCenterHtmlPropertiesItem customerCenterHtmlPropertiesItem;
}
