/*
 * Holds registration data set in a single constructor call: birthday, city, mobile, nationality,
 * nickname, password, photo and an int sex.
 */
package com.torrano.nanyou.module.bean;

public class SubmitBean {

    /**
     * city : 北京市#北京市#东城区
     * nationality : 中国#China
     * sex : 1
     */

    public String birthday;
    /**
     * city and nationality each pack several parts into one string joined by #, as the sample
     * comment shows.
     */
    public String city;
    public String mobile;
    public String nationality;
    public String nickName;
    public String password;
    public String photo;
    public int sex;

    public SubmitBean(String birthday, String city, String mobile, String nationality, String nickName, String password, String photo, int sex) {
        this.birthday = birthday;
        this.city = city;
        this.mobile = mobile;
        this.nationality = nationality;
        this.nickName = nickName;
        this.password = password;
        this.photo = photo;
        this.sex = sex;
    }
}
