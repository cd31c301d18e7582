/*
 * Holds a text pass status code and the filtered content string.
 */
package com.torrano.nanyou.module.bean;

public class CheckImResult {
    /**
     * "textPassStatus" : "AC01",   AC01代表NORMAL，AC02代表MUTE
     * "filterContent" : "****************"
     */

    public String textPassStatus;
    public String filterContent;
}
