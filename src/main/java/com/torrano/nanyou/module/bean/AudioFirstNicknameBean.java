/*
 * Holds a firstNickname flag and a nickname string.
 */
package com.torrano.nanyou.module.bean;

public class AudioFirstNicknameBean {

    public boolean firstNickname;
    public String nickname;

}
