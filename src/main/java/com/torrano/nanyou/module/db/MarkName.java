package com.torrano.nanyou.module.db;

/**
 * Remark name that customerId gave to markCustomerId.
 */
public class MarkName {

    public String id;
    public String customerId;
    public String markCustomerId;
    public String remark;
    public String updateTime;

    public MarkName(String id, String customerId, String markCustomerId, String remark, String updateTime) {
        this.id = id;
        this.customerId = customerId;
        this.markCustomerId = markCustomerId;
        this.remark = remark;
        this.updateTime = updateTime;
    }

    public MarkName(String customerId, String markCustomerId, String remark, String updateTime) {
        this(null, customerId, markCustomerId, remark, updateTime);
    }

    public MarkName() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getMarkCustomerId() {
        return markCustomerId;
    }

    public void setMarkCustomerId(String markCustomerId) {
        this.markCustomerId = markCustomerId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
