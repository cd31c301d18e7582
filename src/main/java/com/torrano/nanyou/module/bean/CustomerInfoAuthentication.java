/*
 * Like CustomerInfoAnchor but with an extra certification photo, set by one constructor and
 * printed by toString.
 */
package com.torrano.nanyou.module.bean;

public class CustomerInfoAuthentication {

    public CustomerBaseExamineInfoEntity customerBaseExamineInfo;
    public CustomerBaseInfoDtoEntity customerBaseInfoDto;
    public PhotoBean certificationUrl;

    public int applyGod;
    public AnchorBaseInfoDtoEntity anchorBaseInfoDto;


    /**
     * Parameter order differs from field order: the certification photo comes third, applyGod
     * fourth and the anchor info last.
     */
    public CustomerInfoAuthentication(CustomerBaseExamineInfoEntity customerBaseExamineInfo, CustomerBaseInfoDtoEntity customerBaseInfoDto, PhotoBean certificationUrl, int applyGod, AnchorBaseInfoDtoEntity anchorBaseInfoDto) {
        this.customerBaseExamineInfo = customerBaseExamineInfo;
        this.customerBaseInfoDto = customerBaseInfoDto;
        this.certificationUrl = certificationUrl;
        this.applyGod = applyGod;
        this.anchorBaseInfoDto = anchorBaseInfoDto;
    }

    /**
     * certificationUrl is a PhotoBean, so its toString is printed between quote marks, while the
     * other parts print bare.
     */
    @Override
    public String toString() {
        return "CustomerInfoAuthentication{" +
                "customerBaseExamineInfo=" + customerBaseExamineInfo +
                ", customerBaseInfoDto=" + customerBaseInfoDto +
                ", certificationUrl='" + certificationUrl + '\'' +
                ", applyGod=" + applyGod +
                ", anchorBaseInfoDto=" + anchorBaseInfoDto +
                '}';
    }
}
