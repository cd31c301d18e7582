/*
 * Update info: flag, APK and image links, version name and code, log, force flag.
 */
package com.torrano.nanyou.module.bean;

public class UpdateBean {


    public boolean updateFlag;
    public String apkUrl;
    public String imgUrl;
    public String appver;
    public String updateLog;
    public boolean isForceUpdate;
    public int versionCode;
}
