package com.torrano.nanyou.ui.msg.fragment;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.IMUserBean;
import com.torrano.nanyou.module.bean.MsgNewNumBean;
import com.torrano.nanyou.module.bean.NimUserInfoImp;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.msg.activity.HKClassRoomActivity;
import com.torrano.nanyou.ui.msg.activity.NIMConversationActivity;
import com.torrano.nanyou.ui.msg.adapter.MyRecentContactsAdapter;
import com.torrano.nanyou.util.MsNativeUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页: 客服与课堂入口(带未读数) + 最近会话列表
 */
public class MainMsgFragment extends SimpleFragment {
    private RecyclerView mRecyclerView;
    private TextView mTvKefuUnread;
    private TextView mTvClroomUnread;
    private final List<RecentContact> items = new ArrayList<>();
    private MyRecentContactsAdapter adapter;
    // 页面显示期间最近会话有变化(收到新消息)时重新载入
    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> contacts) {
            refreshRecentContacts();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_msg;
    }

    @Override
    protected void initView() {
        View root = getView();
        mRecyclerView = root.findViewById(R.id.rcv_list);
        mTvKefuUnread = root.findViewById(R.id.tv_kefu_unread);
        mTvClroomUnread = root.findViewById(R.id.tv_clroom_unread);
        root.findViewById(R.id.rl_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Information information = new Information();
                information.setAppkey(MsNativeUtils.zhiChiAppKey());
                information.setUid(MsApplication.customerId);
                if (MsApplication.customerInfo != null) {
                    information.setUname(MsApplication.customerInfo.nickName);
                }
                information.setShowSatisfaction(false);
                SobotApi.startSobotChat(mActivity, information);
                updateKefuUnread(0);
            }
        });
        root.findViewById(R.id.rl_clroom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, HKClassRoomActivity.class));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MyRecentContactsAdapter(mRecyclerView, items);
        mRecyclerView.setAdapter(adapter);
        final GestureDetector detector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                int position = mRecyclerView.getChildAdapterPosition(child);
                if (position >= 0 && position < items.size()) {
                    NIMConversationActivity.start(mActivity, items.get(position).getContactId());
                    return true;
                }
                return false;
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return detector.onTouchEvent(e);
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        addSubscribe(mDataManager.getNewMsgRemind()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        RxBus.getInstance().post((MsgNewNumBean) o);
                    }
                }));
    }

    public void refreshRecentContacts() {
        if (adapter == null) {
            return;
        }
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                items.clear();
                if (result != null) {
                    items.addAll(result);
                }
                adapter.notifyDataSetChanged();
                loadUserInfo();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    // 补齐本地没有资料的会话对象
    private void loadUserInfo() {
        StringBuilder ids = new StringBuilder();
        for (RecentContact contact : items) {
            String id = contact.getContactId();
            if (GreenDaoManager.getInstance().findIMUserBean(id) == null) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(id);
            }
        }
        if (ids.length() == 0) {
            return;
        }
        addSubscribe(MsApplication.getAppComponent().getHttpRepository().getIMUserList(ids.toString())
                .subscribeWith(new LoadingSubscriber<List<IMUserBean>>() {
                    @Override
                    public void onNext(List<IMUserBean> users) {
                        if (users == null) {
                            return;
                        }
                        for (IMUserBean user : users) {
                            GreenDaoManager.getInstance().getIMUserBeanDao().insertOrReplace(user);
                            NimUserInfoCache.getInstance().addOrUpdateUsers(new NimUserInfoImp(user.customerId, user.nickName,
                                    user.photo, user.sex, user.vipStatus, user.vipGrade, user.vipPhotoPendantUrl,
                                    user.labelName, user.labelStatus), true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    public void updateKefuUnread(int count) {
        showUnread(mTvKefuUnread, count);
    }

    public void updateClroomUnread(int count) {
        showUnread(mTvClroomUnread, count);
    }

    private void showUnread(TextView view, int count) {
        if (view == null) {
            return;
        }
        view.setText(count > 99 ? "99+" : String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRecentContacts();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }
}
