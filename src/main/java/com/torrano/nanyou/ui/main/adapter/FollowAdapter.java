/*
 * Shows the follow list: type 0 items as two-column user cards and type 2 items as a
 * recommendation row whose text comes from setRecommendText or a default string. Whenever the data
 * changes, entries that have a customerId but are not followed are removed from the adapter's list
 * in place, and the list is then handed back through setNewData. Cards use ActiveAdapter's width
 * formula, but the side of the gap flips after the first four layout positions. User fields are
 * bound by MainListBaseAdapter.bindUserItem, and this class adds a VIP icon or white VIP text.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.text.TextUtils;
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
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.VipUtils;

import java.util.Iterator;
import java.util.List;

public class FollowAdapter extends MainListBaseAdapter {
    private static final int COLUMN_COUNT = 2;
    private String recommendText;
    private int spanCount = 3;
    private static final int TOP_ITEM_COUNT = 4;
    public static final String TAG = "FollowAdapter";

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        List<HomeListBean.HomeDataDtosBean> data = getData();
        Iterator<HomeListBean.HomeDataDtosBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            HomeListBean.HomeDataDtosBean next = iterator.next();
            // Entries with an empty customerId are kept whatever their follow flag is, so rows
            // without a user id survive the filter.
            if (!TextUtils.isEmpty(next.customerId) && !next.follow) {
                iterator.remove();
            }
        }
        // The filtered list is the same object getData() returned; it is passed back so the
        // adapter refreshes with it.
        setNewData(data);
    }

    public FollowAdapter(SkinActivity activity, @Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        addItemType(0, R.layout.item_follow);
        addItemType(2, R.layout.item_main_follow_normal);
        this.activity = activity;
    }

    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 0:
                DebugLog.logTagged(TAG, "adapterPosition = " + helper.getLayoutPosition() + ",name = " + item.nickName);
                resizeCard(helper);
                bindUserItem(helper, item);
                TextView tvVip = helper.getView(R.id.tv_vip);
                if ("1".equals(item.vipStatus)) {
                    VipUtils.showVipIcon(activity, tvVip, item.vipGrade, 18);
                } else {
                    VipUtils.resetVipTextColor(activity, tvVip, R.color.white);
                }
                break;
            case 2:
                TextView view = helper.getView(R.id.tv_rec);
                // A null or empty recommendText falls back to the tx_rec_follow string.
                view.setText(TextUtils.isEmpty(recommendText) ? activity.getString(R.string.tx_rec_follow) : recommendText);
                break;
            default:
        }
    }

    /**
     * Width is computed as in ActiveAdapter. Rows are split by layout position: below 4, even
     * adapter positions put the 4dp gap on the right and odd ones on the left, and from 4 on the
     * sides swap. For example, position 1 gets a left gap, position 4 a left gap and position 5 a
     * right gap. The image container is made square at the card width.
     */
    private void resizeCard(BaseViewHolder helper) {
        // Two columns separated by 4dp gaps
        int width = (int) (screenWidth - 3 * AndroidUtils.dpToPx(4)) / COLUMN_COUNT;
        int helperPosition = helper.getLayoutPosition();
        CardView cardView = helper.getView(R.id.card_view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        layoutParams.width = width;

        if (helperPosition < TOP_ITEM_COUNT) {
            if (helper.getAdapterPosition() % COLUMN_COUNT == 0) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = (int) AndroidUtils.dpToPx(4);
            } else {
                layoutParams.leftMargin = (int) AndroidUtils.dpToPx(4);
                layoutParams.rightMargin = 0;
            }
        } else {
            if (helper.getAdapterPosition() % COLUMN_COUNT == 0) {
                layoutParams.leftMargin = (int) AndroidUtils.dpToPx(4);
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = (int) AndroidUtils.dpToPx(4);
            }
        }
        cardView.setLayoutParams(layoutParams);

        RelativeLayout rcContainer = helper.getView(R.id.rc_container);
        ViewGroup.MarginLayoutParams rcLayoutParams = (ViewGroup.MarginLayoutParams) rcContainer.getLayoutParams();
        rcLayoutParams.width = width;
        rcLayoutParams.height = width;
        rcContainer.setLayoutParams(rcLayoutParams);
    }

    @Override
    protected SkinActivity getActivity() {
        return activity;
    }

    @Override
    protected String getListType() {
        return "follow";
    }
}
