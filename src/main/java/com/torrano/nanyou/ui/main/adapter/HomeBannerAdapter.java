/*
 * Shows one banner page per banner entry, inflating a page layout when no view is recycled and
 * loading that entry's image URL with a cross-fade. setBanners swaps the whole list and asks the
 * owning banner view to refresh, so getCount and getView then read the new list.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.BannerListBean;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.ms.baselibrary.widget.banner.BannerAdapter;
import com.ms.baselibrary.widget.banner.BannerView;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter {

    Context context;
    List<BannerListBean.BannerBean> banners;
    private BannerView bannerView;

    public HomeBannerAdapter(Context context, List<BannerListBean.BannerBean> banners, BannerView bannerView) {
        super();
        this.context = context;
        this.banners = banners;
        this.bannerView = bannerView;
    }

    @Override
    public View getView(int position, View view) {
        // A view passed in is reused as it is, and only a null view triggers inflation, so every
        // page view must contain the image view looked up below.
        if (view == null) {
            view = View.inflate(context, R.layout.item_banner_innerview, null);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_inner_view);
        GlideImageLoader.loadImageWithCrossFade(context,banners.get(position).imgUrl,imageView);
        return view;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    public void setBanners(List<BannerListBean.BannerBean> banners) {
        // The list must not be null, since getCount calls size on it during the refresh triggered
        // next.
        this.banners = banners;
        bannerView.notifyDataChanged();
    }

}
