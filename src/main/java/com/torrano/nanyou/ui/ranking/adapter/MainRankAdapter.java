/*
 * Binds one ranking row per RankIdBean for one of four leaderboards, chosen by rankType at
 * construction. When the entry carries profile details, convert fills in the name, VIP styling,
 * avatar, pendant, sex badge, age, an optional label tag, signature and score. Otherwise it shows
 * the customer id and a default avatar, and it may notify an OnRankLevelListener. That listener is
 * driven by lastRankGroup, which setNewData resets so that a fresh list starts counting groups
 * from zero.
 */
package com.torrano.nanyou.ui.ranking.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.RankIdBean;
import com.torrano.nanyou.module.bean.RankInfoBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.math.BigDecimal;
import java.util.List;

public class MainRankAdapter extends BaseQuickAdapter<RankIdBean, BaseViewHolder> {
    public static final String TAG = "MainRankAdapter";
    // 当前排行榜的type, 0为消费柚币排行, 1为礼物总值排行,2为守护符排行,3为柚币总额排行
    private int rankType;
    /**
     * Index of the last block of 20 ranks reported to levelListener; only rows without
     * rankInfoBean update it.
     */
    private int lastRankGroup;
    private OnRankLevelListener levelListener;

    public MainRankAdapter(int layoutResId, @Nullable List<RankIdBean> data, int rankType) {
        super(layoutResId, data);
        this.rankType = rankType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankIdBean item) {
        bindItem(helper, item);
    }

    /**
     * Called for each bound row via convert; it finds the row's child views by id and writes them
     * from the bean.
     */
    protected void bindItem(BaseViewHolder baseViewHolder, RankIdBean rankIdBean) {
        PhotoWithPendantView ivPhoto = baseViewHolder.getView(R.id.iv_photo);

        baseViewHolder.setText(R.id.tv_rank, "第" + rankIdBean.ranking + "名");
        RankInfoBean rankInfoBean = rankIdBean.rankInfoBean;
        if (rankInfoBean != null) {
            baseViewHolder.setText(R.id.rank_name, rankInfoBean.nickName);
            TextView rankName = baseViewHolder.getView(R.id.rank_name);
            // Only a vipStatus of exactly "1" gets the grade icon; any other value, including
            // null, restores the black name colour so a recycled row loses an earlier VIP style.
            if ("1".equals(rankInfoBean.vipStatus)) {
                VipUtils.showVipIcon(mContext, rankName, rankInfoBean.vipGrade);
            } else {
                VipUtils.resetVipTextColor(mContext, rankName, R.color.main_text_black);
            }
            // Sex "1" picks the boy placeholder here and the male badge below; any other value
            // falls to the girl resources.
            GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl200(rankInfoBean.photo), "1".equals(rankInfoBean.sex)
                    ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhoto.getIvPhoto());
            ivPhoto.setPhotoPendant(rankInfoBean.vipPhotoPendantUrl);
            baseViewHolder
                    .setImageResource(R.id.iv_sex, "1".equals(rankIdBean.rankInfoBean.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                    .setBackgroundRes(R.id.layout_age_sex, "1".equals(rankIdBean.rankInfoBean.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
            // birthday is parsed as an integer age with a floor of 18, so "16" shows as 18 while
            // "25" shows unchanged.
            String age = rankInfoBean.birthday;
            if (Integer.parseInt(rankInfoBean.birthday) < 18) {
                age = "18";
            }

            // The tag view is inflated once per row when first needed, added to the container, and
            // found again by id on later binds; a label with status 3 or an empty name removes it
            // instead.
            LinearLayout container = baseViewHolder.getView(R.id.layout_container);
            TextView tvIdentity = container.findViewById(R.id.tv_tag);
            if (rankInfoBean.labelCustomerResDto != null && rankInfoBean.labelCustomerResDto.labelStatus != 3 && !TextUtils.isEmpty(rankInfoBean.labelCustomerResDto.labelName)) {
                if (tvIdentity == null) {
                    tvIdentity = (TextView) View.inflate(mContext, R.layout.item_tv_tag, null);
                    container.addView(tvIdentity);
                    // Width is set to wrap content after adding, so the tag takes only the width
                    // of its text.
                    android.view.ViewGroup.LayoutParams params = tvIdentity.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tvIdentity.setLayoutParams(params);
                }
                tvIdentity.setVisibility(View.VISIBLE);
                tvIdentity.setText(rankInfoBean.labelCustomerResDto.labelName);
            } else {
                if (tvIdentity != null) container.removeViewInLayout(tvIdentity);
            }


            baseViewHolder.setText(R.id.tv_age, age);


            baseViewHolder.setText(R.id.rank_sign,
                    TextUtils.isEmpty(rankInfoBean.signature) ?
                            mContext.getString(R.string.signature_default) : rankInfoBean.signature);
            // score is a decimal string; BigDecimal parses it and formatWan shapes the double for
            // the account text, which case 2 overwrites.
            String amount = rankIdBean.score;
            BigDecimal bigDecimal = new BigDecimal(amount);
            baseViewHolder.setText(R.id.rank_account, "" + FormatUtils.formatWan(bigDecimal.doubleValue()));
            TextView tvType = (TextView) baseViewHolder.getView(R.id.rank_tv_type);
            //   0为消费柚币排行, 1为礼物总值排行,2为守护符排行,3为柚币总额排行
            switch (rankType) {
                case 0:
                    tvType.setText("消费柚币: ");
                    break;
                case 1:
                    tvType.setText("礼物总值: ");
                    break;
                case 2:
                    tvType.setText("守护符数量: ");
                    // Guard counts below 10000 show the integer part, e.g. "8500.7" gives 8500个;
                    // larger ones are divided by 10000, e.g. 25000 becomes 2.5, passed to
                    // formatTwoDecimals and followed by 万.
                    String price = bigDecimal.doubleValue() < 10000 ? (String.valueOf((new Double(amount).intValue()))) : FormatUtils.formatTwoDecimals((bigDecimal.doubleValue() / 10000))+"万";
                    baseViewHolder.setText(R.id.rank_account, price + "个");
                    break;
                case 3:
                    tvType.setText("柚币总额: ");
                    break;
            }
        } else {
            // Without profile details the row falls back to the raw customer id and a girl avatar.
            baseViewHolder.setText(R.id.rank_name, rankIdBean.customerId);
            GlideImageLoader.loadImageResource(mContext, R.drawable.ic_girl,
                    ivPhoto.getIvPhoto());
            if (levelListener != null) {
                // Ranks are grouped in blocks of 20, e.g. ranking 45 gives group 2; the listener
                // fires only when a bound row lands in a different group than the last one
                // reported.
                int group = rankIdBean.ranking/20;
                if (group!=lastRankGroup) {
                    lastRankGroup = group;
                    levelListener.onRankLevelChanged(lastRankGroup);
                }
            }
        }
    }

    /**
     * Resetting to 0 means rows of group 0 in the new list do not fire, while the first row bound
     * in any other group does.
     */
    @Override
    public void setNewData(@Nullable List<RankIdBean> data) {
        super.setNewData(data);
        lastRankGroup = 0;
    }

    public void setLevelListener(OnRankLevelListener levelListener) {
        this.levelListener = levelListener;
    }

    /**
     * Receives the 20-rank group index of entries without profile details as they are bound.
     */
    public interface OnRankLevelListener {
        void onRankLevelChanged(int level);
    }
}
