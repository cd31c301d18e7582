/*
 * Holds a user record and converts it into an IMUserBean through convertDB, which flattens the
 * nested label into two plain fields.
 */
package com.torrano.nanyou.module.bean;

public class IMAPIUserBean {

    public String customerId;
    public String nickName;
    public String photo;
    public String sex;
    public int relation; //0未关注 1已关注 2互相关注
    public String vipStatus;
    public int vipGrade;
    public String vipIconUrl;
    public String vipPhotoPendantUrl;
    public String blackRelation;

    /**
     * 用户相关标签信息
     */
    public LabelCustomer labelCustomerResDto;

    public IMUserBean convertDB(){
        // When labelCustomerResDto is null, these defaults pass through, so a missing label object
        // yields "" and 0.
        String labelName = "";
        int labelStatus = 0;

        if (labelCustomerResDto != null) {
            labelName = labelCustomerResDto.labelName;
            labelStatus = labelCustomerResDto.labelStatus;
        }

        // The arguments follow the twelve-argument constructor, which takes photo before nickName;
        // swapping them would store the name as the photo.
        return new IMUserBean(customerId, photo, nickName, sex,
                relation, vipStatus, vipGrade, vipIconUrl,
                vipPhotoPendantUrl, blackRelation, labelName,
                labelStatus);
    }
}
