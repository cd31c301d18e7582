/*
 * Shows the "new people" list as user cards on top of the base adapter, using one view type and
 * layout. Each bind sizes the card from the screen width, fills the shared user fields through
 * bindUserItem and then styles the VIP badge. Blacklisting here always takes the plain removal
 * path, because the list type is "newPeople".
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

public class NewAdapter extends MainListBaseAdapter {


    /**
     * The base constructor calls getActivity() before this body runs, while the field is still
     * unset, so the activity is assigned again here for the base methods to use.
     */
    public NewAdapter(SkinActivity activity, @Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(data);
        // Maps item type 0 to the new-person layout; an item binds with it only when it reports
        // type 0.
        addItemType(0, R.layout.item_new);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeListBean.HomeDataDtosBean item) {
        bindNewItem(helper, item);
    }


    /**
     * 绑定新人item的内容
     */
    protected void bindNewItem(BaseViewHolder holder, final HomeListBean.HomeDataDtosBean item) {
        adjustCardSize(holder);//根据屏幕大小自适应
        bindUserItem(holder, item);//绑定用户基础信息
        //vip头像
        TextView tvVip = holder.getView(R.id.tv_vip);
        // VIP users get their grade icon. Other users have the badge text colour reset to black,
        // which clears leftover styling on recycled views.
        if ("1".equals(item.vipStatus)) {
            VipUtils.showVipIcon(activity, tvVip, item.vipGrade, 18);
        } else {
            VipUtils.resetVipTextColor(activity, tvVip, R.color.main_text_black);
        }

    }

    private static final int SPAN_COUNT = 4;
    private static final int GAP_COUNT = SPAN_COUNT / 2;

    /**
     * 根据屏幕宽度重设卡片大小
     */
    private void adjustCardSize(BaseViewHolder holder) {
        //布局间隙总量
        float gapTotal = AndroidUtils.dpToPx(4f) * 3.0F;
        //卡片大小
        int cardSize = (int) (screenWidth - gapTotal) / 2;
        holder.getLayoutPosition();
        // Card width is half of the screen after three 4dp gaps: at 1080 px and 3x density the
        // gaps total 36 px, so (1080 - 36) / 2 = 522 px. Even positions get a 2dp left and 4dp
        // right margin, and odd positions get 4dp left and none right.
        CardView cardView = holder.getView(R.id.card_view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        layoutParams.width = cardSize;
        if (holder.getAdapterPosition() % 2 == 0) {
            layoutParams.leftMargin = (int) (AndroidUtils.dpToPx(4f) / 2);
            layoutParams.rightMargin = (int) AndroidUtils.dpToPx(4f);
        } else {
            layoutParams.leftMargin = (int) AndroidUtils.dpToPx(4f);
            layoutParams.rightMargin = 0;
        }
        cardView.setLayoutParams(layoutParams);

        // The photo container is made square, with both sides equal to the card width.
        RelativeLayout rlContainer = holder.getView(R.id.rc_container);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rlContainer.getLayoutParams();
        params.width = cardSize;
        params.height = cardSize;
        rlContainer.setLayoutParams(params);
    }

    @Override
    protected SkinActivity getActivity() {
        return activity;
    }

    @Override
    protected String getListType() {
        return "newPeople";
    }
}
