/*
 * Status record with a Gson-mapped flag.
 */
package com.torrano.nanyou.module.bean;

import com.google.gson.annotations.SerializedName;

public class LoopBean {

    /**
     * Java forbids "new" as a field name, so Gson maps that JSON key onto newX.
     */
    @SerializedName("new")
    public boolean newX;
    public int status;
    public int id;
    public int customerId;
    public long updateTime;
}
