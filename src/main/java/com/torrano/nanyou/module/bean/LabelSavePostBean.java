/*
 * Holds a label id and name together with the applied video's URL, cover URL and duration. The
 * constructor sets all five fields in one call, so their argument order must match.
 */
package com.torrano.nanyou.module.bean;

public class LabelSavePostBean {
    public int labelId;
    public String labelApplyVideoUrl;
    public String labelApplyVideoCoverUrl;
    public long labelApplyVideoDuration;
    public String labelName;

    public LabelSavePostBean(int labelId, String labelApplyVideoUrl, String labelApplyVideoCoverUrl, long labelApplyVideoDuration, String labelName) {
        this.labelId = labelId;
        this.labelApplyVideoUrl = labelApplyVideoUrl;
        this.labelApplyVideoCoverUrl = labelApplyVideoCoverUrl;
        this.labelApplyVideoDuration = labelApplyVideoDuration;
        this.labelName = labelName;
    }
}
