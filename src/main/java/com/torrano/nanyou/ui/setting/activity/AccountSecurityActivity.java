/*
 * Shows which sign-in accounts (Weibo, QQ, WeChat and mobile) are linked to the current customer,
 * and lets the user link, unlink or change them. initData fetches the binding list for
 * MsApplication.customerId. updateBindStatus turns that list into per-platform flags, labels and
 * click listeners. Those listeners either open another screen or start a Umeng platform login. A
 * finished login reaches authListener.onComplete, which calls bindThirdAccount, and a successful
 * bind calls initData again so the screen reloads. The bound flags and phoneNumber are shared
 * state that only updateBindStatus writes and the click listeners read.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.activity.UnbindActivity;
import com.torrano.nanyou.ui.setting.bean.AccountBindInfo;
import com.torrano.nanyou.ui.setting.bean.BindThirdAccountBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

public class AccountSecurityActivity extends SimpleActivity {
    public static final String TAG = "AccountSecurityActivity";
    /**
     * Value of AccountBindInfo.isBinding that marks an account as linked; any other value,
     * including null, counts as unlinked because the constant is the receiver of equals.
     */
    public static final String BOUND_FLAG = "1";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_phone_bind)
    TextView mTvPhoneBind;
    @BindView(R.id.tv_wechat_name)
    TextView mTvWechatName;
    @BindView(R.id.tv_bind_wechat)
    TextView mTvBindWechat;
    @BindView(R.id.tv_qq_name)
    TextView mTvQqName;
    @BindView(R.id.tv_bind_qq)
    TextView mTvBindQq;
    @BindView(R.id.tv_weibo_name)
    TextView mTvWeiboName;
    @BindView(R.id.tv_bind_weibo)
    TextView mTvBindWeibo;

    /**
     * Created on the first initData call; its non-null value is also what stops the title and
     * share config from being set up again on later reloads.
     */
    private UMShareAPI shareApi;
    /**
     * Latest binding list from the server, replaced on every reload.
     */
    private List<AccountBindInfo> bindInfoList;

    /**
     * Per-platform linked flags taken from the latest list; they stay false until the first
     * response arrives.
     */
    private boolean weiboBound;
    private boolean wechatBound;
    private boolean qqBound;
    private boolean phoneBound;
    /**
     * The list entry whose accountType is mobile; the phone button's listener reads it directly.
     */
    private AccountBindInfo phoneBindInfo;

    /**
     * Set from the mobile entry's otherName only when that entry is linked, and sent to
     * UnbindActivity as the phone extra.
     */
    private String phoneNumber;

    @Override
    protected void initData() {
        if (shareApi == null) {
            mTvTitle.setText(getString(R.string.account_security_title));
            UMShareConfig config = new UMShareConfig();
            // Asks the SDK to run authorization whenever getPlatformInfo fetches user info, so
            // tapping an unlinked platform leads to a login.
            config.isNeedAuthOnGetUserInfo(true);
            shareApi = UMShareAPI.get(context);
            shareApi.setShareConfig(config);
        }
        addDisposable(trendApi.getAccountBindingInfo(MsApplication.customerId).compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.<List<AccountBindInfo>>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<List<AccountBindInfo>>(context) {
                    @Override
                    public void onNext(List<AccountBindInfo> value) {
                        onBindInfoLoaded(value);
                    }

                    public void onBindInfoLoaded(List<AccountBindInfo> list) {
                        bindInfoList = list;
                        updateBindStatus(bindInfoList);
                    }
                }));
    }

    /**
     * Walks the list once and sets each platform's flag, button style and name label from the
     * entry whose accountType matches. Entries of any other type are skipped, and if a type
     * repeats, the later entry wins. For example, the entry {accountType "qq", isBinding "1",
     * otherName "nick"} sets qqBound, gives the QQ button the bound style and puts nick in the QQ
     * name label. The click listeners are attached after the loop, so they exist only once a list
     * has loaded, and each reload attaches fresh ones.
     */
    private void updateBindStatus(List<com.torrano.nanyou.ui.setting.bean.AccountBindInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            AccountBindInfo info = list.get(i);
            switch (info.accountType) {
                case "weibo":
                    if (BOUND_FLAG.equals(info.isBinding)) {
                        weiboBound = true;
                        showBoundStyle(mTvBindWeibo);
                    } else {
                        weiboBound = false;
                        showUnboundStyle(mTvBindWeibo);
                    }
                    mTvWeiboName.setText(info.otherName);
                    // continue goes straight to the next list entry, ending the case the way break
                    // would.
                    continue;
                case "qq":
                    if (BOUND_FLAG.equals(info.isBinding)) {
                        qqBound = true;
                        showBoundStyle(mTvBindQq);
                    } else {
                        qqBound = false;
                        showUnboundStyle(mTvBindQq);
                    }
                    mTvQqName.setText(info.otherName);
                    continue;
                case "weixin":
                    if (BOUND_FLAG.equals(info.isBinding)) {
                        wechatBound = true;
                        showBoundStyle(mTvBindWechat);
                    } else {
                        wechatBound = false;
                        showUnboundStyle(mTvBindWechat);
                    }
                    mTvWechatName.setText(info.otherName);
                    continue;
                case "mobile":
                    // Kept even when unlinked, because the phone button's listener decides from
                    // this entry.
                    phoneBindInfo=info;
                    if (BOUND_FLAG.equals(info.isBinding)) {
                        phoneBound = true;
                        phoneNumber = info.otherName;
                        showBoundStyle(mTvPhoneBind);
                    } else {
                        phoneBound = false;
                        showUnboundStyle(mTvPhoneBind);
                    }
                    // The mobile label shows otherName whether or not the number is linked.
                    mTvMobile.setText(info.otherName);
                    continue;
            }
        }
        // A bound third-party account can only be unbound once a phone number is bound
        mTvBindQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If QQ is linked and a phone is linked, open UnbindActivity with the platform
                // type and phone number. If QQ is linked but no phone is, open
                // BindPhoneNumActivity first. If QQ is unlinked, start a Umeng login whose result
                // goes to authListener.
                if (qqBound) {
                    if (phoneBound) {
                        Intent intent = new Intent(context, UnbindActivity.class);
                        intent.putExtra("type", "qq");
                        intent.putExtra("phone", phoneNumber);

                        openActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BindPhoneNumActivity.class);
                        openActivity(intent);
                    }
                } else {
                    shareApi.getPlatformInfo(context, SHARE_MEDIA.QQ, authListener);
                }
            }
        });
        // Same three-way choice as the QQ button, using type weixin and SHARE_MEDIA.WEIXIN.
        mTvBindWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wechatBound) {
                    if (phoneBound) {
                        Intent intent = new Intent(context, UnbindActivity.class);
                        intent.putExtra("type", "weixin");
                        intent.putExtra("phone", phoneNumber);

                        openActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BindPhoneNumActivity.class);
                        openActivity(intent);
                    }
                } else {
                    shareApi.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, authListener);
                }
            }
        });

        // Same choice again for Weibo, using type weibo and SHARE_MEDIA.SINA.
        mTvBindWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weiboBound) {
                    if (phoneBound) {
                        Intent intent = new Intent(context, UnbindActivity.class);
                        intent.putExtra("type", "weibo");
                        intent.putExtra("phone", phoneNumber);

                        openActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BindPhoneNumActivity.class);
                        openActivity(intent);
                    }

                } else {
                    shareApi.getPlatformInfo(context, SHARE_MEDIA.SINA, authListener);
                }
            }
        });
        mTvPhoneBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.logTagged(TAG, "mobile = " + phoneBindInfo.isBinding);
                // A linked phone opens ChangePhoneActivity with the current number as phoneNum;
                // otherwise BindPhoneNumActivity opens. This tests the stored entry rather than
                // phoneBound, but both come from the same isBinding value.
                if (BOUND_FLAG.equals(phoneBindInfo.isBinding)) {
                    DebugLog.logTagged(TAG, "换绑");
                    Intent intent = new Intent(context, ChangePhoneActivity.class);
                    intent.putExtra("phoneNum",phoneBindInfo.otherName);
                    openActivity(intent);
                } else {
                    DebugLog.logTagged(TAG, "绑定新手机");
                    Intent intent = new Intent(context, BindPhoneNumActivity.class);
                    openActivity(intent);
                }
            }
        });
    }

    private void showUnboundStyle(TextView textView) {
        textView.setText(getString(R.string.to_bind));
        textView.setTextColor(getResources().getColor(R.color.main_text_grey));
        textView.setBackgroundResource(R.drawable.sp_bind_bg);
    }

    /**
     * Both style helpers set text, colour and background together, so a button reused across
     * reloads never keeps the other state's colour.
     */
    private void showBoundStyle(TextView textView) {
        textView.setText(getText(R.string.change_bind));
        textView.setTextColor(getResources().getColor(R.color.main_red));
        textView.setBackgroundResource(R.drawable.sp_has_bind_bg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    /**
     * Receives the outcome of the getPlatformInfo calls started by the platform buttons; only a
     * completed login leads to a bind request.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
            DebugLog.logTagged(TAG, "platform = " + share_media);
            DebugLog.logTagged(TAG, "uid = " + data.get("uid"));
            DebugLog.logTagged(TAG, "data = " + data.keySet());

            // FormatUtils.getSharePlatformName supplies the platform name that is sent to the
            // server; bindThirdAccount also compares this name with qq.
            bindThirdAccount(data, FormatUtils.getSharePlatformName(share_media));

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors and cancellations only log and show a long toast, leaving the screen's state
            // as it was.
            DebugLog.logTagged(TAG, "失败：" + throwable.getMessage());
            Toast.makeText(context, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            DebugLog.logTagged(TAG, "取消了");
            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Sends the login result to the server as a bind for the current customer. Missing values get
     * defaults: an empty name becomes QQ, and an empty refreshToken or access_token becomes an
     * empty string. On success it shows a toast and calls initData, which reloads the list and
     * refreshes every button.
     */
    private void bindThirdAccount(Map<String, String> data, String platformName) {
        String uid = data.get("uid");
        // QQ accounts are identified by their unionid, the others by uid
        String unionId = "qq".equals(platformName) ? data.get("unionid") : uid;
        addDisposable(trendApi.bindThirdAccount(MsApplication.customerId,
                platformName,
                TextUtils.isEmpty(data.get("name")) ? "QQ" : data.get("name"),
                TextUtils.isEmpty(data.get("refreshToken")) ? "" : data.get("refreshToken"),
                TextUtils.isEmpty(data.get("access_token")) ? "" : data.get("access_token"),
                unionId).compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.<BindThirdAccountBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<BindThirdAccountBean>(context) {
                    @Override
                    public void onNext(BindThirdAccountBean value) {
                        onBindThirdSuccess(value);
                    }

                    public void onBindThirdSuccess(BindThirdAccountBean bean) {
                        ToastUtils.showShortToast("绑定/换绑成功");
                        initData();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng SDK so that a login started from this screen can
        // finish and report to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user returns, for example from UnbindActivity, BindPhoneNumActivity or
        // ChangePhoneActivity, so any change made there shows up.
        initData();
    }
}
