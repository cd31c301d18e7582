package com.torrano.nanyou.ui.msg.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.torrano.nanyou.R;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.CheckImReq;
import com.torrano.nanyou.module.bean.CheckImResult;
import com.torrano.nanyou.module.bean.IMUserBean;
import com.torrano.nanyou.module.bean.NimUserInfoImp;
import com.torrano.nanyou.module.bean.RefreshMsgEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.msg.activity.NIMConversationActivity;
import com.torrano.nanyou.ui.msg.nim.holder.DeleteHistoryViewHolder;
import com.torrano.nanyou.ui.msg.nim.holder.DynamicViewHolder;
import com.torrano.nanyou.ui.msg.nim.holder.GifViewHolder;
import com.torrano.nanyou.ui.msg.nim.holder.GiftViewHolder;
import com.torrano.nanyou.ui.msg.nim.holder.HiddenViewHolder;
import com.torrano.nanyou.ui.msg.nim.holder.RewGiftViewHolder;
import com.torrano.nanyou.ui.msg.nim.holder.StickerMsgViewHolder;
import com.torrano.nanyou.ui.msg.nim.holder.SystemLogViewHolder;
import com.torrano.nanyou.ui.msg.nim.holder.TextMsgViewHolder;
import com.torrano.nanyou.ui.msg.nim.holder.TipsViewHolder;
import com.torrano.nanyou.ui.msg.nim.msg.CallAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.DefaultCustomAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.DynamicAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.GifAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.GiftAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.IMTipsAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.LiveAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.MeetAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.RewGiftAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.StickerAttachment;
import com.torrano.nanyou.ui.msg.nim.msg.SystemLogAttachment;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 私聊消息体: 历史与新消息列表、文字输入发送(先经内容检测)
 */
public class NIMMessageFragment extends SimpleFragment {
    /** 会话被冻结, 不能再发消息 */
    public static final String STATUS_FROZEN = "6";

    private String account;
    private String status;
    private int guardianRes;
    private RecyclerView mRecyclerView;
    private EditText mEdtInput;
    private TextView mTvStatus;
    private ImageView mIvGuardian;
    private final List<IMMessage> items = new ArrayList<>();
    private MsgAdapter adapter;

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (account.equals(message.getSessionId())) {
                    addMessage(message);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nim_message;
    }

    @Override
    protected void initView() {
        account = getArguments().getString("account");
        View root = getView();
        mRecyclerView = root.findViewById(R.id.rcv_message);
        mEdtInput = root.findViewById(R.id.edt_input);
        mTvStatus = root.findViewById(R.id.tv_chat_status);
        mIvGuardian = root.findViewById(R.id.iv_guardian);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MsgAdapter(mRecyclerView, items);
        mRecyclerView.setAdapter(adapter);
        root.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(mEdtInput.getText().toString().trim());
            }
        });
        mIvGuardian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NIMConversationActivity) mActivity).showGuardian();
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        // 在别处(礼物商店、守护)发给对方的消息, 发出后重新载入
        addSubscribe(RxBus.getInstance().toFlowable(RefreshMsgEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<RefreshMsgEvent>() {
                    @Override
                    public void onNext(RefreshMsgEvent event) {
                        if (account.equals(event.customerId)) {
                            loadHistory();
                        }
                    }
                }));
        addSubscribe(apiService.getCustomerInfoForIm(account)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        IMUserBean user = (IMUserBean) o;
                        GreenDaoManager.getInstance().getIMUserBeanDao().insertOrReplace(user);
                        NimUserInfoCache.getInstance().addOrUpdateUsers(new NimUserInfoImp(account, user.nickName,
                                user.photo, user.sex, user.vipStatus, user.vipGrade, user.vipPhotoPendantUrl,
                                user.labelName, user.labelStatus), true);
                    }
                }));
        loadHistory();
        setStatus(status);
        if (guardianRes != 0) {
            setGuardianImage(guardianRes);
        }
    }

    private void loadHistory() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> result) {
                        items.clear();
                        if (result != null) {
                            items.addAll(result);
                        }
                        refresh();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
    }

    private void sendText(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (STATUS_FROZEN.equals(status)) {
            ToastUtils.showShortToast("当前无法发送消息");
            return;
        }
        addSubscribe(apiService.checkImText(new CheckImReq(account, text))
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        CheckImResult result = (CheckImResult) o;
                        String content = result == null || TextUtils.isEmpty(result.filterContent) ? text : result.filterContent;
                        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content);
                        NIMClient.getService(MsgService.class).sendMessage(message, false);
                        mEdtInput.setText("");
                        addMessage(message);
                    }
                }));
    }

    private void addMessage(IMMessage message) {
        items.add(message);
        refresh();
    }

    private void refresh() {
        if (mRecyclerView == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        if (!items.isEmpty()) {
            mRecyclerView.scrollToPosition(items.size() - 1);
        }
    }

    public void setStatus(String status) {
        this.status = status;
        if (mEdtInput == null) {
            return;
        }
        boolean frozen = STATUS_FROZEN.equals(status);
        mEdtInput.setEnabled(!frozen);
        mTvStatus.setVisibility(frozen ? View.VISIBLE : View.GONE);
    }

    public void clearMessages() {
        items.clear();
        refresh();
    }

    public void clearMessagesBefore(long time) {
        Iterator<IMMessage> it = items.iterator();
        while (it.hasNext()) {
            if (it.next().getTime() < time) {
                it.remove();
            }
        }
        refresh();
    }

    public void deleteMessage(IMMessage message) {
        Iterator<IMMessage> it = items.iterator();
        while (it.hasNext()) {
            if (it.next().getUuid().equals(message.getUuid())) {
                it.remove();
            }
        }
        refresh();
    }

    public void setGuardianImage(int resId) {
        guardianRes = resId;
        if (mIvGuardian != null) {
            mIvGuardian.setImageResource(resId);
        }
    }

    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        super.onDestroyView();
    }

    /** 消息列表: 按附件选取 holder, 自定义附件之外的消息按文本显示 */
    private static class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
        private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> HOLDERS = new HashMap<>();
        private static final List<Class<? extends MsgViewHolderBase>> TYPES = new ArrayList<>();

        static {
            HOLDERS.put(GiftAttachment.class, GiftViewHolder.class);
            HOLDERS.put(RewGiftAttachment.class, RewGiftViewHolder.class);
            HOLDERS.put(StickerAttachment.class, StickerMsgViewHolder.class);
            HOLDERS.put(GifAttachment.class, GifViewHolder.class);
            HOLDERS.put(DynamicAttachment.class, DynamicViewHolder.class);
            HOLDERS.put(IMTipsAttachment.class, TipsViewHolder.class);
            HOLDERS.put(SystemLogAttachment.class, SystemLogViewHolder.class);
            // 通话信令不留在聊天记录里
            HOLDERS.put(CallAttachment.class, DeleteHistoryViewHolder.class);
            HOLDERS.put(LiveAttachment.class, DeleteHistoryViewHolder.class);
            HOLDERS.put(MeetAttachment.class, DeleteHistoryViewHolder.class);
            HOLDERS.put(DefaultCustomAttachment.class, HiddenViewHolder.class);
            TYPES.add(TextMsgViewHolder.class);
            for (Class<? extends MsgViewHolderBase> holder : HOLDERS.values()) {
                if (!TYPES.contains(holder)) {
                    TYPES.add(holder);
                }
            }
        }

        MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
            super(recyclerView, data);
            for (int i = 0; i < TYPES.size(); i++) {
                addItemType(i, 0, TYPES.get(i));
            }
        }

        @Override
        protected int getViewType(IMMessage message) {
            Class<? extends MsgViewHolderBase> holder = message.getAttachment() == null ? null : HOLDERS.get(message.getAttachment().getClass());
            return holder == null ? 0 : TYPES.indexOf(holder);
        }

        @Override
        protected String getItemKey(IMMessage message) {
            return message.getUuid();
        }
    }
}
