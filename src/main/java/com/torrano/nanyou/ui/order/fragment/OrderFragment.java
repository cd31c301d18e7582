/*
 * Shows one category of bills as a paged list with pull-to-refresh, and opens a detail dialog when
 * a row is tapped. onCreate picks the bill state from the "type" argument, and lazyLoad starts
 * loading only when the host's getCount2() equals that type. loadData builds the list once and
 * asks for the first page from cursor "0", and refresh sends the same request. bindBills replaces
 * the list and keeps the last bill's walletBillId as the cursor that loadMore sends for each next
 * page. A tap fetches the bill's detail, merges it with the row and shows the dialog.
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
import com.torrano.nanyou.module.bean.DialogOrderDetailBean;
import com.torrano.nanyou.module.bean.OrderDetailBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.order.activity.OrderDetailActivity;
import com.torrano.nanyou.ui.order.adapter.OrderAdapter;
import com.torrano.nanyou.ui.order.module.BillListBean;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderFragment extends SimpleFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    public static final int PAGE_SIZE = 10;
    public static final String TAG = "OrderFragment";
    @BindView(R.id.order_recycler)
    RecyclerView mOrderRecycler;
    @BindView(R.id.swp_view)
    SwipeRefreshLayout mSwpView;

    /**
     * Tab index from the "type" argument; it selects the entry of TYPE_IDS and must equal the
     * host's getCount2() for lazyLoad to load.
     */
    private int orderType;
    // id of the last loaded bill, used as the paging cursor
    private String lastBillId = "0";
    private OrderAdapter adapter;
    /**
     * Subscriber of the latest first-page request; loadData and refresh each replace it.
     */
    private LoadingSubscriber<BillListBean> billSubscriber;
    OrderDetailActivity activity;
    /**
     * Stays null until a first page arrives, so each loadData call rebuilds the list and asks
     * again until one request succeeds.
     */
    private BillListBean billResult;
    private int billState;
    /**
     * Backs the adapter when it is created, then is replaced by each first page's list in
     * bindBills.
     */
    private List<BillListBean.ListEntity> items= new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments that newInstance sets; without them getArguments() returns null and
        // this line throws.
        orderType = getArguments().getInt("type");
        // The host must be an OrderDetailActivity, or this cast throws ClassCastException.
        activity = (OrderDetailActivity) mActivity;

        LogUtils2.logTagged(TAG, "type = " + orderType);
        // orderType must be a valid index into TYPE_IDS; for example, type 2 sends the third entry
        // as the state of every list request.
        billState = (int) Arrays.asList(OrderDetailActivity.TYPE_IDS).get(orderType);
    }

    @Override
    protected void lazyLoad() {
        // A fragment whose type differs from the host's getCount2() value skips loading here.
        if (activity.getCount2() != orderType) {
            return;
        }
        loadData();
    }

    private void initRefresh() {
        // Set again on every loadData call, replacing the earlier listener.
        mSwpView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // The spinner is cleared as soon as the request is sent, not when its result
                // arrives.
                mSwpView.setRefreshing(false);
            }
        });
        mSwpView.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    private void refresh(){
        billSubscriber = new LoadingSubscriber<BillListBean>(mActivity,true,false) {

            @Override
            public void onNext(BillListBean billResult) {
                bindBills(billResult);
            }

            private void bindBills(BillListBean billResult) {
                OrderFragment.this.billResult = billResult;
                OrderFragment.this.bindBills(OrderFragment.this.billResult);
            }
        };
        // Resetting the cursor makes the result a first page, which bindBills puts in place of the
        // list instead of appending it.
        lastBillId = "0";
        addSubscribe(apiService.getBillList(lastBillId,billState).compose(
                RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse())
                .subscribeWith(billSubscriber));
    }

    public void loadData() {
        try {
            initRefresh();
            // Layout manager, adapter and listeners are built only while no first page is stored;
            // later calls only set up refresh again.
            if (billResult == null) {
                mOrderRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                adapter = new OrderAdapter(items);
                adapter.setOnItemClickListener(this);
                mOrderRecycler.setAdapter(adapter);

                // A successful page is stored in billResult before it is bound, which closes this
                // setup branch for later calls.
                billSubscriber = new LoadingSubscriber<BillListBean>(mActivity) {

                    @Override
                    public void onNext(BillListBean billResult) {
                        bindBills(billResult);
                    }

                    private void bindBills(BillListBean billResult) {
                        OrderFragment.this.billResult = billResult;
                        OrderFragment.this.bindBills(OrderFragment.this.billResult);
                    }
                };
                lastBillId = "0";
                addSubscribe(apiService.getBillList(lastBillId,billState).compose(
                        RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse())
                        .subscribeWith(billSubscriber));
                // Registered after the request is subscribed; onItemLongClick returns false, so
                // long presses are not consumed.
                adapter.setOnItemLongClickListener(this);
            }
        } catch (Exception e) {
            // Any exception during setup is printed and the list stays as it was.
            e.printStackTrace();
        }
    }
    /**
     * Replaces the shown list with a first page. A null or empty page clears the list, shows the
     * empty view, turns load-more off and keeps the cursor. Otherwise, if the last bill's walletBillId is "57", the
     * next page is requested after "57".
     */
    private void bindBills(BillListBean billResult){
        items = billResult.list;
        // Null and empty are treated alike: a fresh empty list replaces the old one and load-more
        // is switched off, so no cursor request follows.
        if(items == null || items.size() == 0){
            adapter.setNewData(new ArrayList<BillListBean.ListEntity>());
            adapter.setEnableLoadMore(false);
            adapter.setEmptyView(View.inflate(mActivity,R.layout.layout_list_empty,null));
            return;
        }
        // Only a non-empty page moves the cursor.
        lastBillId = items.get(items.size()-1).walletBillId;
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting runs loadMore in a later main-thread message instead of inside the
                // adapter's callback.
                mOrderRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                });
            }
        }, mOrderRecycler);
        // Replaces rather than appends, so a refresh drops every page that loadMore added.
        adapter.setNewData(items);
    }

    private void loadMore(){
        // Asks for the page after lastBillId; after a first page ending at walletBillId "30" and a
        // loaded page ending at "20", the next call sends "20".
        addSubscribe(apiService.getBillList(lastBillId,billState).compose(
                RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<BillListBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // The cursor is not moved on failure, so a retry asks for the same page.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(BillListBean billResult) {
                        bindBills(billResult);
                    }
                    private void bindBills(BillListBean billResult){
                        List<BillListBean.ListEntity> list = billResult.list;
                        if(list == null || list.size() == 0 ) {
                            // An empty page ends paging, and the adapter stops asking for more.
                            adapter.loadMoreEnd();
                            return;
                        }
                        if(list != null && list.size()>0){
                            lastBillId = list.get(list.size()-1).walletBillId;
                        }
                        adapter.addData(list);
                        // Called after addData so the adapter may request the next page.
                        adapter.loadMoreComplete();
                    }
                }));
    }

    /**
     * Stores the tab index under "type", the key that onCreate reads.
     */
    public static OrderFragment newInstance(int type) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BillListBean.ListEntity item = (BillListBean.ListEntity) adapter.getItem(position);
        DialogOrderDetailBean orderDetail = new DialogOrderDetailBean();
        orderDetail.associatedSerialNo = item.associatedSerialNo;
        orderDetail.coin = item.coin;
        orderDetail.description = item.description;
        orderDetail.createTime = item.createTime;
        // Bill types 9 and 10 are in notes, as OrderAdapter shows them: the dialog's 1 (as OrderTapeFragment sets); others 2.
        orderDetail.billType = item.billType == 9 || item.billType == 10 ? 1 : 2;

        // The dialog opens only after this detail request succeeds; a failed request shows nothing
        // for this tap.
        addSubscribe(apiService.getBillDetail(item.walletBillId).compose(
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
     * Adds the detail fields to the bean already filled from the row, then shows the dialog.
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
        // Shared with OrderTapeFragment; it must contain order_recycler and swp_view for the
        // binder.
        return R.layout.fragment_order;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }
}
