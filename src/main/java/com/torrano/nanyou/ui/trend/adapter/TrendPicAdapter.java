/*
 * Loads a list of image addresses into a grid. The picType fixed at construction chooses the
 * resized OSS variant for every cell: 1 gives the 720 alternative, 2 the 480 alternative and 3 the
 * 360 size. Every load shows ic_load_none until the image arrives.
 */
package com.torrano.nanyou.ui.trend.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

import java.util.List;

public class TrendPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int picType;

    public TrendPicAdapter(int layoutResId, @Nullable List<String> data, int picType) {
        super(layoutResId, data);
        this.picType = picType;

    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        bindPic(helper, item);
    }


    protected void bindPic(BaseViewHolder helper, String item) {
        ImageView ivPic = helper.getView(R.id.item_trend_pic_iv);
        // Any picType other than 1, 2 or 3 starts no load, so the cell keeps whatever image it
        // already had.
        switch (picType) {
            case 1:
                GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl720Alt(item), R.drawable.ic_load_none, ivPic);
                break;
            case 2:
                GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl480Alt(item), R.drawable.ic_load_none, ivPic);
                break;
            case 3:
                GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl360(item), R.drawable.ic_load_none, ivPic);
                break;
        }

    }

}
