/*
 * Records one login with ids, coordinates, IP and location names, app version, device details,
 * login type, and update and create times as longs. Here customerId is an int, unlike the String
 * ids in the other beans.
 */
package com.torrano.nanyou.module.bean;

public class LastLoginBean {
    public int id;
    public int customerId;
    public double longitude;
    public double latitude;
    public String loginIp;
    public String loginCountry;
    public String loginProvince;
    public String loginCity;
    public int appVersion;
    public String deviceId;
    public String deviceModel;
    public int deviceType;
    public int loginType;
    public long updateTime;
    public long createTime;
}
