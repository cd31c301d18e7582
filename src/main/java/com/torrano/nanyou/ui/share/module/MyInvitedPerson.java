/*
 * Plain public-field record; RewardResponseData keeps a list of these in myInvitedList.
 */
package com.torrano.nanyou.ui.share.module;

public class MyInvitedPerson {
    public String customerId;
    public String nickName;
    public String no;
    public String photo;
    public String registerDate;
}
