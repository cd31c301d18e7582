package com.torrano.nanyou.module.bean;

public class LabelCustomer {

    /**
     * Only statuses 1 and 4 have named constants here; 2, 3 and 5 do not.
     */
    public static final int LABEL_NORMAL = 1;//用户没有标签
    public static final int LABEL_ING = 4;//标签正在审核中

    public String labelName;//标签名称
    public int labelStatus;//标签状态 1 用户没有标签2 标签认证中 3认证失败重新上传 4待审核 5已认证
    public String labelApplyVideoUrl;//标签视频url
    public String labelApplyVideoCoverUrl;//标签封面
}
