/*
 * Pairs a customer's examine info and base info into one update object; toString nests the output
 * of both parts' own toString.
 */
package com.torrano.nanyou.module.bean;

public class CustomerInfoUpdateDto {

    public CustomerBaseExamineInfoEntity customerBaseExamineInfo;
    public CustomerBaseInfoDtoEntity customerBaseInfoDto;

    /**
     * Either part may be null; toString then prints null for it.
     */
    public CustomerInfoUpdateDto(CustomerBaseExamineInfoEntity customerBaseExamineInfo, CustomerBaseInfoDtoEntity customerBaseInfoDto) {
        this.customerBaseExamineInfo = customerBaseExamineInfo;
        this.customerBaseInfoDto = customerBaseInfoDto;
    }

    @Override
    public String toString() {
        return "CustomerInfoUpdateDto{" +
                "customerBaseExamineInfo=" + customerBaseExamineInfo +
                ", customerBaseInfoDto=" + customerBaseInfoDto +
                '}';
    }
}
