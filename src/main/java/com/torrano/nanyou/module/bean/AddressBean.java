/*
 * Holds province, city and country strings. Every constructor takes province first, and the
 * two-argument one leaves country null.
 */
package com.torrano.nanyou.module.bean;

public class AddressBean {
    public String city;
    public String province;
    public String country;

    public AddressBean(String province, String city, String country) {
        this.city = city;
        this.province = province;
        this.country = country;
    }

    public AddressBean(String province, String city) {
        this.city = city;
        this.province = province;
    }

    public AddressBean() {
    }
}
