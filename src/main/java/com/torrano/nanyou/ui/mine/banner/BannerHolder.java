/*
 * Inflates a banner layout and fills its carousel from a bean's list of banner entries, hiding the
 * whole layout when there is nothing to show. Each page is drawn by a HomePageBannerHolder.
 * Tapping a page opens a web page for redirect type 2, or for type 3 starts an activity whose
 * class is looked up from the entry's redirectUrl with extras read from a JSON array of key/value
 * pairs. With more than one entry the carousel gets centred dot indicators, a scale page transform
 * and auto-turning every three seconds; a single entry stops turning.
 */
package com.torrano.nanyou.ui.mine.banner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HomePageBannerBean;
import com.torrano.nanyou.module.bean.HomePageBannerListBean;
import com.torrano.nanyou.module.bean.ParamBean;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.trend.holder.HomePageBannerHolder;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.widget.ScaleTransformer;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;
import com.torrano.nanyou.widget.convenientbanner.holder.CBViewHolderCreator;
import com.torrano.nanyou.widget.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class BannerHolder {
    public static final String TAG = "BannerHolder";

    private View rootView;
    private ConvenientBanner bannerView;
    private Context context;

    public BannerHolder(Context context) {
        this.context = context;
        // Inflated without a parent, so the final layout params come from whoever adds
        // getRootView().
        rootView = View.inflate(this.context, R.layout.layout_banner, null);
        bannerView = rootView.findViewById(R.id.banner);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Visibility is set on every call, so a later null or empty bean hides a banner shown before.
     */
    public void bind(HomePageBannerBean bannerBean) {
        if (bannerBean != null && bannerBean.list != null && bannerBean.list.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
            List<HomePageBannerListBean> bannerList = bannerBean.list;
            // setPages hands back the banner itself, so the click listener and the later indicator
            // setup chain onto it.
            ConvenientBanner banner = bannerView.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return createBannerHolder();
                }

                public HomePageBannerHolder createBannerHolder() {
                    return new HomePageBannerHolder();
                }
            }, bannerList)
            .setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes the same list given to setPages.
                    HomePageBannerListBean bannerList2 = bannerList.get(position);
                    //跳转类型为2的时候跳转h5页面
                    if(2==bannerList2.redirectType) {
                        WebViewActivity.start(context, bannerList2.redirectUrl, bannerList2.title, bannerList2.description, true, bannerList2.imgUrl, true);
                    } else if (3 == bannerList2.redirectType) {
                        // A class that cannot be resolved, param JSON that does not parse or a
                        // failing startActivity is caught and logged here, so a bad entry does
                        // nothing instead of crashing.
                        try {
                            Class<?> cl = FormatUtils.loadRenamedClass(bannerList2.redirectUrl);
                            Intent intent = new Intent(context, cl);
                            if (!TextUtils.isEmpty(bannerList2.param)) {
                                // Each array element's key and value become one extra; a repeated
                                // key keeps the last value, as putExtra overwrites.
                                List<ParamBean> paramBeanList = JSONArray.parseArray(bannerList2.param, ParamBean.class);
                                if (paramBeanList != null && paramBeanList.size() > 0) {
                                    for (ParamBean paramBean : paramBeanList) {
                                        intent.putExtra(paramBean.key, paramBean.value);
                                    }
                                }
                            }
                            context.startActivity(intent);
                        } catch (Throwable throwable) {
                            Log.e(TAG, "onItemClick: error = " + throwable.toString());
                            throwable.printStackTrace();
                        }
                    }
                }
            });
            //指示器子圆点
            if (bannerList.size() != 1) {
                // Indicators, page transform and auto-turning are set only for two or more pages.
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{
                                R.drawable.sp_dot_normal, R.drawable.sp_dot_selected
                        })
                        .setPageTransformer(new ScaleTransformer())
                        .startTurning(3000L);
            } else {
                // One page neither turns nor shows indicator dots.
                banner.stopTurning();
            }

        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    public ConvenientBanner getBannerView() {
        return bannerView;
    }
}
