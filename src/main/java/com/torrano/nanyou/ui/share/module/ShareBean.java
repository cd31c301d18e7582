/*
 * Plain holder of three public string fields: number, photo and reward.
 */
package com.torrano.nanyou.ui.share.module;

public class ShareBean {

    public String number;
    public String photo;
    public String reward;
}
