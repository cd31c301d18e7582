/*
 * Shows a purchase dialog for one cached gift and, on confirmation, buys it for another user
 * through the activity's data manager. The purchase is then announced to that user as a custom
 * instant message. GuardianView is a GIF image view that opens this flow on click once initData
 * has stored the recipient and sex. showGuardian and buyGift are static and take the activity as
 * an argument, so they need no view instance. After a successful purchase the code shows a toast,
 * posts a GuardianRefreshEvent and dismisses the dialog; a delivered message also posts a
 * RefreshMsgEvent for the recipient.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.GiftChatBean;
import com.torrano.nanyou.module.bean.GiftMessage;
import com.torrano.nanyou.module.bean.GiftTradeBean;
import com.torrano.nanyou.module.bean.RefreshMsgEvent;
import com.torrano.nanyou.module.bean.SendGiftReq;
import com.torrano.nanyou.module.bean.SignalExBean;
import com.torrano.nanyou.module.event.GuardianRefreshEvent;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.msg.nim.msg.GiftAttachment;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;


import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class GuardianView extends GifImageView {
    public static final String TAG = "GuardianView";
    private String mCustomerId;
    private SkinActivity mContext;
    private String mSex;

    public GuardianView(Context context) {
        super(context);
        init();
    }

    public GuardianView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuardianView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The cast requires the view to be created with a SkinActivity context; any other context
        // makes construction throw ClassCastException.
        mContext = (SkinActivity) getContext();
    }

    public void initData(final String customerId, String sex) {
        this.mCustomerId = customerId;
        this.mSex = sex;
        // Each call replaces the earlier listener; before the first call this class sets no click
        // handling.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.logTagged(TAG, "onClick");
                showGuardian(mContext, customerId, mSex);
            }
        });


    }

    public static void showGuardian(final SkinActivity context, final String customerId, final String sex) {
        // Scans the locally stored gifts for the entry whose id is "38" and copies its name, price
        // and image URL into a new GiftMessage marked with status "1". If nothing matches, the
        // message keeps its default fields and the dialog still opens with them.
        List<GiftBean> list = GreenDaoManager.getInstance().findGiftBeans();
        final GiftMessage mGiftMessage = new GiftMessage();
        for (GiftBean giftBean : list) {
            if (!giftBean.giftId.equals("38")) {
                continue;
            }
            mGiftMessage.giftId = giftBean.giftId;
            mGiftMessage.giftName = giftBean.giftName;
            mGiftMessage.giftPrice = giftBean.giftPrice;
            mGiftMessage.giftUrl = giftBean.giftUrl;
            mGiftMessage.giftStatus = "1";
            break;
        }
        // The confirm listener passes this same dialog to buyGift so it can be closed after the
        // response; the other listener only dismisses.
        DialogUtils.showGuardianDialog(context, mGiftMessage.giftUrl, mGiftMessage.getGiftPrice(), sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                buyGift(context, dialog, mGiftMessage, customerId, sex);

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private static void buyGift(final SkinActivity context, final DialogInterface dialog, GiftMessage mGiftMessage, final String customerId, final String sex) {
        // The request carries the recipient id, the gift id and the current user's id, converted
        // to a map. The response is moved to the main thread with auth handling and unwrapped to a
        // GiftChatBean before it reaches the subscriber. The subscription is registered with the
        // activity through addDisposable.
        context.addDisposable(context.mDataManager.sendGift(SystemUtils.objectToMap(new SendGiftReq(customerId, mGiftMessage.giftId, MsApplication.customerId)))
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<GiftChatBean>() {
                    @Override
                    public void onNext(GiftChatBean bean) {
                        // The instant message is built only when the response includes trade
                        // details; without them the toast, refresh event and dismissal below still
                        // happen.
                        if (null != bean && null != bean.giftTrade) {
                            GiftTradeBean giftTradeBean = bean.giftTrade;
                            GiftAttachment giftAttachment = new GiftAttachment(mGiftMessage.giftName, mGiftMessage.giftId, mGiftMessage.giftPrice, mGiftMessage.giftStatus, mGiftMessage.giftUrl, "");
                            IMMessage message = MessageBuilder.createCustomMessage(customerId, SessionTypeEnum.P2P, "[\u5b88\u62a4\u7b26]", giftAttachment);
                            Map<String, Object> remote = new HashMap<>();
                            remote.put("tradeType", "1");
                            // Counts drop ".00", e.g. "520.00" becomes "520", while "520.50" is
                            // sent unchanged.
                            remote.put("recCnt", giftTradeBean.amt.replace(".00", ""));
                            remote.put("sendCnt", giftTradeBean.giftPrice.replace(".00", ""));
                            remote.put("tradeId", giftTradeBean.tradeId);
                            SignalExBean signalExBean = bean.signalExtDto;
                            if (null != signalExBean) {
                                remote.put("signalExtDto", signalExBean.toJsonExt());
                            }
                            message.setRemoteExtension(remote);
                            // Sending is asynchronous; a failure only logs and shows a toast and
                            // does not undo the purchase.
                            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    RxBus.getInstance().post(new RefreshMsgEvent(customerId));
                                }

                                @Override
                                public void onFailed(int code) {
                                    DebugLog.logTagged(TAG, "gift message send failed, code=" + code);
                                    ToastUtils.showShortToast("礼物消息发送失败");
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    DebugLog.logTagged(TAG, "gift message send exception: " + exception);
                                    ToastUtils.showShortToast("礼物消息发送失败");
                                }
                            });
                        }
                        int resId;
                        // The wording follows the sender's own sex from
                        // MsApplication.customerInfo: "0" picks the she string, any other value
                        // the he string.
                        if ("0".equals(MsApplication.customerInfo.sex)) {
                            resId = R.string.txt_she_send_guardian_succ;
                        } else {
                            resId = R.string.txt_he_send_guardian_succ;
                        }
                        ToastUtils.showShortToast(context.getString(resId));
                        // Posted after every successful response, whether or not the message was
                        // built.
                        RxBus.getInstance().post(new GuardianRefreshEvent());
                        dialog.dismiss();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // After the base subscriber's handling, the error code and display message
                        // go to the shared handler.
                        SystemUtils.handleErrorCode(context, e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handling, any other failure closes the dialog.
                        dialog.dismiss();
                    }
                }));
    }
}
