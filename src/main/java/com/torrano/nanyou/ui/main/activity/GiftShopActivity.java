/*
 * Lists the gift catalogue in a four-column grid and sends the tapped gift either to a user or to
 * a dynamic post. An empty "targetId" extra switches to dynamic-post mode, where the "dynamicId"
 * extra names the post; launch starts the screen that way. The catalogue comes from the local
 * GreenDao cache and is fetched from the server and cached only when that cache is empty. A tap
 * opens GiftShopDialog, whose send callback calls saveDynamicGift in dynamic mode or
 * sendNormalGift otherwise, while gift "38" with a target opens the guardian view instead. Once a
 * user gift is paid, a custom gift message carrying the trade details is sent over the NIM chat
 * service.
 */
package com.torrano.nanyou.ui.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.DynamicGiftDto;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.GiftChatBean;
import com.torrano.nanyou.module.bean.GiftTradeBean;
import com.torrano.nanyou.module.bean.RefreshMsgEvent;
import com.torrano.nanyou.module.bean.SendGiftReq;
import com.torrano.nanyou.module.bean.SendGiftSuccessData;
import com.torrano.nanyou.module.bean.SignalExBean;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.event.GuardianRefreshEvent;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.main.adapter.GiftShowAdapter;
import com.torrano.nanyou.ui.main.fragment.GiftShopDialog;
import com.torrano.nanyou.ui.msg.nim.msg.GiftAttachment;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.GuardianView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GiftShopActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "GiftShopActivity";
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rcv_gift_list)
    RecyclerView mRcvGiftList;

    @Inject
    RealmHelper realmHelper;
    @Inject
    HttpRepository apiService;
    private GiftShowAdapter adapter;
    /**
     * Catalogue shown in the grid. onItemClick indexes it by adapter position, so it must hold the
     * same list as the adapter.
     */
    private List<GiftBean> gifts;

    /**
     * Recipient user id. When it is empty or absent, the gift goes to a dynamic post instead.
     */
    private String targetId;
    /**
     * Passed on to the guardian view and the guardian confirmation dialog.
     */
    private String sex;
    private long dynamicId;//动态id 赠送动态礼物时需要


    /**
     * Created on the first tap and reused for later taps.
     */
    private GiftShopDialog giftDialog;

    /**
     * Only dynamicId is put, so the started screen has no targetId and runs in dynamic-post mode.
     */
    public static void launch(Context context, long dynamicId) {
        Intent intent = new Intent(context, GiftShopActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        context.startActivity(intent);
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.txt_gift_shop);
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        sex = intent.getStringExtra("sex");

        if (TextUtils.isEmpty(targetId)) { //说明是立即赠送动态礼物
            // Defaults to 0 when the extra is absent.
            dynamicId = intent.getLongExtra("dynamicId", 0);
        }

        // Local cache first; a cache hit makes no network call.
        gifts = GreenDaoManager.getInstance().findGiftBeans();

        if (gifts == null || gifts.size() == 0) {
            // The server is asked only when the cache is null or empty. A non-empty result is
            // saved, so later openings read it from the cache, and both gifts and the adapter
            // switch to it. An empty result leaves the grid as it was.
            addSubscribe(apiService.getGiftList().subscribeWith(new LoadingSubscriber<List<GiftBean>>() {
                @Override
                public void onNext(List<GiftBean> giftBeans) {
                    if (giftBeans != null && giftBeans.size() > 0) {
                        GreenDaoManager.getInstance().saveGiftBeans(giftBeans);
                        gifts = giftBeans;
                        adapter.setNewData(giftBeans);
                    }
                }
            }));
        }

        mRcvGiftList.setLayoutManager(new GridLayoutManager(mActivity, 4));
        adapter = new GiftShowAdapter(mActivity, gifts);
        mRcvGiftList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter, and it matches because gifts and the adapter data
        // are set from the same list.
        GiftBean giftBean = gifts.get(position);
        if (giftDialog == null) {
            giftDialog = new GiftShopDialog();
        }

        //监护特殊处理
        if (giftBean.giftId.equals("38") && !TextUtils.isEmpty(targetId)) {
            // Gift "38" with a target opens the guardian view and skips the dialog. Without a
            // target it goes through the dialog and the dynamic save like any other gift.
            GuardianView.showGuardian(mActivity, targetId, sex);
            return;
        }

        // The dialog is opened with the tapped giftBean and hands back the gift to send. The mode
        // is read from targetId only when that callback runs.
        giftDialog.show(this, new GiftShopDialog.OnGiftSendListener() {
            @Override
            public void onGiftSent(GiftBean gift) {
                if (TextUtils.isEmpty(targetId)) {//赠送动态
                    Log.d(TAG, "动态礼物");
                    // The gift id must be numeric text, because Integer.parseInt turns it into the
                    // DynamicGiftDto id; the DTO is then converted to a map for the request.
                    addSubscribe(chatApi.saveDynamicGift(SystemUtils.objectToMap(new DynamicGiftDto(Integer.parseInt(gift.getGiftId()), dynamicId))).compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<Object>() {
                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            // After the default handling, the server error code and display
                            // message go to SystemUtils.handleErrorCode.
                            SystemUtils.handleErrorCode(GiftShopActivity.this.mActivity, e.getCode(), e.getDisplayMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            Log.d(TAG, "送礼成功");
                            if (gift.giftId.equals("38")) {//监护成功后发送刷新广播
                                // A customer sex of "0" (a girl, who guards him) selects the "she" string; any other
                                // value, null included, selects the "he" string.
                                int tipStringId = "0".equals(MsApplication.customerInfo.sex) ? R.string.txt_she_send_guardian_succ : R.string.txt_he_send_guardian_succ;
                                ToastUtils.showShortToast(getString(tipStringId));
                                RxBus.getInstance().post(new GuardianRefreshEvent());
                            } else {
                                ToastUtils.showShortToast(getString(R.string.txt_send_succ));
                            }
                            // Posted after every successful dynamic gift, guardian or not,
                            // following the toast and any GuardianRefreshEvent.
                            RxBus.getInstance().post(new SendGiftSuccessData());
                        }
                    }));
                } else { //赠送普通礼物
                    Log.d(TAG, "普通礼物");
                    sendNormalGift(gift);
                }
            }
        }, giftBean);
    }

    /**
     * Confirmation dialog for a guardian gift, showing its image, price and the recipient's sex.
     * The first listener sends through sendGift, which dismisses the dialog itself, and the second
     * listener only dismisses it.
     */
    private void showSendDialog(GiftBean giftBean) {
        DialogUtils.showGuardianDialog(this.mActivity, giftBean.giftUrl, giftBean.getGiftPrice(), sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendGift(dialog, giftBean);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 监护专用
     */
    private void sendGift(DialogInterface dialog, GiftBean giftBean) {
        // Charges the gift to the current customer for targetId with a SendGiftReq map. The
        // response carries the trade and optional signal data used to build the chat message.
        addSubscribe(chatApi.sendGift(SystemUtils.objectToMap(new SendGiftReq(targetId, giftBean.giftId, MsApplication.customerId)))
                .compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<GiftChatBean>() {

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        SystemUtils.handleErrorCode(GiftShopActivity.this.mActivity, e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(GiftChatBean giftChatBean) {
                        // Without trade data no chat message is sent, but the toast, the guardian
                        // refresh and the dismissal below still run.
                        if (giftChatBean != null && giftChatBean.giftTrade != null) {
                            GiftTradeBean gift = giftChatBean.giftTrade;
                            // The attachment takes the catalogue gift's name, id, price, status
                            // and image rather than the server trade's, with an empty string as
                            // its last field.
                            GiftAttachment attachment = new GiftAttachment(giftBean.giftName, giftBean.giftId, giftBean.giftPrice, giftBean.giftStatus, giftBean.giftUrl, "");
                            final IMMessage message = MessageBuilder.createCustomMessage(targetId, SessionTypeEnum.P2P, "[礼物]", attachment);
                            Map<String, Object> map = new HashMap<>();
                            map.put("tradeType", "1");
                            // replace strips every ".00", so "520.00" becomes "520" while "12.50"
                            // stays as it is.
                            map.put("recCnt", gift.amt.replace(".00", ""));  //接收心币数量
                            map.put("sendCnt", gift.giftPrice.replace(".00", ""));//送出心币数量
                            map.put("tradeId", gift.tradeId);
                            SignalExBean signalExBean = giftChatBean.signalExtDto;
                            if (signalExBean != null) {
                                // Signal data travels as a JSON string inside the extension map,
                                // and only when the response includes it.
                                String signalExt = signalExBean.toJsonExt();
                                map.put("signalExtDto", signalExt);
                            }
                            // The map travels with the message as its remote extension, giving the
                            // receiving side the trade type, both amounts and the trade id.
                            message.setRemoteExtension(map);
                            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // Only a delivered message triggers the chat refresh for the
                                    // target. The failure callbacks tell the sender.
                                    RxBus.getInstance().post(new RefreshMsgEvent(targetId));
                                }

                                @Override
                                public void onFailed(int i) {
                                    // A failed delivery only logs and toasts. The server trade has
                                    // already succeeded at this point, and nothing here retries
                                    // the send.
                                    Log.e(TAG, "gift message send failed, code " + i);
                                    ToastUtils.showShortToast("礼物消息发送失败");
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    Log.e(TAG, "gift message send error", throwable);
                                    ToastUtils.showShortToast("礼物消息发送失败");
                                }
                            });
                        }
                        // Reached whenever onNext runs, with or without trade data.
                        int tipStringId = "0".equals(MsApplication.customerInfo.sex) ? R.string.txt_she_send_guardian_succ : R.string.txt_he_send_guardian_succ;
                        ToastUtils.showShortToast(getString(tipStringId));
                        RxBus.getInstance().post(new GuardianRefreshEvent());
                        // On success this closes the confirmation dialog opened by showSendDialog.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * 赠送普通礼物
     */
    private void sendNormalGift(GiftBean giftBean) {
        // Sends the same request and chat message as sendGift, but there is no confirmation dialog
        // to close and no guardian refresh event.
        addSubscribe(chatApi.sendGift(SystemUtils.objectToMap(new SendGiftReq(targetId, giftBean.getGiftId(), MsApplication.customerId)))
                .compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<GiftChatBean>(this.mActivity, false) {

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        SystemUtils.handleErrorCode(GiftShopActivity.this.mActivity, e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(GiftChatBean giftChatBean) {
                        // Missing trade data skips the chat message, but the success toast at the
                        // end still shows.
                        if (giftChatBean != null && giftChatBean.giftTrade != null) {
                            GiftTradeBean gift = giftChatBean.giftTrade;
                            GiftAttachment attachment = new GiftAttachment(giftBean.giftName, giftBean.giftId, giftBean.giftPrice, giftBean.giftStatus, giftBean.giftUrl, "");
                            final IMMessage message = MessageBuilder.createCustomMessage(targetId, SessionTypeEnum.P2P, "[礼物]", attachment);
                            Map<String, Object> map = new HashMap<>();
                            map.put("tradeType", "1");
                            // Same ".00" stripping as in sendGift, so "66.00" becomes "66".
                            map.put("recCnt", gift.amt.replace(".00", ""));  //接收心币数量
                            map.put("sendCnt", gift.giftPrice.replace(".00", ""));//送出心币数量
                            map.put("tradeId", gift.tradeId);
                            SignalExBean signalExBean = giftChatBean.signalExtDto;
                            if (signalExBean != null) {
                                String signalExt = signalExBean.toJsonExt();
                                map.put("signalExtDto", signalExt);
                            }
                            message.setRemoteExtension(map);
                            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // A delivered message refreshes the target's chat, as in
                                    // sendGift.
                                    RxBus.getInstance().post(new RefreshMsgEvent(targetId));
                                }

                                @Override
                                public void onFailed(int i) {
                                    Log.e(TAG, "gift message send failed, code " + i);
                                    ToastUtils.showShortToast("礼物消息发送失败");
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    Log.e(TAG, "gift message send error", throwable);
                                    ToastUtils.showShortToast("礼物消息发送失败");
                                }
                            });
                        }
                        ToastUtils.showShortToast(getString(R.string.txt_send_succ));
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout with GiftOrSendReceiveActivity, which binds the same title and grid
        // view ids.
        return R.layout.activity_gift_shop;
    }
}
