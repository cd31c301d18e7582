/*
 * Shows a user's sent or received gifts in a four-column grid, with an optional banner header
 * above it. initViews reads the "id" and "title" extras and shows the title. It builds the adapter
 * over an empty list and then calls loadGifts, which picks the list and banner requests from the
 * title. The two requests are separate subscriptions, so either may answer first. The list
 * replaces the adapter data, and the banner is added as the adapter's header the first time a
 * non-empty banner arrives.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.CustomerGiftBean;
import com.torrano.nanyou.module.bean.HomePageBannerBean;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.banner.BannerHolder;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;

import io.reactivex.Flowable;

import com.torrano.nanyou.module.bean.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GiftOrSendReceiveActivity extends SimpleActivity {

    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rcv_gift_list)
    RecyclerView mRcvGiftList;
    @Inject
    RealmHelper realmHelper;
    @Inject
    HttpRepository apiService;
    /**
     * Backing list handed to the adapter; it stays empty until the gift list request answers.
     */
    private ArrayList<CustomerGiftBean> gifts;
    private BaseQuickAdapter<CustomerGiftBean, BaseViewHolder> adapter;
    /**
     * Created on the first non-empty banner response and reused afterwards, so the header view is
     * added to the adapter only once.
     */
    private BannerHolder banner;

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        // User whose gifts are listed; it is passed unchanged to both list requests.
        String id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);

        if (gifts == null) {
            gifts = new ArrayList<>();
        }

        // Four gifts per row.
        mRcvGiftList.setLayoutManager(new GridLayoutManager(mActivity, 4));
        adapter = new BaseQuickAdapter<CustomerGiftBean, BaseViewHolder>(R.layout.item_gift_rec, gifts) {

            @Override
            protected void convert(BaseViewHolder helper, CustomerGiftBean item) {
                ImageView iv = helper.getView(R.id.iv_gift_show);
                GlideImageLoader.loadImageWithPlaceholderRes(mContext, item.imgUrl, R.drawable.ic_gift_preload, iv);
                helper.setText(R.id.tv_gift_name, item.giftName);
                // The count is shown with an "X " prefix, so a giftCount of 3 renders as "X 3".
                helper.setText(R.id.tv_gift_rec, "X " + item.giftCount);
            }
        };
        mRcvGiftList.setAdapter(adapter);
        loadGifts(id, title);
    }

    private void loadGifts(String id, String title) {
        // Received list and banner are the defaults, so any title other than the two cases below
        // still loads received gifts.
        Flowable<HttpResponse<List<CustomerGiftBean>>> first = chatApi.getReceiveGiftList(id);
        Flowable<HttpResponse<HomePageBannerBean>> advertBean = chatApi.getReceiveGiftBanner();
        switch (title) {
            case "送出礼物":
                first = chatApi.getSendGiftList(id);
                advertBean = chatApi.getSendGiftBanner();
                break;
            case "收到礼物":
                first = chatApi.getReceiveGiftList(id);
                advertBean = chatApi.getReceiveGiftBanner();
                break;
            default:
                break;
        }

        // A null list is ignored and leaves the current items, while an empty list clears the
        // grid.
        addSubscribe(first.compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<List<CustomerGiftBean>>() {
            @Override
            public void onNext(List<CustomerGiftBean> list) {
                if (list != null) {
                    adapter.setNewData(list);
                }
            }
        }));

        addSubscribe(advertBean.compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber<HomePageBannerBean>() {
            @Override
            public void onNext(HomePageBannerBean advertBean) {
                // A null banner, a null list or an empty list adds no header, and an existing
                // header keeps its earlier content.
                if (advertBean != null && advertBean.list != null && advertBean.list.size() > 0) {
                    if (banner == null) {
                        banner = new BannerHolder(mActivity);
                        View rootView = banner.getRootView();
                        ConvenientBanner bannerView = banner.getBannerView();
                        // The cast needs the banner view to carry FrameLayout params; zeroing the
                        // bottom margin removes any gap below the banner inside the header.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                        params.bottomMargin = 0;
                        bannerView.setLayoutParams(params);
                        adapter.setHeaderView(rootView);
                    }
                    // Rebinds on every non-empty response, the first one included.
                    banner.bind(advertBean);
                }
            }
        }));

    }

    @OnClick(R.id.iv_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_shop;
    }
}
