/*
 * Holds a postal address with a numeric id. Each setter returns this, so a caller can fill every
 * field in one chained expression.
 */
package com.torrano.nanyou.module.bean;

public class PostAddressBean {
    public String city;
    public String county;
    public String detail;
    public String mobile;
    public String province;
    public String receiveName;
    public int id;


    public PostAddressBean setCity(String city) {
        this.city = city;
        return this;
    }

    public PostAddressBean setCounty(String county) {
        this.county = county;
        return this;
    }

    public PostAddressBean setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public PostAddressBean setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public PostAddressBean setProvince(String province) {
        this.province = province;
        return this;
    }

    /**
     * setName stores into receiveName; no field is called name.
     */
    public PostAddressBean setName(String name) {
        this.receiveName = name;
        return this;
    }

    /**
     * Until setId runs, id keeps the int default of 0.
     */
    public PostAddressBean setId(int id) {
        this.id = id;
        return this;
    }
}
