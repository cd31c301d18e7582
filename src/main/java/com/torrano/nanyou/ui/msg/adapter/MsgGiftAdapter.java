/*
 * Shows the gift grid: each GiftBean gets its image, name and price in petals, and the row at
 * selectedPosition is tinted. Item height follows the height of parentView, which is handed in at
 * construction, and setSelectedPosition rebinds both the old and the new row so the tint moves.
 */
package com.torrano.nanyou.ui.msg.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

import java.util.List;

/**
 * 礼物列表Adapter
 */
public class MsgGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public static final String TAG = "MsgGiftAdapter";
    private ViewGroup parentView;
    private int selectedPosition = -1;

    public MsgGiftAdapter(int layoutResId, @Nullable List<GiftBean> data, ViewGroup parentView) {
        super(layoutResId, data);
        this.parentView = parentView;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        LinearLayout layout_gift = helper.getView(R.id.layout_gift);
        // parentView's height is read on every bind and each item takes half of it, so two rows
        // fill the parent; before the parent is laid out, getHeight() returns 0.
        int height = parentView.getHeight();
        DebugLog.logTagged(TAG, "height = " + height);
        ViewGroup.LayoutParams layoutParams = layout_gift.getLayoutParams();
        layoutParams.height = height / 2;
        layout_gift.setLayoutParams(layoutParams);

        ImageView iv_gift_show = helper.getView(R.id.iv_gift_show);

        GlideImageLoader.loadImageWithPlaceholderRes(mContext,
                ImageUrlHelper.ensureNotEmpty(item.getGiftUrl()),
                R.drawable.ic_gift_preload,
                iv_gift_show);

        helper.setText(R.id.tv_gift_name, item.giftName);
        //礼物花瓣  整数 去掉后面的.00字符串
        String petal = item.giftPrice.replace(".00", "") + mContext.getString(R.string.petal);
        helper.setText(R.id.tv_gift_price, petal);

        helper.setBackgroundColor(R.id.layout_gift, mContext.getResources().getColor(
                selectedPosition == helper.getAdapterPosition() ?
                        R.color.trans_main_red :
                        R.color.transparent));
    }

    public void setSelectedPosition(int selected) {
        // The old row is notified while the field still holds it, but it is rebound later, by
        // which time the field holds the new value, so the old row loses its tint; the new row is
        // then notified so it gains the tint, and -1 on either side skips that notify.
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = selected;
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }
}
