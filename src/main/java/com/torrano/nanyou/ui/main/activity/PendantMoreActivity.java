/*
 * Lists pendant items in a three-column grid for one of three sections chosen from the title
 * extra, with paging and a VIP check before an item is used. initViews maps the title to
 * pendantType, sets up the adapter, loads page 1 and subscribes to PendantEvent on RxBus, so each
 * event reloads from page 1. loadPendants and onLoadMoreRequested share the page field: a full
 * load resets it to 1 and each non-empty page advances it. Tapping an item either opens another
 * instance of this screen for the adapter's "more" label, or checks VIP status and shows the
 * pendant dialog or a VIP prompt.
 */
package com.torrano.nanyou.ui.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ChoiceListBean;
import com.torrano.nanyou.module.bean.MyVipBean;
import com.torrano.nanyou.module.bean.PendantEvent;
import com.torrano.nanyou.module.bean.PendantMoreBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.adapter.PendantLisAdapter;
import com.torrano.nanyou.ui.mine.activity.VipActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.AdapterLoadMoreView;

import java.util.ArrayList;

public class PendantMoreActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_more)
    RecyclerView mRecyclerMore;
    private static final int PAGE_SIZE = 20;//每页多少条数据
    private PendantLisAdapter mAdapter;
    /**
     * Next page to request; reset to 1 by loadPendants and advanced after every non-empty page.
     */
    private int page = 1;
    private int pendantType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pendant_more;
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);
        // Any title other than the three listed keeps pendantType 1; the raw title is also passed
        // to the adapter.
        pendantType = 1;
        switch (title) {
            case "精选推荐":
                pendantType = 1;
                break;
            case "新品推荐":
                pendantType = 2;
                break;
            case "活动推荐":
                pendantType = 3;
                break;
        }
        mRecyclerMore.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new PendantLisAdapter(new ArrayList<ChoiceListBean>(), title);
        mAdapter.setOnItemClickListener(this);
        mRecyclerMore.setAdapter(mAdapter);
        loadPendants();

        // Each PendantEvent posted on RxBus triggers a full reload from page 1, discarding pages
        // loaded later.
        addSubscribe(RxBus.getInstance().toFlowable(PendantEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<PendantEvent>() {
                    @Override
                    public void onNext(PendantEvent bean) {
                        handleEvent(bean);
                    }

                    private void handleEvent(PendantEvent bean) {
                        loadPendants();
                    }
                }));
    }

    private void loadPendants() {
        page = 1;
        addSubscribe(chatApi.getPendantMoreList(pendantType,page, PAGE_SIZE)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<PendantMoreBean>(mContext) {
                    @Override
                    public void onNext(PendantMoreBean bean) {
                        handleBean(bean);
                    }

                    private void handleBean(PendantMoreBean bean) {
                        // A non-empty page advances page, so after the first load the next
                        // load-more asks for page 2.
                        if (bean != null && bean.dataList != null && bean.dataList.size() > 0) {
                            page ++;
                            // Footers are cleared before the tip is added, so repeated reloads
                            // don't stack tip footers; a tip footer is added only when the
                            // response carries tip text.
                            mAdapter.removeAllFooterView();
                            if (!TextUtils.isEmpty(bean.vipPhotoPendantIndexText)){
                                View footerView = View.inflate(PendantMoreActivity.this.mContext, R.layout.layout_pendant_footer, null);
                                TextView tvTips = ((TextView) footerView.findViewById(R.id.tv_tips));
                                tvTips.setText("温馨提示:" + bean.vipPhotoPendantIndexText);
                                mAdapter.addFooterView(footerView);
                            }
                            mAdapter.setNewData(bean.dataList);
                            // Load-more is attached only on this path, after a non-empty first
                            // page.
                            mAdapter.setEnableLoadMore(true);
                            mAdapter.setOnLoadMoreListener(PendantMoreActivity.this, mRecyclerMore);
                        } else {
                            if (bean!=null && !TextUtils.isEmpty(bean.vipPhotoPendantIndexText)){
                                AdapterLoadMoreView adapterLoadMoreView = new AdapterLoadMoreView();
                                adapterLoadMoreView.setLoadEndTv(bean.vipPhotoPendantIndexText);
                            }
                            // A null or empty response shows the empty view and clears the grid,
                            // and load-more is not attached.
                            mAdapter.setEmptyView(View.inflate(PendantMoreActivity.this.mContext, R.layout.layout_list_empty, null));
                            mAdapter.setNewData(new ArrayList<ChoiceListBean>());
                        }
                    }
                }));
    }

    @OnClick(R.id.tv_title)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PendantLisAdapter pendantAdapter = (PendantLisAdapter) adapter;
        // The label comes from the adapter, not the item, and becomes the title of the opened
        // screen, which picks its section from it.
        String label = pendantAdapter.getMoreLabel();
        final ChoiceListBean choice = pendantAdapter.getItem(position);
        // A position with no data item is ignored.
        if (choice == null){
            return;
        }
        // A "more" item opens a new instance of this screen instead of checking VIP status.
        if (choice.isMore){
            Intent intent = new Intent(mContext, PendantMoreActivity.class);
            intent.putExtra("title", label);
            openActivity(intent);
        }else {
            addSubscribe(chatApi.getMyVip()
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<MyVipBean>() {
                                       @Override
                                       public void onNext(MyVipBean bean) {
                                           handleVip(bean);
                                       }

                                       private void handleVip(MyVipBean bean) {
                                           // Only a vipStatus of "1" opens the pendant dialog. Any
                                           // other value, null included, shows the VIP-only
                                           // prompt: its first button just dismisses, and its
                                           // second opens VipActivity.
                                           if ("1".equals(bean.vipStatus)) {
                                               DialogUtils.showPendantDialog(PendantMoreActivity.this, choice);

                                           } else {
                                               DialogUtils.showYesNoDialog(PendantMoreActivity.this.mContext, getString(R.string.tx_only_for_vip), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {
                                                       dialog.dismiss();
                                                   }
                                               }, getString(R.string.open_vip), new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {
                                                       dialog.cancel();
                                                       PendantMoreActivity.this.openActivity(new Intent(PendantMoreActivity.this.mContext, VipActivity.class));
                                                   }
                                               });
                                           }
                                       }

                                       @Override
                                       protected void onError(ApiException e) {
                                           super.onError(e);
                                           // Failures of the VIP lookup are shown as a centered
                                           // toast after the base handling.
                                           ToastUtils.showCenteredToast(e.getDisplayMessage());
                                       }

                                   }

                    ));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current page, which loadPendants and earlier load-mores have already
        // advanced past the last page shown.
        addSubscribe(chatApi.getPendantMoreList(pendantType, page, PAGE_SIZE)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<PendantMoreBean>() {
                    @Override
                    public void onNext(PendantMoreBean bean) {
                        handleBean(bean);
                    }

                    private void handleBean(PendantMoreBean bean) {
                        // Non-empty pages are appended without removing duplicates and advance
                        // page; an empty or null page ends load-more. For example, after pages 1
                        // and 2 load, an empty page 3 marks the end and page stays 3.
                        if (bean != null && bean.dataList != null && bean.dataList.size() > 0) {
                            mAdapter.addData(bean.dataList);
                            mAdapter.loadMoreComplete();
                            page ++;
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                }));
    }
}
