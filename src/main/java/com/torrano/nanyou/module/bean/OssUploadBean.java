/*
 * Describes one file upload: the local path, an upload type, a bucket subfolder name derived from
 * that type, and the remote file name. The two-argument constructor derives both the subfolder and
 * the file name from the path and type, the three-argument one takes the file name as given, and
 * the no-argument one sets nothing. ossAbsPath is never set in this class and stays null until
 * assigned.
 */
package com.torrano.nanyou.module.bean;

import androidx.annotation.IntDef;

import com.torrano.nanyou.app.MsApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class OssUploadBean {

    public static final int TYPE_USER_AUTH = 0;
    public static final int TYPE_USER_HEADER = 1;
    public static final int TYPE_USER_DYNAMIC = 2;
    public static final int TYPE_USER_ALBUM = 3;
    public static final int TYPE_IM_PHOTO = 4;
    public static final int TYPE_USER_LOG = 5;
    public static final int TYPE_USER_LIVE_CHECK = 6;
    public static final int TYPE_USER_REPORT = 7;
    public static final int TYPE_UNKNOW = 8;
    public static final int TYPE_USER_DYNAMIC_VOICE = 10;
    public static final int TYPE_USER_IDCARD_POS = 11;
    public static final int TYPE_USER_IDCARD_NES = 12;
    public static final int TYPE_USER_DYNAMIC_DIS = 13;
    public static final int TYPE_USER_AUDIO_PHOTO = 14;
    public static final int TYPE_USER_AUDIO = 15;
    public static final int TYPE_USER_VIDEO = 16;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_USER_AUTH, TYPE_USER_HEADER, TYPE_USER_DYNAMIC, TYPE_USER_ALBUM, TYPE_IM_PHOTO,
            TYPE_USER_LOG, TYPE_USER_LIVE_CHECK, TYPE_USER_REPORT, TYPE_UNKNOW, TYPE_USER_DYNAMIC_VOICE,
            TYPE_USER_IDCARD_POS, TYPE_USER_IDCARD_NES, TYPE_USER_DYNAMIC_DIS,
            TYPE_USER_AUDIO_PHOTO, TYPE_USER_AUDIO, TYPE_USER_VIDEO})
    public @interface UploadType {
    }

    /**
     * Set only by the constructors, with no setter, so a no-argument instance keeps 0, which
     * equals TYPE_USER_AUTH.
     */
    private int uploadType;

    public OssUploadBean(String ossFileName, String uploadFilePath, int uploadType) {
        bucketSubName = getBucketSubName(uploadType);
        // ossFileName is taken as passed, so the caller must supply a name; no suffix or timestamp
        // is added.
        this.ossFileName = ossFileName;
        this.uploadFilePath = uploadFilePath;
        this.uploadType = uploadType;
    }

    public OssUploadBean() {
    }

    public OssUploadBean(String uploadFilePath, @UploadType int uploadType) {
        this.uploadType = uploadType;
        this.uploadFilePath = uploadFilePath;
        bucketSubName = getBucketSubName(uploadType);
        // Must run after uploadType and uploadFilePath are assigned, because getOssFileName reads
        // both fields.
        ossFileName = getOssFileName();
    }

    @UploadType
    public int getUploadType() {
        return uploadType;
    }

    public String bucketSubName;
    public String uploadFilePath;
    public String ossFileName;
    public String ossAbsPath;

    /**
     * Builds subfolder_customerId_millis plus the file extension; for example, type
     * TYPE_USER_HEADER with path /sdcard/pic.jpg gives user_header_<customerId>_<millis>.jpg. Each
     * call reads the clock again, so repeated calls return different names.
     */
    public String getOssFileName() {
        String suffix = "";
        int index = uploadFilePath.lastIndexOf(".");
        // index > 0 skips a dot at position 0, so a path like .hidden gets no suffix; a kept
        // suffix includes the dot.
        if (index > 0) {
            suffix = uploadFilePath.substring(index, uploadFilePath.length());
        }
        // Drops suffixes longer than five characters including the dot: .jpeg stays, but /a.b/file
        // yields ./file, which has six characters and is dropped.
        if (suffix.length() > 5) {
            suffix = "";
        }
        // Live-check uploads also embed MsApplication.userToken between the customer id and the
        // timestamp.
        if (uploadType == TYPE_USER_LIVE_CHECK) {
            return getBucketSubName(uploadType) + "_" + MsApplication.customerId + "_" + MsApplication.userToken + "_" + new Date().getTime() + suffix;
        } else {
            return getBucketSubName(uploadType) + "_" + MsApplication.customerId + "_" + new Date().getTime() + suffix;
        }

    }

    @Override
    public String toString() {
        return "OssUploadBean{" +
                "bucketSubName='" + bucketSubName + '\'' +
                ", uploadFilePath='" + uploadFilePath + '\'' +
                ", ossFileName='" + ossFileName + '\'' +
                ", ossAbsPath='" + ossAbsPath + '\'' +
                '}';
    }

    /**
     * Any value without a case falls back to unknow, the same name that TYPE_UNKNOW gets.
     */
    public String getBucketSubName(@OssUploadBean.UploadType int type) {
        switch (type) {
            case OssUploadBean.TYPE_IM_PHOTO:
                return "user_im_photo";
            case OssUploadBean.TYPE_USER_ALBUM:
                return "user_album";
            case OssUploadBean.TYPE_USER_AUDIO_PHOTO:
                return "user_audio_photo";
            case OssUploadBean.TYPE_USER_AUTH:
                return "user_auth";
            case OssUploadBean.TYPE_USER_DYNAMIC:
                return "user_dynamic";
            case OssUploadBean.TYPE_USER_LIVE_CHECK:
                return "user_live_check";
            case OssUploadBean.TYPE_USER_AUDIO:
                return "user_audio_chat";
            case OssUploadBean.TYPE_USER_LOG:
                return "user_log";
            case OssUploadBean.TYPE_USER_HEADER:
                return "user_header";
            case OssUploadBean.TYPE_USER_REPORT:
                return "user_report";
            case OssUploadBean.TYPE_UNKNOW:
                return "unknow";
            case OssUploadBean.TYPE_USER_VIDEO:
                return "user_video";
            case OssUploadBean.TYPE_USER_DYNAMIC_VOICE:
                return "dynamic_voice";
            case OssUploadBean.TYPE_USER_DYNAMIC_DIS:
                return "user_dynamic_discuss";
            case OssUploadBean.TYPE_USER_IDCARD_POS://用户上传的 身份证 正反面都是 user_idcard
            case OssUploadBean.TYPE_USER_IDCARD_NES:
                return "user_idcard";
        }
        return "unknow";
    }

}
