/*
 * Shows the audio conversation list, loaded from GreenDaoManager and kept sorted with the most
 * recently updated conversation first. After the first load, three RxBus streams keep the shared
 * conversations list current on the main thread: conversation events merge or insert and then
 * re-sort, user events redraw the matching row, and delete events remove a row. The adapter
 * carries one header view, so a list index i is adapter position i + 1 in every targeted notify
 * call. The header's three entries open like lists; the first checks VIP status through the API
 * before opening. Tapping a row opens its conversation, and a long press offers deletion from
 * storage.
 */
package com.torrano.nanyou.ui.msg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.MyVipBean;
import com.torrano.nanyou.module.db.AudioCovDB;
import com.torrano.nanyou.module.db.AudioUserDB;
import com.torrano.nanyou.module.event.DelAudioConvEvent;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.activity.VipActivity;
import com.torrano.nanyou.ui.msg.adapter.AudioConAdapter;
import com.torrano.nanyou.ui.msg.nim.AudioMsgManager;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AudioMsgListActivity extends SimpleActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Backing list handed to the adapter by reference, so every change here must be followed by a
     * notify call on conversationAdapter.
     */
    private List<AudioCovDB> conversations;
    private AudioConAdapter conversationAdapter;
    @BindView(R.id.rcv_list)
    RecyclerView mRcvList;

    /**
     * 消息会话时间排序
     */
    private static Comparator<AudioCovDB> updateTimeComparator = new Comparator<AudioCovDB>() {
        @Override
        public int compare(AudioCovDB o1, AudioCovDB o2) {
            // Sorts in descending updateTime order: with times 100 and 200, compare returns 1 for
            // (100, 200), so 200 comes first; equal times return 0 and Collections.sort keeps
            // their order.
            if (o1.updateTime > o2.updateTime)
                return -1;
            else if (o1.updateTime < o2.updateTime)
                return 1;
            else return 0;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_list;
    }

    @Override
    protected void initView() {
        AudioMsgManager.getInstance().getUser(MsApplication.customerId, true);
        mTvTitle.setText(R.string.tx_msg);
        // The list is created before the adapter so the adapter and this activity share the same
        // instance.
        this.conversations = new ArrayList<>();
        conversationAdapter = new AudioConAdapter(conversations);
        mRcvList.setLayoutManager(new LinearLayoutManager(context));
        mRcvList.setAdapter(conversationAdapter);
        // The header is counted by the adapter as position 0, which is why later per-item
        // notifications add 1 to the list index.
        View headerView = View.inflate(context, R.layout.item_audio_list_header, null);
        bindHeaderClicks(headerView);
        conversationAdapter.addHeaderView(headerView);
        conversationAdapter.setOnItemClickListener(this);
        conversationAdapter.setOnItemLongClickListener(this);
        // Stored conversations are loaded once here; later changes arrive only through the RxBus
        // subscriptions below.
        List<AudioCovDB> con = GreenDaoManager.getInstance().findAudioConversations();
        conversations.addAll(con);
        sortConversations(conversations);
        conversationAdapter.notifyDataSetChanged();
        // Each subscription observes on the main thread because it mutates conversations and
        // notifies the adapter, both of which must happen on the UI thread.
        Disposable disposable = RxBus.getInstance().toFlowable(AudioCovDB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<AudioCovDB>() {
                    @Override
                    public void onNext(AudioCovDB conversation) {
                        updateConversation(conversation);
                    }

                    private void updateConversation(AudioCovDB conversation) {
                        // Matching relies on AudioCovDB's equals; a match keeps the existing
                        // object and copies only unread count, last tips and update time into it.
                        if (conversations.contains(conversation)) {
                            int index = conversations.indexOf(conversation);
                            AudioCovDB convo = conversations.get(index);
                            convo.unreadCnt = conversation.unreadCnt;
                            convo.lastTips = conversation.lastTips;
                            convo.updateTime = conversation.updateTime;
                        } else {
                            // A new conversation is put at the front, but the sort below still
                            // decides its final place by updateTime.
                            conversations.add(0, conversation);
                        }
                        // Re-sorting after every event keeps the newest-first order even when an
                        // existing row's updateTime changes, and the full notifyDataSetChanged
                        // covers any rows that moved.
                        sortConversations(conversations);
                        conversationAdapter.notifyDataSetChanged();
                    }
                });
        // Each subscription is registered through addDisposable so it is tied to this activity
        // rather than left running on the bus.
        addDisposable(disposable);

        Disposable disposable1 = RxBus.getInstance().toFlowable(AudioUserDB.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<AudioUserDB>() {
                    @Override
                    public void onNext(AudioUserDB result) {
                        refreshUserItem(result);
                    }

                    // Redraws only the first conversation whose targetId matches the updated
                    // user. The list itself is left unchanged.
                    private void refreshUserItem(AudioUserDB loginUserInfo) {
                        try {
                            for (int i = 0; i < conversations.size(); i++) {
                                if (conversations.get(i).targetId.equals(loginUserInfo.customerId)) {
                                    try {
                                        final int position = i;
                                        // The notification is posted to the RecyclerView so it
                                        // runs on a later pass of the UI thread; position + 1
                                        // skips the header.
                                        mRcvList.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                conversationAdapter.notifyItemChanged(position + 1);
                                            }
                                        });
                                        // Returning after the first match means later
                                        // conversations with the same targetId are not redrawn.
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        addDisposable(disposable1);
        Disposable disposable2 = RxBus.getInstance().toFlowable(DelAudioConvEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<DelAudioConvEvent>() {
                    @Override
                    public void onNext(DelAudioConvEvent result) {
                        removeConversation(result);
                    }

                    private void removeConversation(DelAudioConvEvent event) {
                        try {
                            for (int i = 0; i < conversations.size(); i++) {
                                if (conversations.get(i).targetId.equals(event.targetId)) {
                                    try {
                                        // After removing index i the list shifts, so the handler
                                        // stops at the first match instead of continuing the loop;
                                        // i + 1 accounts for the header.
                                        conversations.remove(i);
                                        conversationAdapter.notifyItemRemoved(i + 1);
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        addDisposable(disposable2);
    }

    /**
     * 初始化头部布局的点击事件
     */
    private void bindHeaderClicks(View headerView) {
        headerView.findViewById(R.id.layout_like_me).setOnClickListener(this);
        headerView.findViewById(R.id.layout_me_like).setOnClickListener(this);
        headerView.findViewById(R.id.layout_me_not_like).setOnClickListener(this);
    }

    /**
     * 消息会话排序
     */
    private void sortConversations(List<AudioCovDB> conversations) {
        // An empty list is left as is; a non-empty one is sorted in place with the shared
        // comparator.
        if (conversations.size() == 0) {
            return;
        }
        Collections.sort(conversations, updateTimeComparator);
    }

    @OnClick(R.id.iv_return)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The callback's position is used directly as an index into conversations, and the
        // conversation's targetId is passed as the customerId extra.
        AudioCovDB covDB = conversations.get(position);
        Intent intent = new Intent(context, AudioConversationActivity.class);
        intent.putExtra("customerId", covDB.targetId);
        startActivity(intent);
    }

    /**
     * 点击“喜欢我”时，先判断是否是vip，
     * vip可以进入列表，非vip显示提示弹窗+开通vip按钮
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_like_me:
                // Only the first header entry goes through the network; the other two open the
                // like list straight away with types 1 and 2.
                Disposable disposable = apiService.getMyVip().compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<MyVipBean>() {
                            @Override
                            public void onNext(MyVipBean result) {
                                handleVipStatus(result);
                            }

                            private void handleVipStatus(MyVipBean result) {
                                // Only the exact string "1" counts as VIP; any other value,
                                // including null, shows the VIP-only dialog.
                                if ("1".equals(result.vipStatus)) {
                                    AudioLikeListActivity.start(context, 3);
                                } else {
                                    DialogUtils.showYesNoDialog(context, getString(R.string.tx_only_for_vip), getString(R.string.ok), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(final DialogInterface dialog, final int arg1) {
                                            dialog.dismiss();
                                        }
                                    }, getString(R.string.open_vip), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(final DialogInterface dialog, final int arg1) {
                                            dialog.cancel();
                                            // The second button closes the dialog and sends the
                                            // user to VipActivity to open VIP.
                                            openActivity(new Intent(context, VipActivity.class));
                                        }
                                    });
                                }
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                                // After the base error handling, the API's display message is
                                // shown as a centered toast.
                                ToastUtils.showCenteredToast(e.getDisplayMessage());
                            }
                        });
                addDisposable(disposable);
                break;
            case R.id.layout_me_like:
                AudioLikeListActivity.start(context, 1);
                break;
            case R.id.layout_me_not_like:
                AudioLikeListActivity.start(context, 2);
                break;
            default:
                break;
        }
    }

    /**
     * 长按删除聊天
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final AudioCovDB covDB = conversations.get(position);
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        final String targetId = covDB.targetId;
        AudioUserDB userDB = GreenDaoManager.getInstance().findAudioUser(targetId);
        // The dialog title comes from the stored AudioUserDB for this target, read at long-press
        // time.
        alertDialog.setTitle(userDB.nickname);

        alertDialog.addItem(getString(R.string.main_msg_list_delete_chatting), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // This handler deletes the conversation from storage only; it does not touch
                // conversations or the adapter itself.
                GreenDaoManager.getInstance().deleteAudioConversation(targetId);
            }
        });

        alertDialog.show();
        // Returning true marks the long press as handled.
        return true;
    }
}
