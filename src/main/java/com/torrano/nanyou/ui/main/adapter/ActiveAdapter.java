/*
 * Renders type 0 items as two-column user cards on top of MainListBaseAdapter, which binds the
 * shared user fields through bindUserItem. Each bind first sizes the card and its square image
 * container from the screen width. It then shows a VIP icon when vipStatus is "1" and otherwise
 * resets the VIP text to black.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.util.VipUtils;

import java.util.List;

public class ActiveAdapter extends MainListBaseAdapter {
    private static final int COLUMN_COUNT = 2;
    private static final int TOP_ITEM_COUNT = 4;
    public static final String TAG = "ActiveAdapter";

    /**
     * Only view type 0 is registered, so every item uses item_active; the activity is kept in the
     * inherited field that the VIP styling reads.
     */
    public ActiveAdapter(SkinActivity context, @Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        addItemType(0, R.layout.item_active);
        activity = context;
    }

    @Override
    protected SkinActivity getActivity() {
        return activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        resizeCard(helper);
        bindUserItem(helper, item);

        TextView vipGrade = helper.getView(R.id.tv_vip);
        if ("1".equals(item.vipStatus)) {
            VipUtils.showVipIcon(activity, vipGrade, item.vipGrade, 18);
        } else {
            VipUtils.resetVipTextColor(activity, vipGrade, R.color.main_text_black);
        }
    }

    /**
     * Card width is (screenWidth - 3 × 4dp), truncated to int, then integer-divided by 2; if
     * dpToPx(4) is 12px on a 1080px screen that gives (1080 - 36) / 2 = 522px. Even adapter
     * positions get half a gap (6px) on the left and a full gap on the right, and odd ones get a
     * full gap on the left and none on the right. The image container is set to width × width so
     * it stays square.
     */
    private void resizeCard(BaseViewHolder helper) {
        // Two columns separated by 4dp gaps
        int width = (int) (screenWidth - 3 * AndroidUtils.dpToPx(4)) / COLUMN_COUNT;
        int helperPosition = helper.getLayoutPosition();
        CardView cardView = helper.getView(R.id.card_view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        layoutParams.width = width;

        if (helper.getAdapterPosition() % COLUMN_COUNT == 0) {
            layoutParams.leftMargin = (int) (AndroidUtils.dpToPx(4) / 2f);
            layoutParams.rightMargin = (int) AndroidUtils.dpToPx(4);
        } else {
            layoutParams.leftMargin = (int) AndroidUtils.dpToPx(4);
            layoutParams.rightMargin = 0;
        }

        cardView.setLayoutParams(layoutParams);

        RelativeLayout rcContainer = helper.getView(R.id.rc_container);
        ViewGroup.MarginLayoutParams rcLayoutParams = (ViewGroup.MarginLayoutParams) rcContainer.getLayoutParams();
        rcLayoutParams.width = width;
        rcLayoutParams.height = width;
        rcContainer.setLayoutParams(rcLayoutParams);
    }

    @Override
    protected String getListType() {
        return "activity";
    }
}
