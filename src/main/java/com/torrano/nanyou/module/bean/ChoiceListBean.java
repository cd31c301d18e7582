/*
 * Plain field holder for one list entry: photo and pendant URLs, pendant status, charge type, a
 * price and expiry as strings, and an isMore flag.
 */
package com.torrano.nanyou.module.bean;

public class ChoiceListBean {

    public int id;
    public String photoUrl;
    public String photoPendantUrl;
    public String pendantNickname;
    public int pendantStatus;
    public int chargeType;
    public String price;
    public String expirationTime;
    public boolean isMore;
}
