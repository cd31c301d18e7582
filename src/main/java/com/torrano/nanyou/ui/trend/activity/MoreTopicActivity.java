/*
 * Shows a pull-to-refresh list of topics under a rotating banner header. initView wires the
 * refresh listener, builds the banner header and adapter, turns the spinner on and calls loadData.
 * loadData sends two independent requests: the topic result goes through showTopics into the
 * adapter, and the banner result goes to showBanner. Only the topic request clears the spinner, on
 * success or error, and each refresh repeats both requests. Tapping a topic opens its detail page,
 * and tapping a banner either opens a web page or starts an activity named by the banner.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ParamBean;
import com.torrano.nanyou.module.bean.TopicListBannerBean;
import com.torrano.nanyou.module.bean.TopicListBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.trend.adapter.TopicListAdapter;
import com.torrano.nanyou.ui.trend.holder.TopicListBannerHolder;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.ScaleTransformer;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;
import com.torrano.nanyou.widget.convenientbanner.holder.CBViewHolderCreator;
import com.torrano.nanyou.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MoreTopicActivity extends SimpleActivity {
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sw_view)
    SwipeRefreshLayout mSwView;
    @BindView(R.id.topic_list_recycler)
    RecyclerView mTopicListRecycler;
    private TopicListAdapter mAdapter;
    private List<TopicListBean.TopicListData> mTopics;
    private ConvenientBanner mBanner;
    private View mHeaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_topic;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.topic));
        initRefresh();
        mSwView.setRefreshing(true);
        mTopicListRecycler.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mTopics = new ArrayList<>();
        mAdapter = new TopicListAdapter(mTopics);
        // The header must be inflated here, before setHeaderView, and mBanner found in it before
        // any banner response reaches showBanner.
        initHeaderView();
        mAdapter.setHeaderView(mHeaderView);
        mTopicListRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicListBean.TopicListData item = (TopicListBean.TopicListData) adapter.getItem(position);
                // The clicked item is cast to TopicListData, and its id opens TopicDetailActivity.
                TopicDetailActivity.start(mContext,item.id);
            }
        });
        loadData();
    }

    private void initHeaderView() {
        mHeaderView = View.inflate(mContext,R.layout.layout_topic_banner,null);
        mBanner = mHeaderView.findViewById(R.id.topic_detail_banner);

    }

    private void loadData() {
        addSubscribe(trendApi.getTopicList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<TopicListBean>() {
            @Override
            public void onNext(TopicListBean topicListBean) {
                handleTopics(topicListBean);
            }

            private void handleTopics(TopicListBean topicListBean) {
                showTopics(topicListBean);

                mSwView.setRefreshing(false);
            }


            @Override
            protected void onError(ApiException error) {
                super.onError(error);
                // Shows the error's display message and clears the spinner so the user can pull to
                // refresh again.
                ToastUtils.showShortToast(error.getDisplayMessage());
                mSwView.setRefreshing(false);
            }
        }));

        // The banner result only changes the header; the spinner is left to the topic request.
        addSubscribe(trendApi.getTopicBanner()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<TopicListBannerBean>() {
                    @Override
                    public void onNext(TopicListBannerBean topicListBannerBean) {
                        handleBanner(topicListBannerBean);
                    }

                    private void handleBanner(TopicListBannerBean topicListBannerBean) {
                        showBanner(topicListBannerBean);
                    }
                }));

    }

    private void showBanner(final TopicListBannerBean topicListBannerBean) {
        // A null bean, a null list or an empty list hides the banner instead of showing empty
        // pages.
        if(topicListBannerBean == null || topicListBannerBean.list == null || topicListBannerBean.list.size() <= 0){
            mBanner.setVisibility(View.GONE);
            return;
        }
        mBanner.setVisibility(View.VISIBLE);
        final List<TopicListBannerBean.ListBean> banners = topicListBannerBean.list;
        // setPages takes a creator that makes a new TopicListBannerHolder for each page and
        // returns the banner typed for the chained calls below.
        ConvenientBanner<TopicListBannerBean.ListBean> convenientBanner = mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return createTopicBannerHolder();
            }

            private TopicListBannerHolder createTopicBannerHolder() {
                return new TopicListBannerHolder();
            }
        }, banners).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TopicListBannerBean.ListBean bean = banners.get(position);
                // redirectType 2 opens redirectUrl in WebViewActivity with the banner's title,
                // description and image; 3 treats redirectUrl as a class name, loads it through
                // FormatUtils.loadRenamedClass and starts it; other types do nothing.
                if(2 == bean.redirectType){
                    WebViewActivity.start(mContext, bean.redirectUrl, bean.title, bean.description, true, bean.imgUrl, true);
                }else if(3 == bean.redirectType){
                    try {
                        Class<?> mActivityClass = FormatUtils.loadRenamedClass(bean.redirectUrl);
                        Intent intent = new Intent(mContext, mActivityClass);
                        if (!TextUtils.isEmpty(bean.param)) {
                            // param is a JSON array of key/value objects, and each pair becomes an
                            // intent extra; an empty param starts the activity with no extras.
                            List<ParamBean> paramList = JSONArray.parseArray(bean.param, ParamBean.class);
                            if (paramList != null && paramList.size() > 0) {
                                for (ParamBean paramBean : paramList) {
                                    intent.putExtra(paramBean.key, paramBean.value);
                                }
                            }
                        }
                        mContext.startActivity(intent);
                    } catch (Throwable e) {
                        Log.e("SkinActivity", "onItemClick: error = " + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        });
        // A single page does not rotate; two or more get a centered dot indicator, the scale page
        // effect and an automatic turn every 3000 ms.
        if (banners.size() == 1) {
            convenientBanner.stopTurning();
        } else {
            convenientBanner
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                    .setPageTransformer(new ScaleTransformer()).startTurning(3000)
            ;
        }
    }

    private void showTopics(TopicListBean topicListBean) {
        // The shared list is cleared first so a refresh replaces rather than appends; recommended
        // topics come before the rest, and either list may be null.
        mTopics.clear();
        if(topicListBean.recommendTopicList != null){
            mTopics.addAll(topicListBean.recommendTopicList);
        }
        if(topicListBean.topicList != null){
            mTopics.addAll(topicListBean.topicList);
        }
        mAdapter.setNewData(mTopics);
    }

    private void initRefresh() {
        mSwView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mSwView.setColorSchemeColors(getResources().getColor(R.color.main_red));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }
}
