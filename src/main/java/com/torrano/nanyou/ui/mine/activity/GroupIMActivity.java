/*
 * Shows the user's saved group-message texts as a paged list. From it the user can add, delete,
 * send to everyone or send to selected users, and can open the send-history screen. initViews
 * wires the list, the load-more footer and the retry handler, then starts the first history page
 * and the tips request independently. loadHistory fills the shared sendList that the adapter
 * renders: lastId "0" means a fresh first page, and any other value means the page after that id.
 * tipsBean, filled by loadTips, supplies the footer text, the add-screen hint and the confirmation
 * texts; actions that need it call loadTips when it is still null.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.GroupIMListBean;
import com.torrano.nanyou.module.bean.GroupIMTipsBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.MyVipBean;
import com.torrano.nanyou.module.bean.SendGroupIMBean;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.adapter.GroupIMAdapter;
import com.torrano.nanyou.ui.msg.adapter.LoadEndMoreView;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发IM
 */
public class GroupIMActivity extends SimpleActivity implements
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rcv_group_im)
    RecyclerView mRcvGroupIm;
    @BindView(R.id.iv_add_im)
    ImageView mIvAddIM;
    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;

    private GroupIMAdapter adapter;
    private ApiService apiService;
    /**
     * Rows shown in the list, in server order; the id of the last element is the cursor for the
     * next page, and adapter positions from child clicks and deletes index straight into it.
     */
    private List<SendGroupIMBean> sendList;
    /**
     * Texts from getGroupImHome. It stays null until that request returns, and is then set from
     * the response data whatever the response code.
     */
    private GroupIMTipsBean tipsBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_im;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.tx_group_im_title);
        mTvRight.setText(R.string.tx_group_im_history);
        mTvRight.setVisibility(View.VISIBLE);
        mIvAddIM.setVisibility(View.VISIBLE);
        sendList = new ArrayList<>();
        mRcvGroupIm.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GroupIMAdapter(sendList);
        mRcvGroupIm.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        apiService = MsApplication.getAppComponent().getApiService();
        // Tapping retry on the failure layout always restarts from the first page; in this class
        // only loadHistory's onError puts the layout into that state.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadHistory("0");
            }
        });
        // Makes the adapter call onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, mRcvGroupIm);
        // Footer that replaces the tv_load_end text with bottomCopyWriting once tips have arrived
        // and that text is non-empty; otherwise the text set by super.convert stays.
        loadMoreView = new LoadEndMoreView(){
            @Override
            public void convert(BaseViewHolder holder) {
                super.convert(holder);
                if (tipsBean!=null&&!TextUtils.isEmpty(tipsBean.bottomCopyWriting)){
                    holder.setText(R.id.tv_load_end,tipsBean.bottomCopyWriting);
                }
            }
        };
        adapter.setLoadMoreView(loadMoreView);
        // The two requests are independent, so the list may render before tipsBean is set; the
        // footer and the click handlers each check tipsBean for null.
        loadHistory("0");
        loadTips();
    }

    /**
     * Assigned in initViews and used only as the adapter's load-more view.
     */
    private LoadEndMoreView loadMoreView;

    /**
     * 加载群发历史
     * @param lastId lastId
     */
    private void loadHistory(final String lastId) {
        // Paging example: if the last shown row has id "57", onLoadMoreRequested calls
        // loadHistory("57"), and any rows returned are appended after it.
        addSubscription(apiService.getGroupImContentList(lastId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<GroupIMListBean>>() {
                    @Override
                    public void onNext(HttpResponse<GroupIMListBean> response) {
                        // Every delivered response clears the loading/failure state, including one
                        // whose code is an error.
                        mLoadingStatusLayout.setSuccess();
                        // For a later page, a non-zero code or missing data marks the footer as
                        // failed and shows the server message. For the first page these cases fall
                        // through, and with a non-zero code the list is left unchanged.
                        if (!"0".equals(lastId) && (response.getCode() != 0 || response.getData() == null)) {
                            adapter.loadMoreFail();
                            ToastUtils.showShortToast(""+response.getMessage());
                            return;
                        }
                        if (response.getCode() == 0) {
                            GroupIMListBean data = response.getData();
                            if (data != null) {
                                List<SendGroupIMBean> historyList = data.historyList;
                                if ("0".equals(lastId)) {
                                    // An empty first page shows a dialog instead of an empty list;
                                    // it is signalled by totalCount 0 or by a null or empty
                                    // historyList. Choosing add opens the add screen with request
                                    // code 31, and cancelling closes this screen.
                                    if ((data.totalCount == 0) || (historyList == null) || (historyList.size()==0)) {
                                        DialogUtils.showTitleYesNoDialog(activity,
                                                getString(R.string.tx_warm_tip),
                                                getString(R.string.tx_no_group_content),
                                                getString(R.string.tx_add),
                                                new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                activity.startActivityForResult(
                                                        new Intent(activity, GroupIMAddActivity.class),
                                                        31);
                                                dialog.dismiss();
                                            }
                                        }, getString(R.string.cancel),
                                                new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                activity.finish();
                                            }
                                        });

                                    } else {
                                        // A non-empty first page replaces all rows, so reloading
                                        // after an add shows the server's current list rather than
                                        // appending to the old one.
                                        sendList.clear();
                                        sendList.addAll(historyList);
                                        adapter.loadMoreComplete();
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A later page with rows is appended. An empty or null page
                                    // calls loadMoreEnd, which makes the adapter stop asking for
                                    // more and show the end footer.
                                    if (historyList != null && historyList.size() > 0) {
                                        sendList.addAll(historyList);
                                        adapter.loadMoreComplete();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // A network or API exception covers the screen with the failure layout,
                        // whose retry reloads from "0" whichever page failed.
                        mLoadingStatusLayout.setLoadingFailed(e.getDisplayMessage(), R.drawable.ic_erro_net);
                    }
                }));
    }

    @OnClick({R.id.iv_return, R.id.iv_add_im, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;

            case R.id.iv_add_im:
                // When tips are loaded, contentCopyWriting is passed as the input hint under
                // "edt_hint". The screen is launched with code 31, so a successful submission
                // reloads the list in onActivityResult.
                Intent intent = new Intent(activity, GroupIMAddActivity.class);
                if (tipsBean!=null&&!TextUtils.isEmpty(tipsBean.contentCopyWriting)){
                    intent.putExtra("edt_hint",tipsBean.contentCopyWriting);
                }
                activity.startActivityForResult(intent, 31);
                break;

            case R.id.tv_right:
                // A plain launch; no result is expected back from the history screen.
                startActivity(new Intent(activity, GroupIMRecordActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; GroupIMAddActivity sets it after the server accepts
        // new content, and backing out leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 31:
                    loadHistory("0");
                    break;
            }

        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter and indexes sendList directly, so the adapter and
        // the list must stay in step.
        final SendGroupIMBean item = sendList.get(position);
        // A row with checkStatus 1 shows the reviewing message and accepts none of the child
        // actions below.
        if (item.checkStatus==1){
            ToastUtils.showShortToast(getString(R.string.tx_reviewing));
            return;
        }
        switch (view.getId()) {
            case R.id.tv_del:
                // The position is passed along so the row can be removed locally once the server
                // confirms the delete.
                deleteGroupIM(item.id,position);
                break;

            case R.id.tv_preview:
                // Send-to-all needs the sendAllTips confirmation text. If it is not loaded yet,
                // this tap only requests the tips and the user has to tap again.
                if (tipsBean !=null&&!TextUtils.isEmpty(tipsBean.sendAllTips)){
                    showSendAllDialog(item.id);
                }else {
                    loadTips();
                }
                break;

            case R.id.tv_send_to_sel:
                // The VIP status is fetched fresh on every tap. vipStatus "1" opens the selection
                // screen with the sendAppointTips text and this row's id, or reloads the tips if
                // they are missing. Any other value shows a dialog offering to dismiss or to open
                // VipActivity.
                addSubscription(accountService.getMyVip()
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.<MyVipBean>unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<MyVipBean>(){
                            @Override
                            public void onNext(MyVipBean bean) {
                                if ("1".equals(bean.vipStatus)){
                                    if (tipsBean != null && !TextUtils.isEmpty(tipsBean.sendAppointTips)){
                                        Intent intent = new Intent(activity, SelSendGroupIMActivity.class);
                                        intent.putExtra("sendTips",""+tipsBean.sendAppointTips);
                                        intent.putExtra("sendId",item.id);
                                        startActivity(intent);
                                    }else {
                                        loadTips();
                                    }
                                }else {
                                    DialogUtils.showYesNoDialog(activity, getString(R.string.tx_only_for_vip),
                                            getString(R.string.ok),
                                             new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, getString(R.string.open_vip),
                                            new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            openActivity(new Intent(activity,VipActivity.class));
                                        }
                                    });
                                }
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                                // An error from the VIP lookup is shown only as a centred toast;
                                // nothing else changes.
                                ToastUtils.showCenteredToast(e.getDisplayMessage());
                            }
                        }));

                break;
        }
    }

    /**
     * 提交群发全部
     * @param sendId id
     */
    private void showSendAllDialog(final String sendId) {
        // Requires tipsBean to be non-null, which onItemChildClick checks before calling. Agreeing
        // submits the send for this id; disagreeing, pressing back or tapping outside only closes
        // the dialog.
        DialogUtils.showYesNoDialog(activity, ""+tipsBean.sendAllTips,
                getString(R.string.tx_agree_it), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitPush(sendId);
                dialog.dismiss();
            }
        }, getString(R.string.tx_not_agree_it), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(true);
    }

    /**
     * 删除群发IM
     * @param sendId id
     */
    private void deleteGroupIM(String sendId,final int position) {
        // On code 0 the row at the captured position is removed, so sendList must not have been
        // reloaded between the tap and the response. A non-zero code shows the server message and
        // keeps the row.
        addSubscription(apiService.deleteGroupIm(sendId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>(){
                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        if (response.getCode()==0){
                            sendList.remove(position);
                            adapter.notifyDataSetChanged();
                            ToastUtils.showShortToast("删除成功");
                        }else {
                            ToastUtils.showShortToast(""+response.getMessage());
                        }
                    }
                }));
    }

    /**
     * 提交推送群发
     * @param sendId id
     */
    private void submitPush(String sendId) {
        // Reports the outcome only as a toast and does not refresh the list; past sends are viewed
        // through the tv_right history screen.
        addSubscription(apiService.sendGroupImV2(sendId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        if (response.getCode() == 0) {
                            ToastUtils.showShortToast(getString(R.string.tx_has_submit_push));
                        }else{
                            ToastUtils.showShortToast(""+response.getMessage());
                        }
                    }
                }));
    }

    /**
     * 获取群提示语
     */
    private void loadTips() {
        // Called at start-up and again whenever an action finds the tips missing. Each call
        // overwrites tipsBean with the response data, and a non-zero code also shows the server
        // message.
        addSubscription(apiService.getGroupImHome()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<GroupIMTipsBean>>(){
                    @Override
                    public void onNext(HttpResponse<GroupIMTipsBean> response) {
                        tipsBean = response.getData();
                        if (response.getCode()!=0){
                            ToastUtils.showShortToast(response.getMessage());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showShortToast(e.getMessage());
                    }
                }));
    }

    @Override
    public void onLoadMoreRequested() {
        // With an empty list there is no last id to page from, so no request is made; the first
        // page comes only from loadHistory("0").
        if (sendList.size()>0){
            loadHistory(sendList.get(sendList.size()-1).id);
        }
    }
}
