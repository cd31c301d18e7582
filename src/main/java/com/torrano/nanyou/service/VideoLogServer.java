package com.torrano.nanyou.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.OssUploadBean;
import com.torrano.nanyou.module.bean.VideoStatus;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.ui.msg.nim.msg.SystemLogAttachment;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.upload.ImageUploader;
import com.torrano.nanyou.util.upload.UploadCallback;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sobot.chat.utils.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class VideoLogServer extends Service {

    private List<OssUploadBean> uploadList;
    private ApiService api;
    private String sendId;

    @Override
    public void onCreate() {
        super.onCreate();
        uploadList = new ArrayList<>();
        api = MsApplication.getAppComponent().getApiService();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            sendId = intent.getStringExtra("sendId");
            String type = intent.getStringExtra("type");
            if ("3".equals(type)) {
                String content = "v name: " + SystemUtils.getVersionName(this)
                        + " git id 3_c7e9991p code" + 0 + SystemUtils.getDeviceInfo();
                SystemLogAttachment attachment = new SystemLogAttachment("4", content);
                IMMessage message = MessageBuilder.createCustomMessage(sendId, SessionTypeEnum.P2P, "", attachment);
                sendMessage3(message, null);
                return super.onStartCommand(intent, flags, startId);
            }
            if ("1".equals(type)) {
                String targetId = intent.getStringExtra("targetId");
                int logDay = intent.getIntExtra("logDay", 0);
                if ("1".equals(targetId)) {
                    // 上传云信日志
                    String file = FileUtils.getAppSubDir("cache");
                    File nimLogDir = new File(file, "nim");
                    File nimLogDir1 = new File(nimLogDir, "log");
                    File[] nimLogfile = nimLogDir1.listFiles();
                    if (nimLogfile != null) {
                        for (File nimLog : nimLogfile) {
                            if (nimLog.isFile()) {
                                OssUploadBean bean = new OssUploadBean("log_nim" + MsApplication.customerId + "_" + formatTimestamp("yyyyMMddHHmmss") + ".txt",
                                        nimLog.getAbsolutePath(), 5);
                                uploadList.add(bean);
                            }
                        }
                    }
                    // 上传智齿日志
                    String path = CommonUtils.getPrivatePath(getApplicationContext()) + File.separator + "sobot_chat_log" + File.separator + "sobot_chat_" + formatTimestamp("yyyyMMdd") + "_log.txt";
                    OssUploadBean bean02 = new OssUploadBean("log_app_zhichi" + MsApplication.customerId + "_" + formatTimestamp("yyyyMMddHHmmss") + ".txt",
                            path, 5);
                    uploadList.add(bean02);
                    // 上传Crash崩溃日志
                    OssUploadBean bean05 = new OssUploadBean("log_app_crash" + MsApplication.customerId + "_" + formatTimestamp("yyyyMMddHHmmss") + ".txt",
                            FileUtils.getCrashDbPath(), 5);
                    uploadList.add(bean05);
                } else {
                    // 输出日志文件
                    OssUploadBean bean01 = new OssUploadBean("log_video" + MsApplication.customerId + "_" + formatTimestamp("yyyyMMddHHmmss") + ".txt",
                            FileUtils.getLogPathDaysAgo(logDay), 5);
                    uploadList.add(bean01);
                    // 输出接打电话日志文件
                    List<VideoStatus> list = GreenDaoManager.getInstance().findVideoStatuses(MsApplication.customerId, targetId, logDay);
                    if (list != null && list.size() > 0) {
                        String videoLog = new Gson().toJson(list);
                        String logPath = FileUtils.writeTempLog(videoLog);
                        if (!TextUtils.isEmpty(logPath)) {
                            OssUploadBean bean02 = new OssUploadBean("log_call" + MsApplication.customerId + "_" + formatTimestamp("yyyyMMddHHmmss") + ".txt",
                                    logPath, 5);
                            uploadList.add(bean02);
                        }
                    }
                    // 输出数据库文件
                    OssUploadBean bean0 = new OssUploadBean("log_app" + MsApplication.customerId + "_" + formatTimestamp("yyyyMMddHHmmss") + ".txt",
                            FileUtils.getDbPathDaysAgo(logDay), 5);
                    uploadList.add(bean0);
                }
                if (uploadList.size() > 0 && !TextUtils.isEmpty(sendId) && !MsApplication.customerId.equals(sendId)) {
                    uploadLogs();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatTimestamp(String format) {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    private void uploadLogs() {
        new ImageUploader().upload(uploadList, new UploadCallback() {
            @Override
            public void onComplete(List<OssUploadBean> successList, List<OssUploadBean> failList) {
                if (successList.size() > 0) {
                    StringBuilder content = new StringBuilder();
                    for (OssUploadBean bean : successList) {
                        content.append(bean.ossAbsPath + "\n");
                    }
                    uploadList.clear();
                    SystemLogAttachment attachment = new SystemLogAttachment("2", content.toString());
                    IMMessage message = MessageBuilder.createCustomMessage(sendId, SessionTypeEnum.P2P, "", attachment);
                    sendMessage3(message, null);
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void sendMessage3(IMMessage message, Map<String, Object> map) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableSelfSync = false;
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        config.enableRoute = false;
        config.enablePersist = false;
        message.setConfig(config);
        if (map != null) {
            message.setRemoteExtension(map);
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(
                new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

}
