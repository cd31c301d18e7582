/*
 * Builds the header shown above the trend list: a horizontal row of hot posts, a horizontal row of
 * recommended topics, a four-column grid of recommendation banner entries, and two "more" links.
 * The constructor inflates the layout, binds the views, attaches empty adapters and at once starts
 * three independent requests through the activity's dataManager. When each result arrives it
 * replaces one list's contents. Each subscription is handed to the activity through addDisposable.
 * Callers place the view from getRootView into their own list.
 */
package com.torrano.nanyou.ui.trend.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HomeRecBannerBean;
import com.torrano.nanyou.module.bean.HotDynamicList;
import com.torrano.nanyou.module.bean.TopicRecommendBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.main.adapter.HomeRecBannerAdapter;
import com.torrano.nanyou.ui.trend.activity.HotTrendActivity;
import com.torrano.nanyou.ui.trend.activity.MoreTopicActivity;
import com.torrano.nanyou.ui.trend.activity.TopicDetailActivity;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class TrendListHeaderHolder {
    @BindView(R.id.tv_more_hot)
    TextView mTvMoreHot;

    @BindView(R.id.recycler_hot_trend)
    RecyclerView mRecyclerHotTrend;
    @BindView(R.id.tv_more_topic)
    TextView mTvMoreTopic;
    @BindView(R.id.recycler_hot_topic)
    RecyclerView mRecyclerHotTopic;
    /**
     * Filled only once banner data arrives, when setupBanner gives it a layout manager and an
     * adapter.
     */
    @BindView(R.id.main_rec_header_recycler)
    RecyclerView mRecyclerView;

    private View rootView;

    private BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> hotTopicAdapter;
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> hotTrendAdapter;
    /**
     * Supplies the context, the dataManager and the disposable container; every request and
     * navigation goes through it.
     */
    private SkinActivity activity;

    public TrendListHeaderHolder(SkinActivity activity) {
        this.activity = activity;
        // Inflated without a parent, so the caller decides where the header is attached.
        rootView = View.inflate(activity, R.layout.layout_heade_trend_list, null);
        initViews();
    }

    private void initViews() {
        // Binding must come first, because every view field used below is null until then.
        ButterKnife.bind(this, rootView);
        mRecyclerHotTrend.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        hotTrendAdapter = createHotTrendAdapter();
        mRecyclerHotTrend.setAdapter(hotTrendAdapter);
        hotTopicAdapter = createTopicAdapter();
        mRecyclerHotTopic.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        mRecyclerHotTopic.setAdapter(hotTopicAdapter);
        // Runs after both adapters exist, because the onNext callbacks write straight into them.
        loadHeaderData();
    }

    /**
     * Public so the header can be refreshed. Each call starts three new requests; the two rows get
     * their data replaced, and the banner grid gets a new adapter each time.
     */
    public void loadHeaderData() {
        /*
         * 热门动态数据
         * */
        activity.addDisposable(activity.dataManager.getHotDynamicList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<HotDynamicList>() {
                    @Override
                    public void onNext(HotDynamicList hotDynamicList) {
                        hotTrendAdapter.setNewData(hotDynamicList.dynamicHotList);
                    }
                }));
        /*
         * 推荐话题数据
         * */
        activity.addDisposable(activity.dataManager.getTopicHomeRecommend()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<TopicRecommendBean>() {
                    @Override
                    public void onNext(TopicRecommendBean topicRecommendBean) {
                        hotTopicAdapter.setNewData(topicRecommendBean.list);
                    }
                }));
        /*
         * Banner显示数据
         * */
        activity.addDisposable(activity.dataManager.getHomeRecommendBanner()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<HomeRecBannerBean>() {
                    @Override
                    public void onNext(HomeRecBannerBean bean) {
                        // A missing or empty banner list leaves the grid untouched instead of
                        // clearing it.
                        if (bean != null && bean.list != null && bean.list.size() > 0) {
                            setupBanner(bean);
                        }
                    }
                }));
    }

    /**
     * Gives every entry after the first itemType 1 and shows the list in a four-column grid; the
     * first entry keeps whatever type it arrived with. For a list of five, indices 1 to 4 become
     * type 1 and index 0 is left as is. The items are changed in place before the adapter sees
     * them.
     */
    private void setupBanner(HomeRecBannerBean banner) {
        // 第一项保持默认类型，其余项使用类型 1
        for (int i = 0; i < banner.list.size(); i++) {
            HomeRecBannerBean.HomeRecBannerListBean item = banner.list.get(i);
            if (i != 0)
                item.itemType = 1;
        }
        // A fresh layout manager and adapter are installed on every call, replacing any earlier
        // banner grid.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        mRecyclerView.setLayoutManager(layoutManager);

        HomeRecBannerAdapter adapter = new HomeRecBannerAdapter(banner.list);
        mRecyclerView.setAdapter(adapter);
    }

    @NonNull
    private BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> createTopicAdapter() {
        List<TopicRecommendBean.ListBean> data = new ArrayList<>();
        BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> adapter = new BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder>(R.layout.item_rec_topic, data) {
            @Override
            protected void convert(BaseViewHolder helper, TopicRecommendBean.ListBean item) {
                bindTopicItem(helper, item);
            }

            protected void bindTopicItem(BaseViewHolder helper, TopicRecommendBean.ListBean item) {
                // An empty title or slogan becomes empty text; a non-empty title is passed through
                // the topic_area string format.
                helper.setText(R.id.tv_topic_title, TextUtils.isEmpty(item.title) ? "" :
                        mContext.getString(R.string.topic_area, item.title))
                        .setText(R.id.tv_topic_content, TextUtils.isEmpty(item.slogan) ? "" :
                                item.slogan);
                final ImageView topicBg = helper.getView(R.id.iv_topic_bac);
                // An empty imgUrl is passed on as an empty string rather than going through the
                // 480 URL conversion.
                GlideImageLoader.loadImageWithCrossFade(mContext,
                        TextUtils.isEmpty(item.imgUrl) ? "" : ImageUrlHelper.toOssUrl480Alt(item.imgUrl), topicBg);
                ImageView ivLabel = helper.getView(R.id.iv_label);
                // Visibility is set in both branches because recycled rows would otherwise keep
                // the previous topic's label.
                if (!TextUtils.isEmpty(item.labelUrl)) {
                    GlideImageLoader.loadImageWithCrossFade(mContext, item.labelUrl, ivLabel);
                    ivLabel.setVisibility(View.VISIBLE);
                } else
                    ivLabel.setVisibility(View.GONE);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's item is read back from the adapter by position to get the
                // topicId to open.
                TopicRecommendBean.ListBean data = (TopicRecommendBean.ListBean) adapter.getItem(position);
                TopicDetailActivity.start(activity, data.topicId);
            }
        });
        return adapter;
    }

    @NonNull
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> createHotTrendAdapter() {
        List<HotDynamicList.DynamicHotListBean> data = new ArrayList<>();
        BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> adapter = new BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder>(R.layout.item_hot_dynamic, data) {
            @Override
            protected void convert(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                bindTopicItem(helper, item);
            }

            protected void bindTopicItem(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item) {
                ImageView ivHotDynamic = helper.getView(R.id.item_iv_hot_dynamic);
                // The audio marker shows only for items whose dynamicType is 2 and is hidden
                // otherwise, which also resets recycled rows.
                helper.setVisible(R.id.tv_audio_type,item.dynamicType ==2);
                // Unlike the topic row, the photo always goes through the 480 URL conversion, with
                // ic_load_none as the placeholder.
                GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl480(item.photo), R.drawable.ic_load_none, ivHotDynamic);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotDynamicList.DynamicHotListBean data = (HotDynamicList.DynamicHotListBean) adapter.getItem(position);
                // Opens the post's detail screen by dynamicId; the trailing 1 is passed through
                // unchanged.
                TrendDetailActivity.launch(activity, data.dynamicId, 1);
            }
        });
        return adapter;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Reached through the debounced click listeners that the unbinder attaches to both links; each
     * link opens its own list screen.
     */
    @OnClick({R.id.tv_more_hot, R.id.tv_more_topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_hot:
                activity.startActivity(new Intent(activity, HotTrendActivity.class));
                break;
            case R.id.tv_more_topic:
                activity.startActivity(new Intent(activity, MoreTopicActivity.class));
                break;
            default:
                break;
        }
    }
}
