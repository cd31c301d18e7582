/*
 * Renders a ranked list of guardians. The rank comes from each item's place in the adapter data,
 * the avatar and name depend on the anonymous flag, and a count is formatted with a "万" suffix for
 * large values. The three top positions show trophy images and later ones show "第n名" text. Views
 * that differ by case are switched explicitly so recycled rows show the right rank style.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.WatchListBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

import java.util.List;

public class GuardianAdapter extends BaseQuickAdapter<WatchListBean.BeWatchDtoListBean, BaseViewHolder> {

    public GuardianAdapter(int layoutResId, @Nullable List<WatchListBean.BeWatchDtoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WatchListBean.BeWatchDtoListBean item) {
        // The rank is the item's index in getData() as found by indexOf, not the holder's
        // position.
        int index = getData().indexOf(item);
        ImageView ivRank = helper.getView(R.id.iv_rank);
        TextView tvRank = helper.getView(R.id.tv_rank);
        // Indexes 0 to 2 show the matching top image and hide the text rank. Other indexes fall
        // through here and are handled below.
        switch (index) {
            case 0:
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.ic_top1_photo);
                tvRank.setVisibility(View.GONE);
                break;
            case 1:
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.ic_top2_photo);
                tvRank.setVisibility(View.GONE);
                break;
            case 2:
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.ic_top3_photo);
                tvRank.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        ImageView ivHead = helper.getView(R.id.iv_photo);
        helper.setImageResource(R.id.iv_sex, "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
            .setBackgroundRes(R.id.layout_age_sex, "1".equals(item.customerCommonViewDto.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        // Index 3 and above becomes a one-based rank, so index 3 shows "第4名" with the image
        // hidden.
        if (index >= 3) {
            index++;
            ivRank.setVisibility(View.GONE);
            tvRank.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_rank, "第" + index + "名");
        }
        // Anonymous entries show "匿名" and load only the sex-based placeholder image instead of the
        // photo URL.
        helper.setText(R.id.rank_name, item.isAnonymous ? "匿名" : item.customerCommonViewDto.nickName);

        if (item.isAnonymous) {
            GlideImageLoader.loadImageResource(mContext, "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, ivHead);
        } else {
            String avatarUrl = ImageUrlHelper.toOssUrl200(item.customerCommonViewDto.photo);
            GlideImageLoader.loadImageWithPlaceholderRes(mContext, avatarUrl, "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, ivHead);
        }

        TextView tvName = helper.getView(R.id.rank_name);
        if ("1".equals(item.customerCommonViewDto.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvName, item.customerCommonViewDto.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, tvName, R.color.main_text_black);
        }

        helper.setText(R.id.tv_age, item.customerCommonViewDto.age + "岁");

        helper.setText(R.id.rank_tv_type, "守护符数量:");

        // The signature, or signature_default when empty, is filled only for named entries, and
        // rank_sign is hidden for anonymous ones.
        if (!item.isAnonymous) {
            helper.setText(R.id.rank_sign, TextUtils.isEmpty(item.customerCommonViewDto.signature) ? mContext.getString(R.string.signature_default) : item.customerCommonViewDto.signature);
        }

        helper.setVisible(R.id.rank_sign, !item.isAnonymous);

        // Counts below 10000 show as a whole number. Larger counts are divided by 10000, formatted
        // by formatTwoDecimals and suffixed "万".
        String watchNum = item.watchNum < 10000 ? String.valueOf(Double.valueOf(item.watchNum).intValue())
            : FormatUtils.formatTwoDecimals((double) (item.watchNum / 10000)) + "万";
        helper.setText(R.id.rank_account, watchNum + "个");
    }
}
