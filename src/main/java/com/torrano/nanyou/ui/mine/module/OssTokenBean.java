/*
 * Public string fields for an access key pair, a security token, a URL prefix and a bucket.
 */
package com.torrano.nanyou.ui.mine.module;

public class OssTokenBean {

    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String httpUrlPre;
    public String bucket;
}
