/*
 * Extends the history wall adapter with the same item types and bindings, and adds two things. The
 * type 0 cell's come-on layout posts an HkWallLetMeEvent on the RxBus when tapped. Each cell is
 * also scaled by its position, so the top slots shrink step by step, and the first slot shows a
 * top badge.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HkWallItemBean;
import com.torrano.nanyou.module.event.HkWallLetMeEvent;
import com.torrano.nanyou.util.rx.RxBus;

import java.util.List;

/**
 * 好看墙
 */
public class HkWallAdapter extends HkWallHistoryAdapter {

    @Override
    protected void convert(BaseViewHolder helper, HkWallItemBean item) {
        bindItem(helper, item);
    }

    public HkWallAdapter(@Nullable List<HkWallItemBean> mData) {
        super(mData);
    }

    /**
     * 好看墙每个条目缩放比率
     */
    public static final double SCALE_STEP = 0.1;

    @Override
    protected void bindItem(BaseViewHolder holder, HkWallItemBean item) {
        switch (holder.getItemViewType()) {
            case 0:
                // Registered on each bind, replacing the previous listener on a recycled view.
                holder.getView(R.id.layout_come_on).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RxBus.getInstance().post(new HkWallLetMeEvent());
                    }
                });
                break;
            case 1:
            case 2:
                bindSideItem(holder, item);
                break;
            case 3:
                bindTogetherItem(holder, item);
                break;
            default:
                break;
        }
        // ivTop may be absent from a layout, hence the null checks below.
        ImageView ivTop = holder.getView(R.id.iv_top);
        int pos = holder.getLayoutPosition();
        FrameLayout layout = holder.getView(R.id.layout_container);
        float scale = layout.getScaleX();
        scale = 1;
        // Scale drops by SCALE_STEP per position: position 0 gives 1.0, position 2 gives 0.8,
        // position 4 gives 0.6.
        scale -= pos * SCALE_STEP;
        // Only positions 0 to 4 are handled here. Position 0 shows the first-place badge and 1 to
        // 4 hide it, while later positions keep the scale and badge the view already had.
        switch (pos) {
            case 0:
                if (ivTop != null) {
                    ivTop.setImageResource(R.drawable.ic_wall_top1);
                    ivTop.setVisibility(View.VISIBLE);
                }
                layout.setScaleX(scale);
                layout.setScaleY(scale);
                break;
            case 1:
                if (ivTop != null) {
                    ivTop.setVisibility(View.GONE);
                }
                layout.setScaleX(scale);
                layout.setScaleY(scale);
                break;
            case 2:
                if (ivTop != null) {
                    ivTop.setVisibility(View.GONE);
                }
                layout.setScaleX(scale);
                layout.setScaleY(scale);
                break;
            case 3:
                if (ivTop != null) {
                    ivTop.setVisibility(View.GONE);
                }
                layout.setScaleX(scale);
                layout.setScaleY(scale);
                break;
            case 4:
                if (ivTop != null) {
                    ivTop.setVisibility(View.GONE);
                }
                layout.setScaleX(scale);
                layout.setScaleY(scale);
                break;
            default:
                break;
        }
    }
}
