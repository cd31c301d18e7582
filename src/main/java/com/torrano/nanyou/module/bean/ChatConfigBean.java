/*
 * Holds two lines of header text for the chat view.
 */
package com.torrano.nanyou.module.bean;

public class ChatConfigBean {

    /**
     * chatViewHeadText : 头部文案
     * chatViewSecondHeadText : 第二行头部文案
     */

    public String chatViewHeadText;
    public String chatViewSecondHeadText;
}
