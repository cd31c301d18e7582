/*
 * Lists the user's product exchange history in a vertical RecyclerView. initView binds an adapter
 * over productList, then fetches dataManager.getExchangeHistory through the main-thread-with-auth
 * and unwrap transformers into a LoadingSubscriber. showHistory replaces the adapter data when the
 * product list has entries and shows an empty view otherwise. lazyLoad runs all of this only once,
 * guarded by pendingLoad.
 */
package com.torrano.nanyou.ui.mine.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ExchangeHistoryBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.mine.adapter.NoteExchangeHistoryAdapter;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品兑换记录
 */
public class NoteExchangeProductFragment extends SimpleFragment {

    @BindView(R.id.recycler_note_recording)
    RecyclerView mRecyclerNoteRecording;

    private boolean pendingLoad = true;
    private List<ExchangeHistoryBean.ProductHistoryBean> productList = new ArrayList<>();
    private NoteExchangeHistoryAdapter adapter;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note_exchange_product;
    }

    @Override
    public void initView() {
        mRecyclerNoteRecording.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new NoteExchangeHistoryAdapter(productList);
        mRecyclerNoteRecording.setAdapter(adapter);
        // Inflated against the RecyclerView's parent to get its layout params, but not attached,
        // because the adapter places it when the list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty,(ViewGroup) mRecyclerNoteRecording.getParent(),  false);
        addDisposable(dataManager.getExchangeHistory()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<ExchangeHistoryBean>(context){
                    @Override
                    public void onNext(ExchangeHistoryBean historyBean) {
                        onHistoryLoaded(historyBean);
                    }

                    public void onHistoryLoaded(ExchangeHistoryBean result) {
                        showHistory(result);
                    }
                })
        );
        // Cleared right after subscribing, so a lazyLoad call made before the response arrives
        // does not start a second request.
        pendingLoad = false;
    }

    private void showHistory(ExchangeHistoryBean result) {

        // A null result and a null or empty list both show emptyView. Only a non-empty list
        // replaces the adapter data.
        if (result != null){
            if(result.exchangeProductHistoryList != null && result.exchangeProductHistoryList.size()>0){
                adapter.setNewData(result.exchangeProductHistoryList);
            }else {
                adapter.setEmptyView(emptyView);
            }
        }else {
            adapter.setEmptyView(emptyView);
        }
    }

    public void lazyLoad() {
        if (pendingLoad) {
            initView();
        }
    }
}
