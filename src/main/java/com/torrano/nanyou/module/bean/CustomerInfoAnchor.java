/*
 * Bundles examine info, base info, anchor info and an applyGod int into one object, set by the
 * constructor.
 */
package com.torrano.nanyou.module.bean;

public class CustomerInfoAnchor {

    public CustomerBaseExamineInfoEntity customerBaseExamineInfo;
    public CustomerBaseInfoDtoEntity customerBaseInfoDto;
    public AnchorBaseInfoDtoEntity anchorBaseInfoDto;
    public int applyGod;

    public CustomerInfoAnchor(CustomerBaseExamineInfoEntity customerBaseExamineInfo, CustomerBaseInfoDtoEntity customerBaseInfoDto, AnchorBaseInfoDtoEntity anchorBaseInfoDto, int applyGod) {
        this.customerBaseExamineInfo = customerBaseExamineInfo;
        this.customerBaseInfoDto = customerBaseInfoDto;
        this.anchorBaseInfoDto = anchorBaseInfoDto;
        this.applyGod = applyGod;
    }

    /**
     * Builds the text from each part's toString. The first two parts print their own fields, so
     * the output nests, and a null part prints as null.
     */
    @Override
    public String toString() {
        return "CustomerInfoAnchor{" +
                "customerBaseExamineInfo=" + customerBaseExamineInfo +
                ", customerBaseInfoDto=" + customerBaseInfoDto +
                ", anchorBaseInfoDto=" + anchorBaseInfoDto +
                ", applyGod=" + applyGod +
                '}';
    }
}
