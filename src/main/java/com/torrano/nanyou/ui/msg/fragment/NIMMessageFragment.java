package com.torrano.nanyou.ui.msg.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.torrano.nanyou.R;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.CheckImReq;
import com.torrano.nanyou.module.bean.CheckImResult;
import com.torrano.nanyou.module.bean.IMUserBean;
import com.torrano.nanyou.module.bean.NimUserInfoImp;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
    private final MsgAdapter adapter = new MsgAdapter();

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
        mRecyclerView.setAdapter(adapter);
        root.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(mEdtInput.getText().toString().trim());
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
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

    private class MsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            IMMessage message = items.get(position);
            TextView textView = (TextView) holder.itemView;
            textView.setText(message.getContent());
            textView.setGravity(message.getDirect() == MsgDirectionEnum.Out ? Gravity.END : Gravity.START);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
