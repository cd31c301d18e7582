/*
 * Holds an int status plus msg and text strings as public fields.
 */
package com.torrano.nanyou.ui.mine.module;

public class UpdateUserInfo {

    public int status;
    public String msg;
    public String text;

}
