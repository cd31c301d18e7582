package com.torrano.nanyou.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.DatabaseManager;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.VoiceFilterBean;
import com.torrano.nanyou.module.db.VoiceChatListBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class VoiceLikeListServer extends Service {

    public final static String TAG = "VoiceLikeListServer";
    private int likePage = 1;
    private int otherPage = 1;
    private int pageSize = 200;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.logTagged(TAG, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.logTagged(TAG, "onStartCommand");
        DatabaseManager.getInstance().getDaoSession().getVoiceChatListBeanDao().deleteAll();
        fetchLikeList();
        return super.onStartCommand(intent, flags, startId);
    }

    private void fetchLikeList() {
        likePage = 1;
        MsApplication.getPreferences().putBoolean("voice_list_success" + MsApplication.customerId, false);
        MsApplication.getAppComponent().getApiService().getFilterLikeVoiceList(likePage, pageSize)
                .compose(RxTransformers.<HttpResponse<VoiceFilterBean>>applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<VoiceFilterBean>>() {

                    @Override
                    public void onNext(HttpResponse<VoiceFilterBean> listResponse) {
                        VoiceFilterBean data = listResponse.getData();
                        if (listResponse.getCode() == 0 && data != null) {
                            List<String> list = data.customerIdList;
                            if (list != null && list.size() > 0) {
                                List<VoiceChatListBean> addList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    VoiceChatListBean bean = new VoiceChatListBean();
                                    bean.setCustomerId(list.get(i));
                                    addList.add(bean);
                                }
                                DatabaseManager.getInstance().getDaoSession().getVoiceChatListBeanDao().insertOrReplaceInTx(addList);
                                fetchNextLikePage();
                            } else {
                                fetchFirstOtherPage();
                            }
                        }
                    }
                });
    }

    private void fetchNextLikePage() {
        likePage++;
        MsApplication.getAppComponent().getApiService().getFilterLikeVoiceList(likePage, pageSize)
                .compose(RxTransformers.<HttpResponse<VoiceFilterBean>>applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<VoiceFilterBean>>() {

                    @Override
                    public void onNext(HttpResponse<VoiceFilterBean> listResponse) {
                        VoiceFilterBean data = listResponse.getData();
                        if (listResponse.getCode() == 0 && data != null) {
                            List<String> list = data.customerIdList;
                            if (list != null && list.size() > 0) {
                                List<VoiceChatListBean> addList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    VoiceChatListBean bean = new VoiceChatListBean();
                                    bean.setCustomerId(list.get(i));
                                    addList.add(bean);
                                }
                                DatabaseManager.getInstance().getDaoSession().getVoiceChatListBeanDao().insertOrReplaceInTx(addList);
                                fetchNextLikePage();
                            } else {
                                fetchFirstOtherPage();
                            }
                        }
                    }
                });
    }

    private void fetchFirstOtherPage() {
        otherPage = 1;
        MsApplication.getAppComponent().getApiService().getFilterHateVoiceList(otherPage, pageSize)
                .compose(RxTransformers.<HttpResponse<VoiceFilterBean>>applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<VoiceFilterBean>>() {

                    @Override
                    public void onNext(HttpResponse<VoiceFilterBean> listResponse) {
                        VoiceFilterBean data = listResponse.getData();
                        if (listResponse.getCode() == 0 && data != null) {
                            List<String> list = data.customerIdList;
                            if (list != null && list.size() > 0) {
                                List<VoiceChatListBean> addList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    VoiceChatListBean bean = new VoiceChatListBean();
                                    bean.setCustomerId(list.get(i));
                                    addList.add(bean);
                                }
                                DatabaseManager.getInstance().getDaoSession().getVoiceChatListBeanDao().insertOrReplaceInTx(addList);
                                fetchNextOtherPage();
                            } else {
                                MsApplication.getPreferences().putBoolean("voice_list_success" + MsApplication.customerId, true);
                                VoiceLikeListServer.this.stopSelf();
                            }
                        }
                    }
                });
    }

    private void fetchNextOtherPage() {
        otherPage++;
        MsApplication.getAppComponent().getApiService().getFilterHateVoiceList(otherPage, pageSize)
                .compose(RxTransformers.<HttpResponse<VoiceFilterBean>>applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<VoiceFilterBean>>() {

                    @Override
                    public void onNext(HttpResponse<VoiceFilterBean> listResponse) {
                        VoiceFilterBean data = listResponse.getData();
                        if (listResponse.getCode() == 0 && data != null) {
                            List<String> list = data.customerIdList;
                            if (list != null && list.size() > 0) {
                                List<VoiceChatListBean> addList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    VoiceChatListBean bean = new VoiceChatListBean();
                                    bean.setCustomerId(list.get(i));
                                    addList.add(bean);
                                }
                                DatabaseManager.getInstance().getDaoSession().getVoiceChatListBeanDao().insertOrReplaceInTx(addList);
                                fetchNextOtherPage();
                            } else {
                                MsApplication.getPreferences().putBoolean("voice_list_success" + MsApplication.customerId, true);
                                VoiceLikeListServer.this.stopSelf();
                            }
                        }
                    }
                });

    }


}
