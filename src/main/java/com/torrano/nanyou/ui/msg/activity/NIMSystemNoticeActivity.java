package com.torrano.nanyou.ui.msg.activity;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.IMUserBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

/**
 * 官方/系统通知会话(10000、10001)的只读列表
 */
public class NIMSystemNoticeActivity extends SimpleActivity {
    RecyclerView mRecyclerView;
    TextView mTextView;
    TextView mTextRight;

    private String targetId;
    private final List<IMMessage> notices = new ArrayList<>();
    private final NoticeAdapter adapter = new NoticeAdapter();

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (targetId.equals(message.getSessionId())) {
                    notices.add(0, message);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nim_system_notice;
    }

    @Override
    protected void initView() {
        targetId = getIntent().getStringExtra("targetId");
        mTextView.setText("系统通知");
        mTextRight.setText("清空");
        mTextRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NIMClient.getService(MsgService.class).clearChattingHistory(targetId, SessionTypeEnum.P2P);
                notices.clear();
                adapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        addDisposable(apiService.getCustomerInfoForIm(targetId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        IMUserBean user = (IMUserBean) o;
                        if (user != null && !TextUtils.isEmpty(user.nickName)) {
                            mTextView.setText(user.nickName);
                        }
                    }
                }));
        IMMessage anchor = MessageBuilder.createEmptyMessage(targetId, SessionTypeEnum.P2P, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 100, false)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> result) {
                        notices.clear();
                        if (result != null) {
                            notices.addAll(result);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        NIMClient.getService(MsgService.class).clearUnreadCount(targetId, SessionTypeEnum.P2P);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        super.onDestroy();
    }

    private class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            IMMessage message = notices.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(message.getContent());
            ((TextView) holder.itemView.findViewById(android.R.id.text2))
                    .setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getTime()));
        }

        @Override
        public int getItemCount() {
            return notices.size();
        }
    }
}
