/*
 * Shows one topic-list banner slide. createView creates a stretched ImageView and keeps it in a
 * field, and UpdateUI cross-fades the item's imgUrl into it, so createView must come first on the
 * same instance.
 */
package com.torrano.nanyou.ui.trend.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torrano.nanyou.module.bean.TopicListBannerBean;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.widget.convenientbanner.holder.Holder;

public class TopicListBannerHolder implements Holder<TopicListBannerBean.ListBean> {
    /**
     * Shared between createView and each later image load on this holder.
     */
    private ImageView imageView;

    @Override
    public void UpdateUI(Context context, final int position, TopicListBannerBean.ListBean data) {
        loadBannerImage(context, position, data);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public void loadBannerImage(Context context, int position, TopicListBannerBean.ListBean item) {
        GlideImageLoader.loadImageWithCrossFade(context, item.imgUrl, imageView);
    }
}
