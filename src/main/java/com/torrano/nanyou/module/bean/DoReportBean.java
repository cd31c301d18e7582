/*
 * Builds the body of a report about another customer. The three constructors copy the text fields,
 * and each wraps either one image entry or a whole list into the nested CheckUrl holder. Every
 * string field starts as an empty string, so any field a constructor does not set stays empty
 * rather than null.
 */
package com.torrano.nanyou.module.bean;

import java.util.ArrayList;
import java.util.List;

public class DoReportBean {

    public String content = "";//违规内容
    public String describes = "";
    public String toCustomerId = "";
    public String videoSessionId = "";
    public String whetherBlack = "";
    public CheckUrl imgUrl;

    public DoReportBean(String toCustomerId, String content, String describes, String whetherBlack, CheckInnerUrl url) {
        this.content = content;
        this.describes = describes;
        this.toCustomerId = toCustomerId;
        this.whetherBlack = whetherBlack;
        imgUrl = new CheckUrl(url);
    }

    /**
     * Only constructor that sets videoSessionId; the other two leave it at its initial value.
     */
    public DoReportBean(String toCustomerId, String content, String describes, String whetherBlack, String videoSessionId,
                        CheckInnerUrl url) {
        this.content = content;
        this.describes = describes;
        this.toCustomerId = toCustomerId;
        this.whetherBlack = whetherBlack;
        this.videoSessionId = videoSessionId;
        imgUrl = new CheckUrl(url);
    }

    public DoReportBean(String toCustomerId, String content, String describes, String whetherBlack, List<CheckInnerUrl> list) {
        this.content = content;
        this.describes = describes;
        this.toCustomerId = toCustomerId;
        this.whetherBlack = whetherBlack;
        // The list is stored as passed, not copied, so later changes to the caller's list show
        // through.
        imgUrl = new CheckUrl(list);
    }

    /**
     * Inner, non-static class, so each instance is tied to an enclosing DoReportBean.
     */
    class CheckUrl {

        public List<CheckInnerUrl> urls;

        public CheckUrl(List<CheckInnerUrl> urls) {
            this.urls = urls;
        }

        public CheckUrl(CheckInnerUrl url) {
            // A single entry becomes a new one-element list; a null url yields a list holding one
            // null.
            urls = new ArrayList<>();
            urls.add(url);

        }
    }
}
