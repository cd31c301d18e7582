/*
 * Shows FoodBean items in the same selectable grid layout as DressAdapter. Items without a food
 * image URL show the empty placeholder and are drawn unselected. Other items show the image, the
 * price cast to int, and a selected state that matches selectedPosition. Clicking moves the
 * selection and rebinds the previous and new rows.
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
import com.torrano.nanyou.module.bean.FoodBean;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.List;

public class FoodAdapter extends BaseQuickAdapter<FoodBean, BaseViewHolder> {
    private int selectedPosition = -1;

    /**
     * Unlike DressAdapter, nothing is appended here, so whichever item ends the list is the one
     * setOnItemClick refuses to select.
     */
    public FoodAdapter(@Nullable List data) {
        super(R.layout.item_pet_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodBean item) {
        FrameLayout flContainer = helper.getView(R.id.fl_container);
        ImageView ivShow = helper.getView(R.id.iv_show);
        ImageView ivEmpty = helper.getView(R.id.iv_show_empty);
        TextView tvPrice = helper.getView(R.id.tv_price);

        if (item.foodImgUrl == null) {
            ivEmpty.setVisibility(View.VISIBLE);
            ivShow.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            flContainer.setSelected(false);
        } else {
            ivEmpty.setVisibility(View.GONE);
            ivShow.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageWithCrossFade(mContext, item.foodImgUrl, ivShow);
            flContainer.setSelected(selectedPosition == helper.getAdapterPosition() ? true : false);
            helper.setText(R.id.tv_price, String.valueOf((int) item.foodPrice));
        }
    }

    @Override
    public void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
        // The last row can never be selected: it is the empty slot that the caller appends, as the
        // dress list has it.
        if (position != getItemCount() - 1) {
            //不能选择最后一个
            int prePosition = selectedPosition;
            // The old row is refreshed only when one was selected (prePosition >= 0); clicking the
            // row that is already selected notifies it twice and leaves it selected.
            selectedPosition = position;

            if (prePosition >= 0) {
                notifyItemChanged(prePosition);
            }
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Returns -1 until a selectable row has been clicked.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
