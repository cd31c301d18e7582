/*
 * Binds a list of props. An item without an image URL shows an empty placeholder, and an item with
 * one shows the image and its price. A click moves a single selected position, and the selected
 * row is drawn through its container's selected state.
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
import com.torrano.nanyou.module.bean.PropsBean;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.List;

public class PropsAdapter extends BaseQuickAdapter<PropsBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected yet.
     */
    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, PropsBean item) {
        bindProp(helper, item);
    }


    public PropsAdapter(@Nullable List data) {
        super(R.layout.item_pet_list, data);
    }


    /**
     * 绑定道具item的内容
     */
    protected void bindProp(BaseViewHolder holder, PropsBean propsBean) {
        FrameLayout flContainer = holder.getView(R.id.fl_container);
        ImageView ivPets = holder.getView(R.id.iv_show);
        ImageView ivShow = holder.getView(R.id.iv_show_empty);
        TextView tvPrice = holder.getView(R.id.tv_price);

        // With a null image URL only the placeholder shows; the price is hidden and the row is
        // never drawn as selected.
        if (propsBean.propsImgUrl == null) {
            ivShow.setVisibility(View.VISIBLE);
            ivPets.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            flContainer.setSelected(false);
        } else {
            ivShow.setVisibility(View.GONE);
            ivPets.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageWithCrossFade(mContext, propsBean.propsImgUrl, ivPets);
            // Compares with the holder's adapter position, so only the row at selectedPosition is
            // highlighted.
            flContainer.setSelected(selectedPosition == holder.getAdapterPosition() ? true : false);
            // The price is cast to int before display.
            holder.setText(R.id.tv_price, String.valueOf((int) propsBean.propsPrice));
        }
    }

    @Override
    public void setOnItemClick(View view, int position) {
        // Calls the base handler first so the registered click listener still fires. Then, unless
        // the last position was clicked, it moves the selection and rebinds the old and new rows:
        // with 8 items and row 2 selected, clicking 5 rebinds rows 2 and 5, while clicking 7
        // leaves the selection as it is.
        super.setOnItemClick(view, position);
        if (position != getItemCount() - 1) {
            int lastPosition = selectedPosition;
            selectedPosition = position;
            if (lastPosition >= 0) {
                notifyItemChanged(lastPosition);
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
