/*
 * Builds and drives the list header for AudioDynamicActivity. The header holds a horizontal strip
 * of hot voice posts above a banner that can turn by itself. The constructor inflates the layout,
 * binds the annotated views and attaches an adapter that starts empty. showBanner then fetches the
 * hot list, whose result later replaces the adapter's data, and it fills or hides the banner from
 * the bean it is given. Tapping a strip item opens that post's detail screen, and tapping a banner
 * page opens a web page or an app screen depending on its redirect type.
 */
package com.torrano.nanyou.ui.trend.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HotDynamicList;
import com.torrano.nanyou.module.bean.ParamBean;
import com.torrano.nanyou.module.bean.TopicListBannerBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.trend.activity.AudioDynamicActivity;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;
import com.torrano.nanyou.widget.convenientbanner.holder.CBViewHolderCreator;
import com.torrano.nanyou.widget.convenientbanner.listener.OnItemClickListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AudioDynamicHeaderHolder {
    public static final String TAG = "TopicDetailHeaderHolder";

    @BindView(R.id.recycler_hot_trend)
    RecyclerView mRecyclerHotTrend;
    @BindView(R.id.tv_more_hot)
    TextView mTvMoreHot;
    @BindView(R.id.topic_detail_banner)
    ConvenientBanner mTopicDetailBanner;

    private View rootView;
    /**
     * The owning activity supplies the data manager and keeps the subscription. It is also the
     * context for inflation, image loading and every screen started from here.
     */
    private AudioDynamicActivity activity;
    /**
     * Raw-typed adapter created once in the constructor; showBanner's subscriber replaces its data
     * whenever the hot list arrives.
     */
    private BaseQuickAdapter hotAdapter;

    public AudioDynamicHeaderHolder(AudioDynamicActivity activity) {
        this.activity = activity;
        // Inflated without a parent, so the caller has to attach the view returned by getRootView
        // itself.
        rootView = View.inflate(this.activity, R.layout.layout_header_audio_dynamic, null);
        // Binding must run before the next lines touch mRecyclerHotTrend, which is null until
        // then.
        ButterKnife.bind(this, rootView);
        mRecyclerHotTrend.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));
        // The adapter starts with an empty list, so the strip shows nothing until the hot list
        // request returns.
        hotAdapter = createHotAdapter();
        mRecyclerHotTrend.setAdapter(hotAdapter);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Each call starts a new hot voice list request and rebuilds the banner pages. A null bean,
     * null list or empty list hides the banner, but the request still runs.
     */
    public void showBanner(TopicListBannerBean bannerBean) {
        // The request is asynchronous: the banner below is set up at once, and the strip fills
        // later in onNext.
        Disposable disposable = activity.mDataManager.getHotVoiceList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<HotDynamicList>() {
                    @Override
                    public void onNext(HotDynamicList hotDynamicList) {
                        // This calls the subscriber's own helper, which swaps in the whole
                        // response list instead of appending to the old one.
                        loadHotDynamics(hotDynamicList);
                    }

                    private void loadHotDynamics(HotDynamicList hotDynamicList) {
                        hotAdapter.setNewData(hotDynamicList.dynamicHotList);
                    }
                });
        // The activity keeps the disposable; this holder keeps no reference to it.
        activity.addSubscribe(disposable);
        if (bannerBean != null && bannerBean.list != null && bannerBean.list.size() > 0) {
            mTopicDetailBanner.setVisibility(View.VISIBLE);
            List<TopicListBannerBean.ListBean> beans = bannerBean.list;
            // setPages returns the banner, so the click listener, indicators and turning can be
            // chained onto the same object; createHolder makes a new TopicListBannerHolder for
            // each page.
            ConvenientBanner<TopicListBannerBean.ListBean> banner = mTopicDetailBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return newBannerHolder();
                }

                private TopicListBannerHolder newBannerHolder() {
                    return new TopicListBannerHolder();
                }
            }, beans)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            // index points into the same beans list passed to setPages, so both
                            // must stay the same list.
                            TopicListBannerBean.ListBean listBean = beans.get(index);
                            // Type 2 opens redirectUrl in the web view with the page's title,
                            // description and image, and type 3 opens an app screen. Any other
                            // type makes the click do nothing.
                            if (2 == listBean.redirectType) { //href
                                WebViewActivity.start(activity, listBean.redirectUrl, listBean.title, listBean.description, true, listBean.imgUrl, true);
                                //跳转到app Activity
                            } else if (3 == listBean.redirectType) {
                                try {
                                    // A failure in resolving the class, parsing param or starting
                                    // the activity lands in the catch below and is only logged, so
                                    // a bad entry does nothing instead of crashing.
                                    Class clazz = FormatUtils.loadRenamedClass(listBean.redirectUrl);
                                    Intent intent = new Intent(activity, clazz);
                                    if (!TextUtils.isEmpty(listBean.param)) {
                                        // param holds a JSON array of key/value objects; for
                                        // example [{"key":"id","value":"7"}] adds one extra named
                                        // id. A repeated key overwrites the earlier extra, and an
                                        // empty array adds nothing.
                                        List<ParamBean> paramBeans = JSONArray.parseArray(listBean.param, ParamBean.class);
                                        if (paramBeans != null && paramBeans.size() > 0) {
                                            for (ParamBean paramBean : paramBeans) {
                                                intent.putExtra(paramBean.key, paramBean.value);
                                            }
                                        }
                                    }
                                    activity.startActivity(intent);
                                } catch (Throwable th) {
                                    Log.e(TAG, "onItemClick: error = " + th.toString());
                                    th.printStackTrace();
                                }
                            }
                        }
                    });
            // A single page is kept still with no indicator. Two or more pages get centered dot
            // indicators, a scale page transformer and automatic turning with an interval argument
            // of 3000.
            if (beans.size() == 1) {
                banner.stopTurning();
            } else {
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                        .setPageTransformer(new com.torrano.nanyou.widget.ScaleTransformer())
                        .startTurning(3000);
            }
        } else {
            mTopicDetailBanner.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the strip adapter around a fresh empty list. Each row toggles the tv_audio_type label
     * and loads the unmodified photo URL with ic_load_none as placeholder.
     */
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
                // The cast is needed because the listener receives the raw adapter type. The
                // tapped post's dynamicId goes to TrendDetailActivity together with a fixed second
                // argument of 1.
                HotDynamicList.DynamicHotListBean hotListBean = (HotDynamicList.DynamicHotListBean) adapter.getItem(position);
                TrendDetailActivity.launch(activity, hotListBean.dynamicId, 1);
            }
        });
        return adapter;
    }
}
