/*
 * Serializable holder for a name, a gender and an icon URL, all set together by the constructor,
 * with a toString that prints all three.
 */
package com.torrano.nanyou.ui.mine.module;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization as a whole.
 */
public class UserInfoData implements Serializable {
    public String name;
    public String gender;
    public String iconurl;

    public UserInfoData(String name, String gender, String iconurl) {
        this.name = name;
        this.gender = gender;
        this.iconurl = iconurl;
    }

    @Override
    public String toString() {
        return "UserInfoData{" +
                "name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", iconurl='" + iconurl + '\'' +
                '}';
    }
}
