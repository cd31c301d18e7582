/*
 * Binds a two-column grid of recommended user cards, with a second view type for banner rows
 * placed among them. Card rows use the base adapter's shared user binding plus a gender badge and
 * VIP styling, while banner rows go to the base adapter's banner binding. Card width and side
 * margins are worked out on every bind from the screen width. The margin pattern depends on
 * whether a banner row is present, because past the leading cards the banner shifts which position
 * parity sits in which column.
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

public class RecAdapter extends MainListBaseAdapter {

    // 推荐有列数
    private static final int COLUMN_COUNT = 2;
    /**
     * True when any row has the banner type; adjustCardLayout reads it to choose the margin
     * pattern.
     */
    private boolean hasBanner;
    // 推荐特殊位置
    private static final int LEADING_COUNT = 4;

    /**
     * Type 0 is a card row and type 1 a banner row; the activity goes into the inherited field
     * that getActivity returns.
     */
    public RecAdapter(SkinActivity activity, @Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        this.activity = activity;
        addItemType(0, R.layout.item_rec);
        addItemType(1, R.layout.item_main_list_type_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        bindItem(helper, item);
    }

    @Override
    protected SkinActivity getActivity() {
        return activity;
    }

    /**
     * hasBanner is recomputed from the current rows whenever a card is bound. Every card bound
     * while the list holds a banner row uses the banner branch of adjustCardLayout.
     */
    protected void bindItem(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Rescanning on each card bind keeps the flag in step with the current rows after
                // inserts or removals, at the cost of one pass over all rows per card.
                hasBanner = containsBanner();
                bindRecItem(helper,  item);
                break;
            case 1:
                bindBanner(helper, item);
                // Set after the banner binds, so later cards use the banner pattern even before a
                // rescan.
                hasBanner = true;
                break;
        }
    }

    /**
     * Returns on the first banner-type position found; an adapter with no rows yields false.
     */
    private boolean containsBanner() {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == 1) {
                return true;
            }
        }
        return false;
    }

    private void bindRecItem(BaseViewHolder helper, final HomeListBean.HomeDataDtosBean item) {
        adjustCardLayout(helper);

        bindUserItem(helper, item);


        // A value of 0 selects the girl badge; any other value selects the boy badge.
        int sex = item.sex;
        helper.setImageResource(R.id.active_iv_god, 0 == sex ? R.drawable.ic_girl_god : R.drawable.ic_boy_god);

        TextView tv_vip = helper.getView(R.id.tv_vip);
        // Status is matched against the string "1"; a null or any other status resets the name to
        // the default black color.
        if ("1".equals(item.vipStatus)) {
            VipUtils.showVipIcon(activity, tv_vip, item.vipGrade, 18);
        } else {
            VipUtils.resetVipTextColor(activity, tv_vip, R.color.main_text_black);
        }
    }

    private void adjustCardLayout(BaseViewHolder helper) {
        // The cast covers the whole difference and then integer division halves it. Example: 1080
        // px screen at a density where 4 dp is 12 px gives (1080 - 36) / 2 = 522 px per card.
        int itemWidth = (int) (screenWidth - AndroidUtils.dpToPx(4.0F) * 3.0F) / COLUMN_COUNT;

        CardView cardView = helper.getView(R.id.card_view);
        ViewGroup.MarginLayoutParams cardLayoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        cardLayoutParams.width = itemWidth;

        // Without a banner, even positions get the left-column margins (half gap left, full gap
        // right) and odd positions the right-column margins (full gap left, none right). Example:
        // with 4 dp equal to 12 px, position 0 gets 6 px left and 12 px right.
        if (!hasBanner) {
            if (helper.getAdapterPosition() % COLUMN_COUNT == 0) {
                cardLayoutParams.leftMargin = (int) (AndroidUtils.dpToPx(4.0F) / 2);
                cardLayoutParams.rightMargin = (int) AndroidUtils.dpToPx(4.0F);
            } else {
                cardLayoutParams.leftMargin = (int) AndroidUtils.dpToPx(4.0F);
                cardLayoutParams.rightMargin = 0;
            }
        } else {
            // Past the leading items the column parity is flipped
            if (helper.getAdapterPosition() > (LEADING_COUNT)) {
                // From position 5 onward the rule is reversed: position 6 gets a full gap left and
                // none right, while position 5 gets half left and full right.
                if (helper.getAdapterPosition() % COLUMN_COUNT == 0) {
                    cardLayoutParams.leftMargin = (int) AndroidUtils.dpToPx(4.0F);
                    cardLayoutParams.rightMargin = 0;
                } else {

                    cardLayoutParams.leftMargin = (int) (AndroidUtils.dpToPx(4.0F) / 2);
                    cardLayoutParams.rightMargin = (int) AndroidUtils.dpToPx(4.0F);
                }
            } else {
                // Positions up to and including LEADING_COUNT, such as 4, keep the same pattern as
                // the no-banner case.
                if (helper.getAdapterPosition() % COLUMN_COUNT == 0) {
                    cardLayoutParams.leftMargin = (int) (AndroidUtils.dpToPx(4.0F) / 2);
                    cardLayoutParams.rightMargin = (int) AndroidUtils.dpToPx(4.0F);
                } else {
                    cardLayoutParams.leftMargin = (int) AndroidUtils.dpToPx(4.0F);
                    cardLayoutParams.rightMargin = 0;
                }
            }
        }
        cardView.setLayoutParams(cardLayoutParams);

        // The photo container is made square with the card's width, so card height scales with
        // screen width.
        RelativeLayout relativeLayout = helper.getView(R.id.rc_container);
        ViewGroup.MarginLayoutParams relativeLayoutParams = (ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams();
        relativeLayoutParams.width = itemWidth;
        relativeLayoutParams.height = itemWidth;
        relativeLayout.setLayoutParams(relativeLayoutParams);
    }

    @Override
    protected String getListType() {
        return "recommend";
    }
}
