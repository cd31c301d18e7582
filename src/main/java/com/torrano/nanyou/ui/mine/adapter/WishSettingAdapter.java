/*
 * Binds wish-gift items into a list, showing each gift's name, wish text and image and a button
 * whose text and background switch between a set and a cancel look. One selected wish id is kept
 * in the adapter; the row whose wishGiftId equals it shows the cancel look. Button taps go out
 * through the base adapter's child-click listener, and changing the selection does not redraw rows
 * by itself, so a refresh must follow.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.WishGiftBean;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 设置心愿的礼物的适配器
 */

public class WishSettingAdapter extends BaseQuickAdapter<WishGiftBean, BaseViewHolder> {

    /**
     * Never null; empty means nothing selected.
     */
    private String selectedWishId = "";

    public WishSettingAdapter(@Nullable List<WishGiftBean> data) {
        super(R.layout.item_wish_normal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WishGiftBean item) {
        bindWishItem(helper, item);
    }

    protected void bindWishItem(BaseViewHolder helper, WishGiftBean item) {
        helper.setText(R.id.tv_gift_name, item.giftDto.giftName)
                .setText(R.id.tv_wish_tell, item.wishTell)
                .addOnClickListener(R.id.tv_set_wish);
        ImageView ivBgWish = helper.getView(R.id.iv_wish_img);
        GlideImageLoader.loadImageWithCrossFade(mContext, item.giftDto.giftUrl, ivBgWish);
        TextView tvSetWish = helper.getView(R.id.tv_set_wish);
        // Each row needs a non-null wishGiftId, since equals is called on it.
        if (item.wishGiftId.equals(selectedWishId)) {
            tvSetWish.setText(mContext.getString(R.string.tx_cancel_wish));
            tvSetWish.setBackgroundResource(R.drawable.sp_wish_sel_bg);
        } else {
            tvSetWish.setText(mContext.getString(R.string.tx_set_wish));
            tvSetWish.setBackgroundResource(R.drawable.sp_wish_set_bg);
        }
    }

    public void setSelectedWishId(String selectedWishId) {
        // Null and empty both collapse to the empty string, keeping the field non-null.
        if (TextUtils.isEmpty(selectedWishId)) {
            this.selectedWishId = "";
        } else {
            this.selectedWishId = selectedWishId;
        }
    }

    public String getSelectedWishId() {
        return selectedWishId;
    }
}
