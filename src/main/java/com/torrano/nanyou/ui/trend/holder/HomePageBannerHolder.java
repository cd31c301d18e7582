/*
 * Renders one slide of a ConvenientBanner for a home page banner item as a single stretched
 * ImageView. createView builds the view and keeps it in a field, and UpdateUI then loads the
 * item's image into that same view, so createView must run on an instance before UpdateUI. For the
 * guide banner, the image is picked by device brand from the first entry of a JSON list held in
 * the item's param. Every other item just shows its imgUrl.
 */
package com.torrano.nanyou.ui.trend.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.torrano.nanyou.module.bean.CommonBannerBean;
import com.torrano.nanyou.module.bean.HomePageBannerListBean;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.widget.convenientbanner.holder.Holder;

import java.util.List;

public class HomePageBannerHolder implements Holder<HomePageBannerListBean> {
    /**
     * Assigned only by createView and reused by every later UpdateUI call on this holder.
     */
    private ImageView imageView;
    @Override
    public void UpdateUI(Context context, final int position, HomePageBannerListBean data) {
        loadBannerImage(context, position, data);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the slide whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * 对应的banner 标题{@link HomePageBannerListBean#title}：安卓手机指南 的特殊处理，
     * 按手机品牌显示对应的引导图
     */
    public void loadBannerImage(Context context, int position, HomePageBannerListBean item) {
        if ("安卓手机指南".equals(item.title)) {
            // param holds a JSON array and only its first element is read. A null or empty parse
            // result loads no image at all, so the view keeps whatever it showed before.
            List<CommonBannerBean> centerBannerList = JSONArray.parseArray(item.param, CommonBannerBean.class);
            if (centerBannerList != null && centerBannerList.size() > 0) {
                CommonBannerBean commonBannerBean = centerBannerList.get(0);
                // Trimmed and lower-cased so that, for example, a brand reported as "Xiaomi "
                // still matches the "xiaomi" case.
                String brandName = SystemUtils.getBrand().trim().toLowerCase();
                // 华为与荣耀共用同一张引导图，其它品牌显示原图
                String targetUrl;
                switch (brandName) {
                    case "meizu":
                        targetUrl = commonBannerBean.customerCenterHtmlPropertiesItem.meizuGuideBanner;
                        break;
                    case "huawei":
                    case "honor":
                        targetUrl = commonBannerBean.customerCenterHtmlPropertiesItem.huaweiGuideBanner;
                        break;
                    case "xiaomi":
                        targetUrl = commonBannerBean.customerCenterHtmlPropertiesItem.xiaomiGuideBanner;
                        break;
                    case "oppo":
                        targetUrl = commonBannerBean.customerCenterHtmlPropertiesItem.oppoGuideBanner;
                        break;
                    case "vivo":
                        targetUrl = commonBannerBean.customerCenterHtmlPropertiesItem.vivoGuideBanner;
                        break;
                    default:
                        targetUrl = item.imgUrl;
                        break;
                }
                GlideImageLoader.loadImageWithCrossFade(context, targetUrl, imageView);
            }
        } else {
            GlideImageLoader.loadImageWithCrossFade(context, item.imgUrl, imageView);
        }
    }
}
