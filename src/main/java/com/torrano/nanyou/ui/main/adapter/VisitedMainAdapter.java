/*
 * Shows one image per URL string in the list, loading the 200-size variant of each into the row's
 * gift image view. A placeholder drawable is shown until the image loads.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

import java.util.List;

public class VisitedMainAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public VisitedMainAdapter(List<String> tiGiftEntities) {
        super(R.layout.item_gift_list, tiGiftEntities);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindGiftItem(helper, item);
    }

    protected void bindGiftItem(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_gift);
        GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl200(item), R.drawable.ic_load_none, imageView);
    }
}
