/*
 * Shows user avatars with nicknames that can be switched on and off by position. toggleSelection
 * flips a position in selectedPositions and redraws. bindItem marks the photo frame selected only
 * when its position is absent from the set. getUnselectedCustomerIds reads the same set to build
 * its result. Because the set holds positions rather than ids, it only lines up with the rows
 * while the data list keeps its order and size.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用户头像的adapter
 */
public class HeaderAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {

    /**
     * Positions whose frame is drawn unselected; every other position counts as chosen.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();

    public HeaderAdapter(@Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(R.layout.item_header_follow, data);
    }

    protected void bindItem(BaseViewHolder holder, final HomeListBean.HomeDataDtosBean item) {
        ImageView imageView = holder.getView(R.id.iv_photo);

        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(item.photo), R.drawable.ic_bottom_main, imageView);
        String nickName = item.nickName;
        // Falls back to the customer id when the nickname is null or empty.
        holder.setText(R.id.tv_nick_name, TextUtils.isEmpty(nickName) ? item.customerId : nickName);

        View view = holder.getView(R.id.fl_photo);
        view.setSelected(!selectedPositions.contains(holder.getAdapterPosition()));
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        bindItem(helper, item);
    }

    public void toggleSelection(int pos) {
        if (selectedPositions.contains(pos))
            selectedPositions.remove(pos);
        else
            selectedPositions.add(pos);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw by itself; bound views keep their state until the next refresh.
     */
    public void clearSelection() {
        selectedPositions.clear();
    }

    /**
     * Joins the ids of positions not in the set with commas. Each id is prefixed with a comma and
     * the first comma is then removed. For ids a, b, c with position 1 in the set, the result is
     * a,c; with no ids it stays empty.
     */
    public String getUnselectedCustomerIds() {
        StringBuilder builder = new StringBuilder();
        List<HomeListBean.HomeDataDtosBean> list = getData();
        for (int i = 0; i < list.size(); i++) {
            if (!selectedPositions.contains(i)) {
                builder.append(",");
                builder.append(list.get(i).customerId);
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(0);
        }
        return builder.toString();
    }

}
