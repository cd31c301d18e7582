/*
 * Presenter behind the main screen: it loads startup configuration, checks for an app update,
 * caches gift and background-music catalogues in the local GreenDao store, and refreshes login
 * tokens. Many results are written to MsApplication statics, shared preferences or the database
 * rather than kept here; the view is called for items it must display. Little state is kept across
 * calls: apkUrl links checkUpdate and setApkUrl to onPermissionResult, hasCheckedUpdate limits
 * update checks, and isRequesting guards refreshToken and is also cleared by requestNimToken.
 * Several requests start after fixed delays of two to four seconds, so callers get no ordering
 * between them.
 */
package com.torrano.nanyou.live;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.live.contract.StartupContract;
import com.torrano.nanyou.module.bean.CustomerPermissionBean;
import com.torrano.nanyou.module.bean.AudioGiftList;
import com.torrano.nanyou.module.bean.ChatConfigBean;
import com.torrano.nanyou.module.bean.ClassroomList;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.GiftNumConfig;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.InitBean;
import com.torrano.nanyou.module.bean.MusicBgListBean;
import com.torrano.nanyou.module.bean.MyVipBean;
import com.torrano.nanyou.module.bean.TeenStatusBean;
import com.torrano.nanyou.module.bean.TokenBean;
import com.torrano.nanyou.module.bean.UpdateBean;
import com.torrano.nanyou.module.db.MusicBean;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.module.http.exception.RetryWithDelay;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.ui.base.BasePresenter;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.util.ChatMonitor;
import com.torrano.nanyou.util.CryptoUtils;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Call;

public class MainPresenter extends BasePresenter<StartupContract.View2> implements StartupContract.Presenter {
    String text = "";
    private final HttpRepository apiService;
    RealmHelper realmHelper;
    @Inject
    public Activity activity;
    /**
     * Download address of the pending update, set by checkUpdate when it shows the update prompt
     * or by setApkUrl, and handed to the view by onPermissionResult once storage access is
     * granted. It stays null until one of those runs.
     */
    private String apkUrl;
    private List<String> stringList;
    private boolean flag;

    /**
     * Set only when an update response arrives, so calls made before the first response each send
     * their own request; after that, checkUpdate returns at once for the life of this presenter.
     */
    private boolean hasCheckedUpdate;

    @Inject
    public MainPresenter(HttpRepository apiService, RealmHelper realmHelper) {
        this.apiService = apiService;
        this.realmHelper = realmHelper;
    }

    /**
     * Starts the chat-config request, the init request and the certification check together; none
     * waits for another.
     */
    @Override
    public void start() {
        addSubscribe(apiService.getChatConfig()
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        handleChatConfig((HttpResponse<ChatConfigBean>) object);
                    }

                    // Only a zero code with data is stored. Blank header or tip text is written as
                    // an empty string, so a value saved earlier is cleared rather than kept.
                    public void handleChatConfig(HttpResponse<ChatConfigBean> bean) {
                        if (bean.getCode() == 0) {
                            ChatConfigBean result = bean.getData();
                            if (result != null) {
                                final String text = result.chatViewHeadText;
                                final String tips = result.chatViewSecondHeadText;
                                if (TextUtils.isEmpty(text)) {
                                    MsLivePrefs.getInstance(activity).putString("chat_config", "");
                                } else {
                                    MsLivePrefs.getInstance(activity).putString("chat_config", text);
                                }
                                if (TextUtils.isEmpty(tips)) {
                                    MsLivePrefs.getInstance(activity).putString("chat_config_tips", "");
                                } else {
                                    MsLivePrefs.getInstance(activity).putString("chat_config_tips", tips);
                                }
                            }
                        }
                    }
                }));

        addSubscribe(apiService.getInit()
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        handleInit((InitBean) object);
                    }

                    // The statics are written before the view is called, so view code run from
                    // these calls already sees the new juvenileMode and sCheckLocationTime; the
                    // view then gets the pop-up config, showInit and onInitLoaded in that order,
                    // and ChatMonitor is configured last.
                    public void handleInit(InitBean bean) {
                        MsApplication.juvenileMode = bean.juvenileMode;
                        MsApplication.sCheckLocationTime = bean.checkLocationTime;
                        mView.showHomePopUp(bean.homePopUpConfig);
                        mView.showInit(bean);
                        mView.onInitLoaded(bean);
                        ChatMonitor.getInstance().applyConfig(bean.chatItem);
                    }
                }));

        checkCertification();
    }

    @Override
    public void checkUpdate() {
        if (hasCheckedUpdate) {
            return;
        }
        addSubscribe(apiService.checkUpdate()
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        handleUpdate((UpdateBean) object);
                    }

                    // An update is offered when the server version is newer or updateFlag is set.
                    // Before prompting, an APK already in the download directory, named from the
                    // URL, is checked: if its versionCode is at least the server's, its path goes
                    // to onLoginFail and no prompt is shown. With no update, the activity is cast
                    // to MainActivity to request permissions, so this path requires that activity.
                    public void handleUpdate(UpdateBean updateBean) {
                        hasCheckedUpdate = true;
                        int result = 0;
                        try {
                            // Versions are compared component by component. For example, local
                            // "1.2.3" and server "1.3.0" first differ in the second component,
                            // which is larger on the server, so result is 1. "beta" is removed
                            // only from the local name.
                            String localVer = SystemUtils.getVersionName(activity);
                            String newVer = updateBean.appver;
                            localVer = localVer.replace("beta", "");
                            // Both names must be digits apart from the dots, otherwise result
                            // stays 0 and only updateFlag can trigger an update. A part that
                            // cannot be parsed, such as the empty one in "1..2", throws and is
                            // caught, also leaving result at 0.
                            if (TextUtils.isDigitsOnly(localVer.replaceAll("\\.", ""))) {
                                if (TextUtils.isDigitsOnly(newVer.replaceAll("\\.", ""))) {
                                    result = compareVersions(newVer, localVer);
                                    if (result > 0) {
                                        result = 1;
                                    } else {
                                        result = 0;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean updateFlag = updateBean.updateFlag;
                        if (result != 0 || updateFlag) {
                            File file = new File(FileUtils.getApkDir(),
                                    FileNameUtils.toFileName(updateBean.apkUrl) + ".apk");
                            if (file.exists()) {
                                PackageInfo info = SystemUtils.getPackageArchiveInfo2(file.getAbsolutePath(),
                                        activity);
                                if (info != null) {
                                    if (info.versionCode >= updateBean.versionCode) {
                                        mView.onLoginFail(file.getAbsolutePath());
                                        return;
                                    }
                                }
                            }
                            mView.showUpdate(updateBean);
                            apkUrl = updateBean.apkUrl;
                        } else {
                            ((MainActivity) activity).requestPermissions();
                        }
                    }
                }));
    }


    /**
     * Nothing is requested unless write access to external storage is granted. Type "2" is fetched
     * after two seconds through applyMainThreadWithAuth, type "3" after three seconds through
     * applyIoWithAuth.
     */
    public void fetchBackgroundMusic(RxPermissions rxPermissions) {
        addSubscribe(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                handleResult(aBoolean);
            }

            public void handleResult(Boolean granted) {
                if (granted) {
                    // The delay sits before flatMap, so the music request itself is only made once
                    // the wait is over.
                    addSubscribe(Flowable.just(1).delay(2, TimeUnit.SECONDS)
                            .flatMap(new Function<Integer, Flowable<HttpResponse<MusicBgListBean>>>() {
                                @Override
                                public Flowable<HttpResponse<MusicBgListBean>> apply(Integer integer) throws Exception {
                                    return apiService.getMusicBg("2");
                                }
                            })
                            .compose(RxTransformers.applyMainThreadWithAuth())
                            .subscribeWith(new LoadingSubscriber() {
                                @Override
                                public void onNext(Object object) {
                                    handleMusicBg((HttpResponse<MusicBgListBean>) object);
                                }

                                // Deleting before saving replaces the stored type-2 list; an empty
                                // or missing list leaves the old rows in place.
                                public void handleMusicBg(HttpResponse<MusicBgListBean> bean) {
                                    if (bean.getCode() == 0 && bean.getData() != null) {
                                        List<MusicBean> musicBeanList = bean.getData().backgroundMusicList;
                                        if (musicBeanList != null && musicBeanList.size() > 0) {
                                            GreenDaoManager.getInstance().deleteMusicBeans("2");
                                            GreenDaoManager.getInstance().saveMusicBeans(musicBeanList);
                                        }
                                    }
                                }
                            }));
                    addSubscribe(Flowable.just(1).delay(3, TimeUnit.SECONDS)
                            .flatMap(new Function<Integer, Flowable<HttpResponse<MusicBgListBean>>>() {
                                @Override
                                public Flowable<HttpResponse<MusicBgListBean>> apply(Integer integer) throws Exception {
                                    return apiService.getMusicBg("3");
                                }
                            })
                            .compose(RxTransformers.applyIoWithAuth())
                            .subscribeWith(new LoadingSubscriber() {
                                @Override
                                public void onNext(Object object) {
                                    handleMusicBg((HttpResponse<MusicBgListBean>) object);
                                }

                                // Unlike type 2, an empty or missing type-3 list clears the stored
                                // rows, so the cache follows the server even when it returns
                                // nothing.
                                public void handleMusicBg(HttpResponse<MusicBgListBean> bean) {
                                    if (bean.getCode() == 0 && bean.getData() != null) {
                                        List<MusicBean> musicBeanList = bean.getData().backgroundMusicList;
                                        if (musicBeanList != null && musicBeanList.size() > 0) {
                                            GreenDaoManager.getInstance().deleteMusicBeans("3");
                                            GreenDaoManager.getInstance().saveMusicBeans(musicBeanList);
                                        } else {
                                            GreenDaoManager.getInstance().deleteMusicBeans("3");
                                        }
                                    }
                                }
                            }));
                }
            }
        }));
    }

    /**
     * Only updates MsApplication.homePhoneStatus; the view is not notified.
     */
    public void loadVipInfo() {

        addSubscribe(apiService.getMyVip()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    public void onNext(Object object) {
                        handleVipInfo((MyVipBean) object);
                    }

                    public void handleVipInfo(MyVipBean myVipBean) {
                        MsApplication.homePhoneStatus = myVipBean.vipPhotoPendantUrl;
                    }
                }));
    }

    /**
     * Starts three cache refreshes: the gift list, the audio gifts after a four-second delay, and
     * the gift-number config. Each result is stored only when non-empty, so an empty response
     * keeps what was cached before.
     */
    @Override
    public void onDestroy() {
        addSubscribe(apiService.getGiftList()
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        handleGifts((List<GiftBean>) object);
                    }

                    public void handleGifts(List<GiftBean> list) {
                        if (list != null && list.size() > 0) {
                            GreenDaoManager.getInstance().saveGiftBeans(list);
                        }
                    }
                }));
        addSubscribe(Flowable
                .just(1)
                .delay(4, TimeUnit.SECONDS)
                .flatMap(new Function<Integer, Flowable<AudioGiftList>>() {
                    @Override
                    public Flowable<AudioGiftList> apply(Integer integer) throws Exception {
                        return apiService.getAudioGifts();
                    }
                })
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    public void onNext(Object object) {
                        handleAudioGifts((AudioGiftList) object);
                    }

                    public void handleAudioGifts(AudioGiftList list) {
                        if (list != null && list.giftItemList != null && list.giftItemList.size() > 0) {
                            GreenDaoManager.getInstance().saveAudioGiftBeans(list.giftItemList);
                        }
                    }
                }));

        addSubscribe(apiService.getGiftNumConfig()
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    public void onNext(Object object) {
                        handleGiftNumConfig((HttpResponse<GiftNumConfig>) object);
                    }

                    public void handleGiftNumConfig(HttpResponse<GiftNumConfig> response) {
                        GiftNumConfig config = response.getData();
                        if (config != null) {
                            if (config.giftNumberConfig != null && config.giftNumberConfig.giftNumberList != null) {
                                List<GiftNumConfig.GiftNumBean> list = config.giftNumberConfig.giftNumberList;
                                if (list.size() > 0) {
                                    // Builds two parallel comma-separated strings. Commas are
                                    // removed from each blessing so both strings split into the
                                    // same number of items; for example numbers 1 and 10 with
                                    // blessings "Hi, there" and "Love" give "1,10" and "Hi
                                    // there,Love".
                                    StringBuilder temp1 = new StringBuilder();
                                    StringBuilder temp2 = new StringBuilder();
                                    GiftNumConfig.GiftNumBean item;
                                    for (int i = 0; i < list.size(); i++) {
                                        item = list.get(i);
                                        if (i == 0) {
                                            temp1.append(item.giftNumber);
                                            temp2.append(item.giftBlessing.replaceAll(",", ""));
                                        } else {
                                            temp1.append(",").append(item.giftNumber);
                                            temp2.append(",").append(item.giftBlessing.replaceAll(",", ""));
                                        }
                                    }
                                    MsApplication.getSharedPrefs().putString("gift_send_num", temp1.toString());
                                    MsApplication.getSharedPrefs().putString("gift_send_content", temp2.toString());
                                }
                            }
                        }
                    }
                }));
    }


    /**
     * Storage permission is requested on each call. When granted, the stored apkUrl, null if
     * neither checkUpdate nor setApkUrl set it, is passed to showMessage; when denied, a toast
     * asks the user to grant it in settings. With notifyUser false neither outcome reaches the
     * user.
     */
    @Override
    public void onPermissionResult(RxPermissions rxPermissions, final boolean notifyUser) {
        addSubscribe(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                handleResult(aBoolean);
            }

            public void handleResult(Boolean granted) {
                if (granted) {
                    if (notifyUser) {
                        mView.showMessage(apkUrl);
                    }
                } else {
                    if (notifyUser) {
                        ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权!");
                    }
                }
            }
        }));
    }

    /**
     * Runs only for a customer whose certification is "1", after a two-second delay. A successful
     * result is ignored; only an error with code 10040 is shown, after the base handling in
     * super.onError.
     */
    public void checkCertification() {
        if (MsApplication.customerInfo != null && "1".equals(MsApplication.customerInfo.certification)) {
            addSubscribe(apiService.getDefaultStatus()
                    .delay(2, TimeUnit.SECONDS)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<Object>() {
                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            if (e.getCode() == 10040) {
                                mView.showMessage(e.getDisplayMessage());
                            }
                        }

                        @Override
                        public void onNext(Object object) {

                        }
                    }));
        }
    }

    /**
     * Skipped when no customer is loaded; otherwise the teen status goes straight to the view.
     */
    public void loadTeenStatus() {
        if (MsApplication.customerInfo != null) {
            addSubscribe(apiService.getTeenStatus()
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber() {

                        @Override
                        public void onNext(Object object) {
                            handleTeenStatus((TeenStatusBean) object);
                        }

                        public void handleTeenStatus(TeenStatusBean status) {
                            mView.showTeenStatus(status);
                        }
                    }));
        }
    }

    /**
     * Uses a typed subscriber, so no cast is needed; the response goes to the view with no
     * transformer applied.
     */
    public void loadCustomerPermission() {
        addSubscribe(apiService.getPermission().subscribeWith(new LoadingSubscriber<CustomerPermissionBean>() {
            @Override
            public void onNext(CustomerPermissionBean bean) {
                mView.showPermission(bean);
            }
        }));
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    /**
     * Returns the sign of the first differing numeric part, padding the shorter version with
     * zeros. Parts compare as numbers, not text: "2.10" against "2.9" gives 1, and "1.2" against
     * "1.2.0" gives 0. A non-numeric part throws NumberFormatException.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private void onTokenFailure() {
    }

    /**
     * Set while a token refresh is in flight; refreshToken and requestNimToken both clear it when
     * their call ends.
     */
    boolean isRequesting;

    /**
     * Returns at once while a refresh is pending. The flag is cleared on every outcome, a response
     * with any code or an error after the RetryWithDelay(1, 2000) policy, so a later call can try
     * again. Only a zero code saves the token through the view.
     */
    public void refreshToken() {
        if (isRequesting) return;
        isRequesting = true;
        addSubscribe(apiService.refreshToken()
                .retryWhen(new RetryWithDelay(1, 2000))
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    public void onNext(Object object) {
                        handleToken((HttpResponse<TokenBean>) object);
                    }

                    public void handleToken(HttpResponse<TokenBean> response) {
                        isRequesting = false;
                        if (response.getCode() == 0) {
                            mView.saveToken(response.getData());
                        } else {
                            onTokenFailure();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        isRequesting = false;
                        onTokenFailure();
                    }
                }));
    }

    /**
     * Builds the signed headers for the token request: a random integer hashed into the nonce, the
     * current time in whole seconds, and a checksum of the app secret with that nonce and time.
     * The customer id is sent as both accid and name.
     */
    private void requestNimToken() {
        Random random = new Random();
        int num = random.nextInt();

        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = CryptoUtils.hash(String.valueOf(num));

        OkHttpUtils.post()
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                .addHeader("AppKey", "YOUR_NIM_APP_KEY")
                .addHeader("Nonce", nonce)
                .addHeader("CurTime", time)
                .addHeader("CheckSum", CryptoUtils.getCheckSum("YOUR_NIM_APP_SECRET", nonce, time))
                .url(MsApplication.baseUrl + "nimserver/user/refreshToken.action")
                .addParams("accid", MsApplication.customerId)
                .addParams("name", MsApplication.customerId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                isRequesting = false;
            }

            @Override
            public void onResponse(String response, int id) {
                // Only a JSON code of 200 is accepted; the token under info is then saved both
                // through the view and in shared preferences under "nim_" followed by the customer
                // id.
                JSONObject jsonObject = JSON.parseObject(response);
                Integer code = jsonObject.getInteger("code");
                if (code == 200) {
                    jsonObject = jsonObject.getJSONObject("info");
                    String token = jsonObject.getString("token");
                    TokenBean bean = new TokenBean();
                    bean.token = token;
                    mView.saveToken(bean);
                    MsApplication.getSharedPrefs().putString("nim_" + MsApplication.customerId, token);
                }
                isRequesting = false;
            }
        });
    }

    /**
     * Requests classrooms with the arguments 1 and 5; the result is cast to ClassroomList and not
     * passed to the view.
     */
    public void loadClassrooms() {

        addSubscribe(apiService.getClassrooms(1, 5)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object object) {
                        handleClassrooms((ClassroomList) object);
                    }

                    public void handleClassrooms(ClassroomList classroomList) {
                    }
                }));
    }

    public void onResume() {

    }

    public void onPause() {
    }
}
