/*
 * Builds the header for KeyWordListActivity, a horizontal strip of hot posts fetched for the
 * pageType given at construction. The constructor inflates and binds the layout and attaches an
 * empty adapter. The activity then calls loadHotDynamics, whose result replaces the adapter's data
 * when it arrives. Tapping a strip item opens that post's detail screen.
 */
package com.torrano.nanyou.ui.trend.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HotDynamicList;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.trend.activity.KeyWordListActivity;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxTransformers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class KeyWordDynamicHeaderHolder {
    public static final String TAG = "TopicDetailHeaderHolder";

    @BindView(R.id.recycler_hot_trend)
    RecyclerView mRecyclerHotTrend;
    @BindView(R.id.tv_more_hot)
    TextView mTvMoreHot;

    private View rootView;
    private KeyWordListActivity activity;
    /**
     * Passed unchanged to getHotKeywordList on every load.
     */
    private int pageType;
    private BaseQuickAdapter hotAdapter;

    public KeyWordDynamicHeaderHolder(KeyWordListActivity activity, int pageType) {
        this.activity = activity;
        this.pageType = pageType;
        rootView = View.inflate(this.activity, R.layout.layout_header_keyword, null);
        // Must run before the recycler is configured below; the bound fields are null until it
        // does.
        ButterKnife.bind(this, rootView);
        mRecyclerHotTrend.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));
        // The adapter starts empty, so the strip stays blank until loadHotDynamics gets a
        // response.
        hotAdapter = createHotAdapter();
        mRecyclerHotTrend.setAdapter(hotAdapter);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Each call issues a new request and does not cancel an earlier one, so with two requests in
     * flight the response that arrives last decides what the strip shows.
     */
    public void loadHotDynamics() {
        Disposable disposable = activity.mDataManager.getHotKeywordList(pageType)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<HotDynamicList>() {
                    @Override
                    public void onNext(HotDynamicList hotDynamicList) {
                        // This resolves to the subscriber's one-argument helper, not the outer
                        // no-argument method, so there is no recursion; the helper replaces the
                        // whole list.
                        loadHotDynamics(hotDynamicList);
                    }

                    private void loadHotDynamics(HotDynamicList hotDynamicList) {
                        hotAdapter.setNewData(hotDynamicList.dynamicHotList);
                    }
                });
        // The activity keeps the disposable; the holder keeps no reference to it.
        activity.addSubscribe(disposable);


    }

    @NonNull
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> createHotAdapter() {
        List<HotDynamicList.DynamicHotListBean> hotDynamicList = new ArrayList<>();
        BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> adapter = new BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder>(R.layout.item_hot_dynamic, hotDynamicList) {
            @Override
            protected void convert(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                convertHotItem(helper, item);
            }

            protected void convertHotItem(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                ImageView ivHotDynamic = helper.getView(R.id.item_iv_hot_dynamic);
                //2 语音
                helper.setVisible(R.id.tv_audio_type, item.dynamicType == 2);
                GlideImageLoader.loadImageWithPlaceholderRes(mContext, item.photo, R.drawable.ic_load_none, ivHotDynamic);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads the adapter's current list, so a tap opens the post shown at that
                // position; TrendDetailActivity gets its dynamicId and a fixed 1.
                HotDynamicList.DynamicHotListBean hotListBean = (HotDynamicList.DynamicHotListBean) adapter.getItem(position);
                TrendDetailActivity.launch(activity, hotListBean.dynamicId, 1);
            }
        });
        return adapter;
    }
}
