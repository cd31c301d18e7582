/*
 * Shows the privacy switches and keeps each one in step with the server and with the cached
 * MsApplication.customerInfo. initData first fills the switches from customerInfo and from an
 * async watch-setting fetch, then attaches one listener per switch. Each listener sends a request
 * and sets the switch to the privateStatus in the reply. It also toasts the tapped direction. The
 * listeners other than the guardian and stealth ones also write the reply back to their
 * customerInfo field. On a failed request the switch is flipped back, and the one-key stealth
 * switch keeps its state in per-account preferences instead.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.SecrecySettingBean;
import com.torrano.nanyou.module.bean.WatchSettingBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;


/**
 * 功能描述: 隐私设置
 */
public class SecrecySettingActivity extends SimpleActivity {

    /**
     * These are the values of the privateStatus fields. setSwitchStatus compares only against
     * STATUS_CLOSED, so 2 turns a switch off and every other value, including 0 or a number
     * outside 1..5, turns it on.
     */
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_CLOSED = 2;
    public static final int STATUS_GUARDED = 3;
    public static final int STATUS_RESTRICTED = 4;
    public static final int STATUS_HIDDEN = 5;

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    /**
     * Each of the next five switches starts from one customerInfo field: privateStatus,
     * giftPrivateStatus, wealthPrivateStatus, watchPrivateStatus and consumptionPrivateStatus, in
     * field order. Its listener writes the server's reply back to that same field.
     */
    @BindView(R.id.sbtn_gift_send)
    SwitchButton mSbtnGiftSend;
    @BindView(R.id.sbtn_gift)
    SwitchButton mSbtnRankGift;
    @BindView(R.id.sbtn_rich)
    SwitchButton mSbtnRich;
    @BindView(R.id.sbtn_shouhu)
    SwitchButton mSbtnShouhu;
    @BindView(R.id.sbtn_xiaofei)
    SwitchButton mSbtnXiaofei;
    /**
     * This switch is first set from customerInfo.privateStatus, but the stored per-account
     * preference replaces that value at the end of initData, so the preference is what the user
     * sees.
     */
    @BindView(R.id.sbtn_onkey_Stealth)
    SwitchButton mSbtnOnkeyStealth;
    /**
     * This is the only switch whose state comes from the watch-setting endpoints rather than
     * customerInfo. It is filled when the getWatchSetting reply arrives.
     */
    @BindView(R.id.sbtn_guardian)
    SwitchButton mSbtnGuardian;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secrecy_setting;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.secret_setting));
        // This request is asynchronous, so the reply may arrive after the listeners below are
        // attached. That is why handleResult sets mSbtnGuardian through setSwitchStatus and not
        // setChecked. Until the reply arrives, the switch shows its layout default.
        addSubscription(trendApi.getWatchSetting().compose(
                RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.<WatchSettingBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<WatchSettingBean>(context) {
                    @Override
                    public void onNext(WatchSettingBean watchSettingBean) {
                        handleResult(watchSettingBean);
                    }

                    public void handleResult(WatchSettingBean watchSettingBean) {
                        // Only privateStatus of the watch-setting reply is used, and it alone
                        // decides mSbtnGuardian's position.
                        setSwitchStatus(watchSettingBean.privateStatus, mSbtnGuardian);
                    }
                }));
        // customerInfo is a static on MsApplication. When it is null, these six switches keep
        // their layout defaults, and the stealth switch is still set from preferences further
        // down.
        if (MsApplication.customerInfo != null) {
            setSwitchStatus(MsApplication.customerInfo.privateStatus, mSbtnGiftSend);
            setSwitchStatus(MsApplication.customerInfo.privateStatus, mSbtnOnkeyStealth);
            setSwitchStatus(MsApplication.customerInfo.giftPrivateStatus, mSbtnRankGift);//送礼
            setSwitchStatus(MsApplication.customerInfo.wealthPrivateStatus, mSbtnRich);//土豪
            setSwitchStatus(MsApplication.customerInfo.watchPrivateStatus, mSbtnShouhu);
            setSwitchStatus(MsApplication.customerInfo.consumptionPrivateStatus, mSbtnXiaofei);//消费
        }
        // Listeners are attached only after the initial values above are applied, so those initial
        // setSwitchStatus calls start no requests.
        mSbtnGiftSend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The request carries no on/off value, so the switch ends at whatever
                // privateStatus the reply holds, while the toast text follows isChecked. For
                // example, switching off and getting 2 back leaves the switch off and shows 已关闭. A
                // reply of 1 puts it back on, with the same toast.
                addSubscription(trendApi.getPrivateInfo().compose(
                        RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.<SecrecySettingBean>unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<SecrecySettingBean>(context) {
                            @Override
                            public void onNext(SecrecySettingBean o) {
                                handleResult(o);
                            }

                            public void handleResult(SecrecySettingBean secrecySettingBean) {
                                setSwitchStatus(secrecySettingBean.privateStatus, mSbtnGiftSend);
                                // MsApplication.customerInfo can be null when the reply
                                // arrives, and is then skipped. This keeps it in step with the value initData reads
                                // when the screen opens again.
                                if (MsApplication.customerInfo != null) {
                                    MsApplication.customerInfo.privateStatus = secrecySettingBean.privateStatus;
                                }
                                if (isChecked) {
                                    ToastUtils.showShortToast(getString(R.string.gift_gone) + " 已开启");

                                } else {
                                    ToastUtils.showShortToast(getString(R.string.gift_gone) + " 已关闭");

                                }
                            }

                            @Override
                            protected void onError(ApiException apiException) {
                                super.onError(apiException);
                                // The tap has already moved the switch, so inverting its current
                                // state restores the old one. For example, the user turns it on,
                                // the request fails, isChecked() is true, and the switch is set
                                // back to false. super.onError runs first.
                                mSbtnGiftSend.setCheckedNoEvent(!mSbtnGiftSend.isChecked());
                            }
                        }));
            }
        });
        mSbtnRankGift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            //排行版 -> 送礼
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The argument to getConsumptionPrivateInfo picks the ranking setting. This switch uses 2L, mSbtnRich 4L,
                // mSbtnXiaofei 1L and mSbtnShouhu 3L. Each must match the customerInfo field
                // written in its handler.
                addSubscription(trendApi.getConsumptionPrivateInfo(2L).compose(
                        RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.<SecrecySettingBean>unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<SecrecySettingBean>(context) {
                            @Override
                            public void onNext(SecrecySettingBean o) {
                                handleResult(o);
                            }

                            public void handleResult(SecrecySettingBean secrecySettingBean) {
                                // This follows the same pattern as mSbtnGiftSend: the reply's
                                // privateStatus sets the switch and is cached in
                                // giftPrivateStatus, which initData reads the next time the screen
                                // opens.
                                setSwitchStatus(secrecySettingBean.privateStatus, mSbtnRankGift);
                                if (MsApplication.customerInfo != null) {
                                    MsApplication.customerInfo.giftPrivateStatus = secrecySettingBean.privateStatus;
                                }
                                if (isChecked) {
                                    ToastUtils.showShortToast(getString(R.string.rank_gift_gone) + " 已开启");

                                } else {
                                    ToastUtils.showShortToast(getString(R.string.rank_gift_gone) + " 已关闭");

                                }
                            }

                            @Override
                            protected void onError(ApiException apiException) {
                                super.onError(apiException);
                                // On failure, the ranking-gift switch is reverted the same way as
                                // mSbtnGiftSend, after super.onError.
                                mSbtnRankGift.setCheckedNoEvent(!mSbtnRankGift.isChecked());
                            }
                        }));
            }
        });
        // Uses getConsumptionPrivateInfo(4L) and keeps wealthPrivateStatus in sync. It fails and reverts the same way as
        // the other ranking switches.
        mSbtnRich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            //排行版 -> 土豪
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addSubscription(trendApi.getConsumptionPrivateInfo(4L).compose(
                        RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.<SecrecySettingBean>unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<SecrecySettingBean>(context) {
                            @Override
                            public void onNext(SecrecySettingBean o) {
                                handleResult(o);
                            }

                            public void handleResult(SecrecySettingBean secrecySettingBean) {
                                setSwitchStatus(secrecySettingBean.privateStatus, mSbtnRich);
                                if (MsApplication.customerInfo != null) {
                                    MsApplication.customerInfo.wealthPrivateStatus = secrecySettingBean.privateStatus;
                                }
                                if (isChecked) {
                                    ToastUtils.showShortToast(getString(R.string.rank_rich_gone) + " 已开启");

                                } else {
                                    ToastUtils.showShortToast(getString(R.string.rank_rich_gone) + " 已关闭");

                                }
                            }

                            @Override
                            protected void onError(ApiException apiException) {
                                super.onError(apiException);
                                mSbtnRich.setCheckedNoEvent(!mSbtnRich.isChecked());
                            }
                        }));
            }
        });
        // Uses getConsumptionPrivateInfo(1L) and keeps consumptionPrivateStatus in sync.
        mSbtnXiaofei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            //排行版 -> 消费
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addSubscription(trendApi.getConsumptionPrivateInfo(1L).compose(
                        RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.<SecrecySettingBean>unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<SecrecySettingBean>(context) {
                            @Override
                            public void onNext(SecrecySettingBean o) {
                                handleResult(o);
                            }

                            public void handleResult(SecrecySettingBean secrecySettingBean) {
                                setSwitchStatus(secrecySettingBean.privateStatus, mSbtnXiaofei);
                                if (MsApplication.customerInfo != null) {
                                    MsApplication.customerInfo.consumptionPrivateStatus = secrecySettingBean.privateStatus;
                                }
                                if (isChecked) {
                                    ToastUtils.showShortToast(getString(R.string.rank_xiaofei_gone) + " 已开启");
                                } else {
                                    ToastUtils.showShortToast(getString(R.string.rank_xiaofei_gone) + " 已关闭");
                                }
                            }

                            @Override
                            protected void onError(ApiException apiException) {
                                super.onError(apiException);
                                mSbtnXiaofei.setCheckedNoEvent(!mSbtnXiaofei.isChecked());
                            }
                        }));
            }
        });
        // Uses getConsumptionPrivateInfo(3L) and keeps watchPrivateStatus in sync.
        mSbtnShouhu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            //排行版 -> 守护
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addSubscription(trendApi.getConsumptionPrivateInfo(3L).compose(
                        RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.<SecrecySettingBean>unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<SecrecySettingBean>(context) {
                            @Override
                            public void onNext(SecrecySettingBean o) {
                                handleResult(o);
                            }

                            public void handleResult(SecrecySettingBean secrecySettingBean) {
                                setSwitchStatus(secrecySettingBean.privateStatus, mSbtnShouhu);
                                if (MsApplication.customerInfo != null) {
                                    MsApplication.customerInfo.watchPrivateStatus = secrecySettingBean.privateStatus;
                                }
                                if (isChecked) {
                                    ToastUtils.showShortToast(getString(R.string.rank_shouhu_gone) + " 已开启");
                                } else {
                                    ToastUtils.showShortToast(getString(R.string.rank_shouhu_gone) + " 已关闭");
                                }
                            }

                            @Override
                            protected void onError(ApiException apiException) {
                                super.onError(apiException);
                                mSbtnShouhu.setCheckedNoEvent(!mSbtnShouhu.isChecked());
                            }
                        }));
            }
        });

        mSbtnGuardian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setWatchSetting is called with no argument, and the switch is reset to the
                // privateStatus in the reply. No customerInfo field is written, because this
                // switch is reloaded from getWatchSetting every time initData runs.
                addSubscription(trendApi.setWatchSetting().compose(
                        RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.<WatchSettingBean>unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<WatchSettingBean>(context) {
                            @Override
                            public void onNext(WatchSettingBean watchSettingBean) {
                                handleResult(watchSettingBean);
                            }

                            public void handleResult(WatchSettingBean watchSettingBean) {
                                setSwitchStatus(watchSettingBean.privateStatus, mSbtnGuardian);
                                if (isChecked) {
                                    ToastUtils.showShortToast(getString(R.string.show_shouhu_gone) + " 已开启");
                                } else {
                                    ToastUtils.showShortToast(getString(R.string.show_shouhu_gone) + " 已关闭");
                                }
                            }

                            @Override
                            protected void onError(ApiException apiException) {
                                super.onError(apiException);
                                mSbtnGuardian.setCheckedNoEvent(!mSbtnGuardian.isChecked());
                            }
                        }));
            }
        });

        // The key appends MsApplication.customerId, so each account keeps its own stealth flag. An
        // account with no stored flag starts off, because the default is false.
        Boolean show_stealth = MsLivePrefs.getInstance(context).getBooleanWithDefault("one_key_stealth" + MsApplication.customerId, false);
        // setChecked runs here before the listener below is attached, so restoring the stored
        // value does not call setCustomerSetting. Swapping these two statements would send a
        // request every time the screen opens.
        mSbtnOnkeyStealth.setChecked(show_stealth);
        mSbtnOnkeyStealth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike the other switches, this one sends the tapped state itself: checked gives
                // "1" and unchecked gives "0", under the setting name "invisible". The reply body
                // is ignored.
                addSubscription(trendApi.setCustomerSetting(MsApplication.customerId, isChecked ? "1" : "0", "invisible")
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.<Object>unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<Object>(context) {
                            @Override
                            public void onNext(Object o) {
                                if (isChecked) {
                                    ToastUtils.showShortToast(getString(R.string.one_key_stealth) + " 已开启");
                                } else {
                                    ToastUtils.showShortToast(getString(R.string.one_key_stealth) + " 已关闭");
                                }
                                // The preference is written only after the server accepts the
                                // change, so it holds the last confirmed state. On failure it is
                                // left unchanged.
                                MsLivePrefs.getInstance(SecrecySettingActivity.this.context).putBoolean("one_key_stealth" + MsApplication.customerId, isChecked);
                            }

                            @Override
                            protected void onError(ApiException apiException) {
                                // This handler only logs and reverts. Unlike the other handlers,
                                // it does not call super.onError.
                                DebugLog.logPretty(apiException.toString());
                                mSbtnOnkeyStealth.setCheckedNoEvent(!mSbtnOnkeyStealth.isChecked());
                            }
                        }));
            }
        });
    }

    /**
     * Maps a server privateStatus onto a switch. STATUS_CLOSED (2) unchecks it, and anything else
     * checks it, so 1, 3 and 0 all check it. setCheckedNoEvent is used because callers run inside
     * reply handlers after the listeners are attached.
     */
    private void setSwitchStatus(int status, SwitchButton switchButton) {
        if (STATUS_CLOSED == status) {
            switchButton.setCheckedNoEvent(false);
        } else {
            switchButton.setCheckedNoEvent(true);
        }
    }


    /**
     * ButterKnife binds this to the back arrow, and it simply closes the screen.
     */
    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }
}
