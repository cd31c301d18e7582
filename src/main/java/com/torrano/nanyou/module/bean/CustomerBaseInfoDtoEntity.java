/*
 * Holds birthday, chat theme, city and job as strings, set together by the constructor and printed
 * by toString.
 */
package com.torrano.nanyou.module.bean;

public class CustomerBaseInfoDtoEntity {

    public String birthday;// 生日
    public String chatTheme;// 聊天主题
    public String city;// 城市
    public String job;// 职业

    /**
     * Takes four Strings in a fixed order, so passing city and job swapped still compiles.
     */
    public CustomerBaseInfoDtoEntity(String birthday, String chatTheme, String city, String job) {
        this.birthday = birthday;
        this.chatTheme = chatTheme;
        this.city = city;
        this.job = job;
    }

    @Override
    public String toString() {
        return "CustomerBaseInfoDtoEntity{" +
                "birthday='" + birthday + '\'' +
                ", chatTheme='" + chatTheme + '\'' +
                ", city='" + city + '\'' +
                ", job='" + job + '\'' +
                '}';
    }
}
