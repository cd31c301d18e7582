/*
 * Supplies chat user profiles to the IM UI kit, serving them from the kit's user cache or building
 * them from locally stored user beans, and fetching the rest from the server in the background.
 * Synchronous lookups that find no local bean queue the account for an asynchronous fetch. Queued
 * accounts collect in a shared pending set, and a single request runs at a time, taking up to 100
 * ids per batch. Each response is saved to the local database and pushed into the UI kit cache,
 * with remark names overriding nicknames. Any ids left pending start the next batch.
 */
package com.torrano.nanyou.ui.msg.nim;

import android.text.TextUtils;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.IMUserBean;
import com.torrano.nanyou.module.bean.NimUserInfoImp;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.module.http.exception.RetryWithDelay;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * IM用户信息提供者
 */
public class NimUserInfoProvider2 implements IUserInfoProvider {

    private static final String DEFAULT_BOY = "http://images.example/ic_default_boy.png";
    private static final String DEFAULT_GIRL = "http://images.example/ic_default_girl.png";

    /**
     * True while a batch request is in flight; it is read and written only while holding the
     * pendingIds lock.
     */
    private boolean loading;
    /**
     * A LinkedHashSet keeps insertion order, so the oldest queued ids go into the next batch
     * first, and a repeated id is queued only once.
     */
    private final HashSet<String> pendingIds = new LinkedHashSet<>();

    @Override
    public UserInfo getUserInfo(String account) {
        return loadUserInfo(account);
    }

    /**
     * A cache hit is returned only if it is a NimUserInfoImp with a non-empty avatar. Otherwise
     * the entry is rebuilt from the local database and cached. With no local bean, this queues a
     * fetch and returns whatever the cache held, which may be null.
     */
    public NimUserInfo loadUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
        if (user == null || TextUtils.isEmpty(user.getAvatar()) || !(user instanceof NimUserInfoImp)) {
            IMUserBean bean = GreenDaoManager.getInstance().findIMUserBean(account);
            // These two accounts always get a built-in bean with a fixed logo and nickname,
            // replacing any stored one.
            if ("10000".equals(account) || "10001".equals(account)) {
                bean = new IMUserBean(account, "http://cdn.app.example/ic_logo.png",
                        "10000".equals(account) ? "系统通知" : "账单通知", "0");
            }
            if (bean != null) {
                MarkName markName = GreenDaoManager.getInstance().findMarkName(account);
                // A remark replaces the nickname even when the remark text is empty, unlike the
                // server-response path, which skips empty remarks.
                if (markName != null) {
                    bean.nickName = markName.remark;
                }
                // A missing photo always falls back to the boy default here, whatever the sex. The
                // server-response path picks the default by sex.
                user = new NimUserInfoImp(bean.customerId, bean.nickName, TextUtils.isEmpty(bean.photo) ? DEFAULT_BOY : bean.photo
                        , bean.sex, bean.vipStatus, bean.vipGrade, bean.vipPhotoPendantUrl, bean.labelName, bean.labelStatus);
                NimUserInfoCache.getInstance().addOrUpdateUsers((NimUserInfoImp) user, true);
            } else {
                getUserInfoAsync(account, null);
            }
        }
        return user;
    }

    @Override
    public List getUserInfo(List accounts) {
        // Accounts that resolve to null are dropped, so the result can be shorter than the input
        // and positions may not line up.
        List<NimUserInfo> users = new ArrayList<>();
        for (Object obj : accounts) {
            NimUserInfo info = loadUserInfo((String) obj);
            if (info != null) {
                users.add(info);
            }
        }
        return users;
    }

    @Override
    public void getUserInfoAsync(final String account, final SimpleCallback callback) {
        // Without a logged-in customer id nothing is queued and the callback is never invoked.
        if (TextUtils.isEmpty(MsApplication.customerId)) {
            return;
        }
        synchronized (pendingIds) {
            pendingIds.add(account);
        }
        // The callback gets this account's cached entry when the request started here ends (a call
        // made while a request runs starts none, and its callback is not kept).
        fetchPendingUsers(callback == null ? null : new SimpleCallback<List<NimUserInfo>>() {
            @Override
            public void onResult(boolean success, List<NimUserInfo> result, int code) {
                callback.onResult(success, NimUserInfoCache.getInstance().getUserInfo(account), code);
            }
        });
    }

    @Override
    public void getUserInfoAsync(List accounts, SimpleCallback callback) {
        // No login check is made here, unlike the single-account variant.
        synchronized (pendingIds) {
            pendingIds.addAll(accounts);
        }
        fetchPendingUsers(callback);
    }

    private void fetchPendingUsers(final SimpleCallback<List<NimUserInfo>> callback) {
        // Only one request runs at a time; ids added meanwhile stay in pendingIds and are fetched
        // when it ends.
        synchronized (pendingIds) {
            if (loading) {
                return;
            }
            loading = true;
        }
        final List<String> sentIds = new ArrayList<>();
        // The one-second delay on the io scheduler gives further getUserInfoAsync calls time to
        // join this batch before the ids are read.
        LoadingSubscriber subscriber = Flowable.just(1).delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Flowable<List<IMUserBean>>>() {
                    @Override
                    public Flowable<List<IMUserBean>> apply(Integer integer) throws Exception {
                        // comma-separated list of at most 100 pending ids
                        StringBuilder ids = new StringBuilder();
                        int index = 0;
                        synchronized (pendingIds) {
                            // With 150 pending ids, indices 0 to 99 are joined and recorded in
                            // sentIds. The other 50 stay pending for the follow-up request.
                            for (String id : pendingIds) {
                                if (index == 0) {
                                    ids.append(id);
                                } else if (index < 100) {
                                    ids.append(",").append(id);
                                }
                                if (index < 100) {
                                    sentIds.add(id);
                                }
                                index++;
                            }
                        }
                        // A failed request is retried through RetryWithDelay before onError is
                        // reached.
                        return MsApplication.getAppComponent().getHttpRepository().getIMUserList(ids.toString())
                                .retryWhen(new RetryWithDelay(1, 800));
                    }
                })
                .subscribeWith(new LoadingSubscriber<List<IMUserBean>>() {
                    @Override
                    public void onNext(List<IMUserBean> datas) {
                        handleUsers(datas);
                    }

                    public void handleUsers(List<IMUserBean> datas) {
                        GreenDaoManager.getInstance().getIMUserBeanDao().insertOrReplaceInTx(datas);
                        boolean more;
                        synchronized (pendingIds) {
                            // Every sent id is removed, including ids the server returned no bean
                            // for, so those are not requested again automatically. The flag is
                            // cleared before the follow-up check, so the recursive call below can
                            // start.
                            pendingIds.removeAll(sentIds);
                            loading = false;
                            more = !pendingIds.isEmpty();
                        }
                        List<NimUserInfo> infos = new ArrayList<>();
                        NimUserInfoImp user;
                        for (IMUserBean data : datas) {
                            String defaultHead = DEFAULT_GIRL;
                            // Sex "1" gets the boy default avatar; any other value, including
                            // null, gets the girl default.
                            if ("1".equals(data.sex)) {
                                defaultHead = DEFAULT_BOY;
                            }
                            MarkName markName = GreenDaoManager.getInstance().findMarkName(data.customerId);
                            if (markName != null && !TextUtils.isEmpty(markName.remark)) {
                                data.nickName = markName.remark;
                            }
                            infos.add(user = new NimUserInfoImp(data.customerId, data.nickName,
                                    TextUtils.isEmpty(data.photo) ? defaultHead : data.photo, data.sex, data.vipStatus,
                                    data.vipGrade, data.vipPhotoPendantUrl, data.labelName, data.labelStatus));
                        }
                        NimUserInfoCache.getInstance().addOrUpdateUsers(infos, true);
                        if (callback != null) {
                            // The callback receives only the users built from this batch, not ones
                            // still pending.
                            callback.onResult(true, infos, 0);
                        }
                        if (more) {
                            fetchPendingUsers(null);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        synchronized (pendingIds) {
                            // Pending ids are kept but no new request is started; they go out with
                            // the next getUserInfoAsync call.
                            loading = false;
                        }
                        if (callback != null) {
                            callback.onResult(false, null, e.getCode());
                        }
                    }
                });
    }

}
