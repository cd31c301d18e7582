package com.torrano.nanyou.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.IMUserBean;
import com.torrano.nanyou.module.bean.MarNameList;
import com.torrano.nanyou.module.bean.NimUserInfoImp;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;

import java.util.List;

/**
 * 自定义备注名service
 */
public class MarkNameServer extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The local table is emptied before the request. If the request fails, it stays empty
        // until the next start.
        GreenDaoManager.getInstance().getMarkNameDao().deleteAll();
        syncMarkNames();
        return super.onStartCommand(intent, flags, startId);
    }

    private void syncMarkNames() {
        // The flag is set false up front so readers see "not synced" while the request runs. The
        // key is per user, "mark_success" followed by the customerId.
        MsApplication.getSharedPrefs().putBoolean("mark_success" + MsApplication.customerId, false);
        MsApplication.getAppComponent().getHttpRepository()
                .getMarNames()
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    public void onNext(Object responseBodyHttpResponse) {
                        handleResponse((HttpResponse) responseBodyHttpResponse);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        MsApplication.getSharedPrefs().putBoolean("mark_success" + MsApplication.customerId, false);
                    }

                    public void handleResponse(HttpResponse<MarNameList> response) {
                        MarNameList marNameBean = response.getData();
                        int code = response.getCode();
                        if (code == 0) {
                            if (marNameBean != null) {
                                List<MarkName> userIds = marNameBean.customerRemarkDOList;
                                // A null or empty list saves nothing, yet code 0 still marks the
                                // sync successful below, leaving the table empty.
                                if (userIds != null && userIds.size() > 0) {
                                    GreenDaoManager.getInstance().saveMarkNames(userIds);
                                    IMUserBean userBean;
                                    for (MarkName markName : userIds) {
                                        String markCustomerId = markName.markCustomerId;
                                        // Only users already in the NIM cache are refreshed; mark
                                        // names for other users are only stored.
                                        if (NimUserInfoCache.getInstance().getUserInfo(markCustomerId) != null) {
                                            userBean = GreenDaoManager.getInstance().findIMUserBean(markCustomerId);
                                            if (userBean != null) {
                                                // TextUtils.isEmpty covers both null and "", so a
                                                // missing photo is passed as "".
                                                NimUserInfoImp info = new NimUserInfoImp(
                                                        userBean.customerId,
                                                        userBean.nickName,
                                                        TextUtils.isEmpty(userBean.photo) ? "" : userBean.photo,
                                                        userBean.sex,
                                                        userBean.vipStatus,
                                                        userBean.vipGrade, userBean.vipPhotoPendantUrl, userBean.labelName, userBean.labelStatus);
                                                // 将用户信息更新到缓存中
                                                NimUserInfoCache.getInstance().addOrUpdateUsers(info, true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Success depends only on code 0, not on whether any names came back. Any
                        // other code leaves the flag false.
                        if (code == 0) {
                            MsApplication.getSharedPrefs().putBoolean("mark_success" + MsApplication.customerId, true);
                            MarkNameServer.this.stopSelf();
                        }
                    }
                });
    }
}
