/*
 * Renders each gift as a shop cell: the base adapter inflates item_gift_shop and calls convert,
 * which hands off to bindItem to fill the image, name and price.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

import java.util.List;

public class GiftShowAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    /**
     * The context argument is not stored; bindItem uses the adapter's own mContext.
     */
    public GiftShowAdapter(Context context, List<GiftBean> dataList){
        super(R.layout.item_gift_shop, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, final GiftBean item) {
        ImageView iv = holder.getView(R.id.iv_gift_show);
        GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.ensureNotEmpty(item.giftUrl), R.drawable.ic_gift_preload, iv);
        // A null name shows as the text null. The price string is parsed and cast, so 12.9 becomes
        // 12 before the unit string is appended, and a non-numeric or null price throws.
        holder.setText(R.id.tv_gift_name, item.giftName + "")
                .setText(R.id.tv_gift_price, (int) Float.parseFloat(item.giftPrice) + mContext.getString(R.string.petal));
    }

}
