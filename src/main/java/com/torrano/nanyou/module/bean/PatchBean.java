/*
 * String record whose JSON key "new", a Java keyword, is mapped by Gson onto isNew.
 */
package com.torrano.nanyou.module.bean;

import com.google.gson.annotations.SerializedName;

public class PatchBean {

    public String id;
    public String sid;
    public String ua;
    public String versionCode;
    @SerializedName("new")
    public String isNew;
    public String url;

}
