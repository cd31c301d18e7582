/*
 * Binds a list of pendant items. An item flagged isMore shows a "view more" cell labelled with the
 * given text instead of a pendant. A regular item shows the photo with its pendant, the name,
 * either a VIP tag or a price, and a status tip for pendants in use or bought.
 */
package com.torrano.nanyou.ui.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ChoiceListBean;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.List;

public class PendantLisAdapter extends BaseQuickAdapter<ChoiceListBean, BaseViewHolder> {

    /**
     * Text appended to "查看" on the more cell; it is set once through the constructor.
     */
    private String moreLabel = "";

    @Override
    protected void convert(BaseViewHolder helper, ChoiceListBean item) {
        bindPendant(helper, item);
    }


    public PendantLisAdapter(@Nullable List<ChoiceListBean> data, String moreLabel) {
        super(R.layout.item_pendant_list, data);
        this.moreLabel = moreLabel;
    }


    /**
     * 绑定挂件item的内容
     */
    protected void bindPendant(BaseViewHolder holder, ChoiceListBean item) {
        // Both branches set the visibility of both layouts, because views are recycled between
        // more cells and pendant cells.
        if (item.isMore) {
            holder
                    .setVisible(R.id.layout_more, true)
                    .setVisible(R.id.layout_pendant, false)
                    .setText(R.id.tv_more, "查看" + moreLabel);
        } else {
            holder
                    .setVisible(R.id.layout_more, false)
                    .setVisible(R.id.layout_pendant, true);
            PhotoWithPendantView photoWithPendantView = holder.getView(R.id.pendant_view);
            photoWithPendantView.setPhotoAndPendant(item.photoUrl, item.photoPendantUrl);
            holder.setText(R.id.tv_pendant_name, item.pendantNickname);

            //处理标签
            if (item.chargeType == 1) {
                holder.setText(R.id.tv_pendant_tips, R.string.vip_pendant);
            } else {
                String price = item.price;
                // price must be a numeric string, since parseDouble throws on null or non-numeric
                // text. The value is truncated, so "12.9" shows 12.
                double priceDouble = Double.parseDouble(price);
                String formatPriceText = ((int) priceDouble) + "";
                holder.setText(R.id.tv_pendant_tips, mContext.getString(R.string.pendant_price, formatPriceText));
            }
            //1 使用中 2 已购买  其他的： 没购买
            if (item.pendantStatus == 1) {
                holder.setVisible(R.id.tv_tips, true);
                holder.setText(R.id.tv_tips, R.string.is_using);
            } else if (item.pendantStatus == 2) {
                holder.setVisible(R.id.tv_tips, true);
                holder.setText(R.id.tv_tips, R.string.has_buied);
            } else {
                holder.setVisible(R.id.tv_tips, false);
            }
        }
    }

    public String getMoreLabel() {
        return moreLabel;
    }
}
