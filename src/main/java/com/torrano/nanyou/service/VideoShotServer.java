package com.torrano.nanyou.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.CheckInnerUrl;
import com.torrano.nanyou.module.bean.CheckResultBean;
import com.torrano.nanyou.module.bean.CheckVideoBean;
import com.torrano.nanyou.module.bean.DoReportBean;
import com.torrano.nanyou.module.bean.GreenWebBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.util.upload.ImageUploader;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class VideoShotServer extends Service {

    private ImageUploader checker;
    private ApiService api;

    public static void start(Context context, String targetId, String callId,
                             boolean isReport, String sessionToken, String picPath) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VideoShotServer.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("callId", callId);
        intent.putExtra("isReport", isReport);
        intent.putExtra("picPath", picPath);
        intent.putExtra("sessionToken", sessionToken);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        checker = new ImageUploader();
        api = MsApplication.getAppComponent().getApiService();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            String targetId = intent.getStringExtra("targetId");
            String callId = intent.getStringExtra("callId");
            boolean isReport = intent.getBooleanExtra("isReport", false);
            String picPath = intent.getStringExtra("picPath");
            String sessionToken = intent.getStringExtra("sessionToken");
            if (!TextUtils.isEmpty(picPath) && !TextUtils.isEmpty(callId)) {
                checkImage(targetId, callId, isReport, picPath);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void checkImage(String targetId, String callId, boolean isReport, String picPath) {
        checker.uploadImage(picPath, isReport ? 7 : 6, false).subscribe(new Consumer<List<IMImageInfoBean>>() {
            @Override
            public void accept(List<IMImageInfoBean> imageBeans) throws Exception {
                File file = new File(picPath);
                file.delete();
                if (imageBeans.size() > 0) {
                    final IMImageInfoBean bean = imageBeans.get(0);
                    String imageUrl = bean.imageUrl;
                    if (!TextUtils.isEmpty(imageUrl)) {
                        if (isReport) {
                            // 视频中举报
                            DoReportBean reportBean = new DoReportBean(targetId, "视频中举报", "", "0", callId,
                                    new CheckInnerUrl(imageUrl, bean.imageMd5));
                            api.submitAccusation(reportBean)
                                    .compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                                    .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>() {
                                        @Override
                                        public void onNext(HttpResponse<Object> resBean) {
                                            GreenWebBean greenWebBean = new GreenWebBean();
                                            greenWebBean.message = resBean.getMessage();
                                            if (resBean.getCode() == 0) {
                                                greenWebBean.type = 100;
                                            } else {
                                                greenWebBean.type = -100;
                                            }
                                            RxBus.getInstance().post(greenWebBean);
                                        }
                                    });
                        } else {
                            // 视频中色情
                            if (TextUtils.isEmpty(MsApplication.videoSessionNo)) {
                                return;
                            }
                            CheckVideoBean checkBean = new CheckVideoBean(imageUrl, targetId, callId, bean.imageMd5);
                            api.checkVideo(checkBean).compose(RxTransformers.<HttpResponse<CheckResultBean>>applyMainThreadWithAuth())
                                    .subscribeWith(new LoadingSubscriber<HttpResponse<CheckResultBean>>() {
                                        @Override
                                        public void onNext(HttpResponse<CheckResultBean> resBean) {
                                            CheckResultBean data = resBean.getData();
                                            if (data != null) {
                                                if (!MsApplication.videoSessionNo.equals(data.sessionNo)) {
                                                    return;
                                                }
                                                GreenWebBean greenWebBean = new GreenWebBean();
                                                greenWebBean.type = data.videoPornProcessType;
                                                greenWebBean.message = data.errorMsg;
                                                greenWebBean.sessionNo = data.sessionNo;
                                                greenWebBean.msgRate = data.imagePornCheckRes.toString();
                                                RxBus.getInstance().post(greenWebBean);
                                            }
                                        }
                                    });
                        }
                    }
                }
            }

            ;
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                new File(picPath).delete();
                Log.e("VideoShotServer", "screenshot upload failed", throwable);
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
