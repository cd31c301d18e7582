/*
 * Holds a business number, a passed value and a failure reason, all strings.
 */
package com.torrano.nanyou.module.bean;

public class BizContent {
    public String biz_no;
    public String passed;
    public String failed_reason;
}
