/*
 * Public-field string record; RankResponseNumData keeps a list of these as ranking entries.
 */
package com.torrano.nanyou.ui.share.module;

public class RankListBean {
    public String customerId;
    public String photo;
    public String shareNumber;
}
