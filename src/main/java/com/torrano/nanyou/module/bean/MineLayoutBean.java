/*
 * Pairs a label with an icon resource id, both set by the constructor.
 */
package com.torrano.nanyou.module.bean;

import javax.annotation.Resource;

public class MineLayoutBean {
    public String labelName;
    /**
     * javax.annotation.Resource adds no Android resource-type check on ic_resid.
     */
    @Resource
    public int ic_resid;

    public MineLayoutBean( String labelName, int ic_resid) {
        this.labelName = labelName;
        this.ic_resid = ic_resid;
    }


}
