/*
 * Carries a single feedback text, set by the constructor.
 */
package com.torrano.nanyou.module.bean;

public class CustomerFeedbackDto {

    public String content;

    public CustomerFeedbackDto(String content) {
        this.content = content;
    }

}
