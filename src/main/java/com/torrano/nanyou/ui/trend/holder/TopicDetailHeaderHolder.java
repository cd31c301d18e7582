/*
 * Builds and fills the header for TopicDetailActivity. The header shows the topic cover, a blurred
 * background, the title, introduction and counts, a horizontal strip of hot posts, and a banner
 * that can turn by itself. The constructor inflates and binds the layout and attaches an empty
 * adapter. bindTopicDetail fills the topic views from a detail bean, and showBanner requests the
 * hot list for the stored pageType and builds or hides the banner. Photos pass through
 * ImageUrlHelper.toOssUrl480 before loading, and banner taps open a web page or an app screen
 * depending on redirect type.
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
import com.torrano.nanyou.module.bean.TopicDetailBean;
import com.torrano.nanyou.module.bean.TopicListBannerBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.trend.activity.TopicDetailActivity;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;
import com.torrano.nanyou.widget.convenientbanner.holder.CBViewHolderCreator;
import com.torrano.nanyou.widget.convenientbanner.listener.OnItemClickListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailHeaderHolder {
    public static final String TAG = "TopicDetailHeaderHolder";

    @BindView(R.id.recycler_hot_trend)
    RecyclerView mRecyclerHotTrend;
    @BindView(R.id.iv_topic_cover)
    ImageView mIvTopicCover;
    @BindView(R.id.iv_topic_bg)
    ImageView mIvTopicBg;
    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle;
    @BindView(R.id.tv_topic_num)
    TextView mTvTopicNum;
    @BindView(R.id.tv_more_hot)
    TextView mTvMoreHot;
    @BindView(R.id.topic_detail_banner)
    ConvenientBanner mTopicDetailBanner;

    private View rootView;
    private TopicDetailActivity activity;
    /**
     * Sent with every hot list request that showBanner makes.
     */
    private int pageType;
    /**
     * Created once in the constructor and refilled by showBanner's subscriber each time a response
     * arrives.
     */
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> hotAdapter;

    public TopicDetailHeaderHolder(TopicDetailActivity activity, int pageType) {
        this.activity = activity;
        this.pageType = pageType;
        // Inflated without a parent; the caller attaches the view returned by getRootView.
        rootView = View.inflate(activity, R.layout.layout_header_topic_detail, null);
        // Binding comes before any use of the annotated fields, which are null until it runs.
        ButterKnife.bind(this, rootView);
        mRecyclerHotTrend.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        hotAdapter = createHotAdapter();
        mRecyclerHotTrend.setAdapter(hotAdapter);
    }

    public View getRootView() {
        return rootView;
    }

    @NonNull
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean,BaseViewHolder> createHotAdapter() {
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
                GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl480(item.photo), R.drawable.ic_load_none, ivHotDynamic);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast is needed because the listener receives the raw adapter type;
                // TrendDetailActivity gets the tapped post's dynamicId and a fixed 1.
                HotDynamicList.DynamicHotListBean hotListBean = (HotDynamicList.DynamicHotListBean) adapter.getItem(position);
                TrendDetailActivity.launch(activity, hotListBean.dynamicId, 1);
            }
        });
        return adapter;
    }

    /**
     * A null model is ignored, leaving the views as they were. Otherwise both images come from the
     * same converted imgUrl: the background is blurred and the cover fades in.
     */
    public void bindTopicDetail(TopicDetailBean model) {
        if (model != null) {
            GlideImageLoader.loadBlurredImage(activity, ImageUrlHelper.toOssUrl480(model.imgUrl), ImageUrlHelper.toOssUrl480(model.imgUrl), mIvTopicBg);
            GlideImageLoader.loadImageWithCrossFade(activity, ImageUrlHelper.toOssUrl480(model.imgUrl), mIvTopicCover);
            mTvTopic.setText(activity.getString(R.string.topic_area, model.title));
            // model.about follows a fixed prefix; Java string concatenation prints a null about as
            // the text null.
            mTvTopicTitle.setText("简介: " + model.about);
            // topic_num is formatted with three counts in this order: content, join and page
            // views.
            mTvTopicNum.setText(activity.getString(R.string.topic_num, model.contentNum, model.joinNum, model.pageViewNum));
        }
    }

    /**
     * Besides the banner, each call starts a new hot topic request for pageType. The banner is
     * configured right away, while the strip fills only when the response arrives.
     */
    public void showBanner(TopicListBannerBean bannerBean) {
        Disposable disposable = activity.mDataManager.getHotTopicList(pageType)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<HotDynamicList>() {
                    @Override
                    public void onNext(HotDynamicList hotDynamicList) {
                        // This calls the subscriber's own helper, which replaces the adapter's
                        // whole list with the response list.
                        loadHotDynamics(hotDynamicList);
                    }

                    private void loadHotDynamics(HotDynamicList hotDynamicList) {
                        hotAdapter.setNewData(hotDynamicList.dynamicHotList);
                    }
                });
        // The activity holds the disposable; the holder keeps none.
        activity.addSubscribe(disposable);
        if (bannerBean != null && bannerBean.list != null && bannerBean.list.size() > 0) {
            mTopicDetailBanner.setVisibility(View.VISIBLE);
            List<TopicListBannerBean.ListBean> beans = bannerBean.list;
            // setPages returns the banner, so the listener, indicators and turning chain onto it;
            // createHolder makes a fresh TopicListBannerHolder for each page.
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
                            // index maps into the same beans list that was passed to setPages.
                            TopicListBannerBean.ListBean listBean = beans.get(index);
                            // Only types 2 and 3 act; any other redirectType makes the click do
                            // nothing.
                            if (2 == listBean.redirectType) { //href
                                // A null or empty redirectUrl turns a type 2 click into a no-op.
                                if (!TextUtils.isEmpty(listBean.redirectUrl)) {
                                    WebViewActivity.start(activity, listBean.redirectUrl, listBean.title, listBean.description, true, listBean.imgUrl, true);
                                }
                                //跳转到app Activity
                            } else if (3 == listBean.redirectType) {
                                try {
                                    // Any throwable from resolving the class, parsing param or
                                    // starting the activity is caught and logged, so a malformed
                                    // entry just does nothing.
                                    Class clazz = FormatUtils.loadRenamedClass(listBean.redirectUrl);
                                    Intent intent = new Intent(activity, clazz);
                                    if (!TextUtils.isEmpty(listBean.param)) {
                                        // param is a JSON array of key/value objects;
                                        // [{"key":"id","value":"7"}] becomes one extra named id.
                                        // Later entries with the same key overwrite earlier ones,
                                        // and an empty array adds nothing.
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
            // With one page, turning is stopped and no indicator is set. With two or more, the
            // banner gets centered dot indicators, ScaleTransformer page transitions and
            // startTurning(3000).
            if (beans.size() == 1) {
                banner.stopTurning();
            } else {
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                        .setPageTransformer(new com.torrano.nanyou.widget.ScaleTransformer())
                        .startTurning(3000);
            }
        } else {
            // GONE also removes the banner's space from the header layout, unlike INVISIBLE.
            mTopicDetailBanner.setVisibility(View.GONE);
        }

    }
}
