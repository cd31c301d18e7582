/*
 * Shows DressBean items in a grid with single selection. The constructor appends an extra empty
 * DressBean to the caller's list, and the last row can never be selected. convert shows the empty
 * placeholder for items with no image URL; otherwise it shows the image, the price and the
 * selection state. setOnItemClick moves the selection and rebinds the old and new rows.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.DressBean;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.List;

public class DressAdapter extends BaseQuickAdapter<DressBean, BaseViewHolder> {
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public DressAdapter(@Nullable List data) {
        super(R.layout.item_pet_list, data);
        // This mutates the list the caller passed in, so that list must be non-null.
        data.add(new DressBean());
    }

    @Override
    protected void convert(BaseViewHolder helper, DressBean item) {
        FrameLayout flContainer = helper.getView(R.id.fl_container);
        ImageView ivShow = helper.getView(R.id.iv_show);
        ImageView ivEmpty = helper.getView(R.id.iv_show_empty);
        TextView tvPrice = helper.getView(R.id.tv_price);

        if (item.propsImgUrl == null) {
            ivEmpty.setVisibility(View.VISIBLE);
            ivShow.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            flContainer.setSelected(false);
        } else {
            ivEmpty.setVisibility(View.GONE);
            ivShow.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageWithCrossFade(mContext, item.propsImgUrl, ivShow);
            flContainer.setSelected(selectedPosition == helper.getAdapterPosition() ? true : false);
            // The price is cast to int, so any fraction is dropped.
            helper.setText(R.id.tv_price, String.valueOf((int) item.propsPrice));
        }
    }

    @Override
    public void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
        if (position != getItemCount() - 1) {
            //不能选择最后一个
            int prePosition = selectedPosition;
            selectedPosition = position;

            // Both rows are rebound so the old one loses its selected state and the new one gains
            // it. For example, moving from 2 to 5 refreshes rows 2 and 5, while the first pick
            // skips refreshing -1.
            if (prePosition >= 0) {
                notifyItemChanged(prePosition);
            }
            notifyItemChanged(selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
