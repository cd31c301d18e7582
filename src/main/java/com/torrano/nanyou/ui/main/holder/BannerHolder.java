/*
 * Supplies banner pages to a banner widget through the Holder interface: createView builds one
 * stretched ImageView per holder, and UpdateUI casts each item to HomePageBannerListBean and hands
 * its imgUrl to GlideImageLoader for a cross-fade load into that view.
 */
package com.torrano.nanyou.ui.main.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torrano.nanyou.module.bean.HomePageBannerListBean;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.widget.convenientbanner.holder.Holder;

public class BannerHolder implements Holder {


    private ImageView imageView;

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        // Throws ClassCastException if the item is not a HomePageBannerListBean; position is
        // passed on but not used.
        bindBanner(context, position, (HomePageBannerListBean) data);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }


    public void bindBanner(final Context context, int position, final HomePageBannerListBean bannerBean) {
        GlideImageLoader.loadImageWithCrossFade(context, bannerBean.imgUrl, imageView);
    }

}
