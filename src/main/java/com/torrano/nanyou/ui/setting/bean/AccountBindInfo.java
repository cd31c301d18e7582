/*
 * Holds one account binding's status, linked id, name and type as strings.
 */
package com.torrano.nanyou.ui.setting.bean;

public class AccountBindInfo {

    public String isBinding;
    public String otherId;
    public String otherName;
    public String accountType;
}
