package com.torrano.nanyou.module.bean;

public class SendGroupIMBean {

    /**
     * contentText : 大于34格式有办法
     * id : 12
     * checkStatus 1：检查通过，0：检查不通过
     */

    public String contentText;
    public String id;
    /**
     * checkStatus reads 0 when unset, which the scale above marks as not passed.
     */
    public int checkStatus;

}
