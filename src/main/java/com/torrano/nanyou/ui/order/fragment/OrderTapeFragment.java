/*
 * Works like OrderFragment but lists entries from getTapeChatList. onCreate takes the bill state
 * from NOTE_TYPE_IDS, and lazyLoad loads only when the host's getCount2() matches the type. First
 * pages replace the list, while loadMore appends pages after the last entry's id, and each request
 * sends PAGE_SIZE with a cursor that starts at "0". A tap fetches getTapeChatDetail for the row's
 * id and shows the shared order detail dialog with billType 1.
 */
package com.torrano.nanyou.ui.order.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.BillTapeListBean;
import com.torrano.nanyou.module.bean.DialogOrderDetailBean;
import com.torrano.nanyou.module.bean.OrderDetailBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.order.activity.OrderDetailActivity;
import com.torrano.nanyou.ui.order.adapter.ItemCountProvider;
import com.torrano.nanyou.ui.order.adapter.OrderTapeAdapter;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderTapeFragment extends SimpleFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Sent as the page size with every list request.
     */
    public static final int PAGE_SIZE = 10;
    public static final String TAG = "OrderFragment";
    @BindView(R.id.order_recycler)
    RecyclerView mOrderRecycler;
    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwpView;

    private int orderType;
    // id of the last loaded bill, used as the paging cursor
    private String lastBillId = "0";
    private OrderTapeAdapter adapter;
    private LoadingSubscriber<BillTapeListBean> billSubscriber;
    /**
     * The host is used only through ItemCountProvider, whose getCount2() decides whether lazyLoad
     * loads.
     */
    ItemCountProvider tabHost;
    /**
     * Null until a first page arrives; loadData keeps building the list and requesting while it
     * stays null.
     */
    private BillTapeListBean billResult;
    private int billState;
    private List<BillTapeListBean.ListBean> items= new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderType = getArguments().getInt("type");
        // The host activity must implement ItemCountProvider, or this cast throws.
        tabHost = (ItemCountProvider) mActivity;

        LogUtils2.logTagged(TAG, "type = " + orderType);
        // orderType must be a valid index into NOTE_TYPE_IDS; its entry is the state sent with
        // every list request.
        billState = (int) Arrays.asList(OrderDetailActivity.NOTE_TYPE_IDS).get(orderType);
    }

    @Override
    protected void lazyLoad() {
        // Loads only in the fragment whose type equals the host's getCount2() value.
        if (tabHost.getCount2() != orderType) {
            return;
        }
        loadData();
    }

    private void initRefresh() {
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // The spinner is hidden right after the request starts, not when its result
                // arrives.
                mSwpView.setRefreshing(false);
            }
        });
        mSwpView.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    private void refresh(){
        billSubscriber = new LoadingSubscriber<BillTapeListBean>(mActivity,true,false) {

            @Override
            public void onNext(BillTapeListBean billResult) {
                bindBills(billResult);
            }

            private void bindBills(BillTapeListBean billResult) {
                OrderTapeFragment.this.billResult = billResult;
                OrderTapeFragment.this.bindBills(OrderTapeFragment.this.billResult);
            }
        };
        // The reset cursor makes the result a first page that replaces the list.
        lastBillId = "0";
        addSubscribe(apiService.getTapeChatList(lastBillId,PAGE_SIZE,billState).compose(
                RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse())
                .subscribeWith(billSubscriber));
    }

    public void loadData() {
        try {
            initRefresh();
            // Setup runs only while no first page is stored; later calls only set up refresh
            // again.
            if (billResult == null) {
                mOrderRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                adapter = new OrderTapeAdapter(items);
                adapter.setOnItemClickListener(this);
                mOrderRecycler.setAdapter(adapter);

                // A successful page is stored before it is bound, which closes the setup branch.
                billSubscriber = new LoadingSubscriber<BillTapeListBean>(mActivity) {

                    @Override
                    public void onNext(BillTapeListBean billResult) {
                        bindBills(billResult);
                    }

                    private void bindBills(BillTapeListBean billResult) {
                        OrderTapeFragment.this.billResult = billResult;
                        OrderTapeFragment.this.bindBills(OrderTapeFragment.this.billResult);
                    }
                };
                lastBillId = "0";
                addSubscribe(apiService.getTapeChatList(lastBillId,PAGE_SIZE,billState).compose(
                        RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse())
                        .subscribeWith(billSubscriber));
                adapter.setOnItemLongClickListener(this);
            }
        } catch (Exception e) {
            // Setup failures are printed and otherwise ignored.
            e.printStackTrace();
        }
    }
    /**
     * Replaces the shown list with a first page. A null or empty page clears the list, shows the
     * empty view, leaves load-more off and keeps the cursor. Otherwise, if the last bill's id is "57", the next page
     * is requested after "57".
     */
    private void bindBills(BillTapeListBean billResult){
        items = billResult.list;
        // A null or empty page shows an empty list and the empty view, and the cursor stays where
        // it was.
        if(items == null || items.size() == 0){
            adapter.setNewData(new ArrayList<BillTapeListBean.ListBean>());
            adapter.setEmptyView(View.inflate(mActivity,R.layout.layout_list_empty,null));
            return;
        }
        // Here the cursor is the last entry's id field.
        lastBillId = items.get(items.size()-1).id;
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posted so that loadMore runs after the adapter's callback returns.
                mOrderRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                });
            }
        }, mOrderRecycler);
        // Replaces the whole list, dropping pages that loadMore added.
        adapter.setNewData(items);
    }

    private void loadMore(){
        // After a first page ending at id "40", this sends "40" with size 10 and the same bill
        // state.
        addSubscribe(apiService.getTapeChatList(lastBillId,PAGE_SIZE,billState).compose(
                RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<BillTapeListBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // lastBillId is unchanged on failure, so a retry asks for the same page.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(BillTapeListBean billResult) {
                        bindBills(billResult);
                    }
                    private void bindBills(BillTapeListBean billResult){
                        List<BillTapeListBean.ListBean> list = billResult.list;
                        if(list == null || list.size() == 0 ) {
                            // An empty page ends paging.
                            adapter.loadMoreEnd();
                            return;
                        }
                        if(list != null && list.size()>0){
                            lastBillId = list.get(list.size()-1).id;
                        }
                        adapter.addData(list);
                        // Called after addData so the adapter may ask for the next page.
                        adapter.loadMoreComplete();
                    }
                }));
    }

    public static OrderTapeFragment newInstance(int type) {
        OrderTapeFragment fragment = new OrderTapeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BillTapeListBean.ListBean item = (BillTapeListBean.ListBean) adapter.getItem(position);
        DialogOrderDetailBean orderDetail = new DialogOrderDetailBean();
        orderDetail.associatedSerialNo = item.associatedSerialNo;
        orderDetail.coin = item.coin;
        orderDetail.description = item.description;
        orderDetail.createTime = item.createTime;
        // Every row here gets dialog billType 1, whatever its own type.
        orderDetail.billType = 1;

        // The dialog opens only once this detail request succeeds.
        addSubscribe(apiService.getTapeChatDetail(item.id).compose(
                RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<OrderDetailBean>(mActivity) {

                    @Override
                    public void onNext(OrderDetailBean orderDetailBean) {
                        bindDetail(orderDetailBean);
                    }

                    private void bindDetail(OrderDetailBean orderDetailBean) {
                        fillDetail(orderDetailBean, orderDetail);
                    }
                }));
    }
    /**
     * Fills the remaining dialog fields from the detail response, then shows the dialog.
     */
    private void fillDetail(OrderDetailBean orderDetailBean,DialogOrderDetailBean dialogBean){
        dialogBean.customerId = orderDetailBean.customerId;
        dialogBean.photo = orderDetailBean.billHeadViewImageUrl;
        dialogBean.serviceFee = orderDetailBean.serviceFee;
        dialogBean.remark = orderDetailBean.remarks;//备注
        dialogBean.billTypeText = orderDetailBean.billTypeText;
        showDetailDialog(dialogBean);
    }
    private void showDetailDialog(DialogOrderDetailBean bean){
        DialogUtils.showOrderDetailDialog(mActivity,bean);
}

    @Override
    protected int getLayoutId() {
        // Same layout as OrderFragment, so the same view ids are bound.
        return R.layout.fragment_order;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }
}
