/*
 * Binds each entry of a wall leaderboard into one row layout: a 1-based rank, a shortened
 * nickname, age, vote count, VIP styling, a sex-specific age badge and a circular avatar with a
 * pendant overlay. Everything comes from the item and the holder position; the adapter keeps no
 * state of its own.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HkWallRankBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.List;

/**
 * 花魁墙排行榜
 */

public class HkWallRankAdapter extends BaseQuickAdapter<HkWallRankBean.WallRankListBean, BaseViewHolder> {

    public HkWallRankAdapter(@Nullable List<HkWallRankBean.WallRankListBean> data) {
        super(R.layout.item_hk_wall_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HkWallRankBean.WallRankListBean item) {
        bindRankItem(helper, item);
    }

    /**
     * 绑定item数据
     */
    protected void bindRankItem(BaseViewHolder helper, final HkWallRankBean.WallRankListBean item) {
        // Adapter positions start at 0, so the first row shows rank 1.
        int position = helper.getAdapterPosition() + 1;

        // 昵称最多显示4个字符
        if (!TextUtils.isEmpty(item.nickName) && (item.nickName.length() > 4)) {
            // Truncates in place on the item, e.g. "abcdefg" becomes "abcd.."; rebinding the same
            // item yields the same text, because its first four characters are unchanged.
            item.nickName = item.nickName.substring(0, 4) + "..";
        }

        helper.setText(R.id.tv_rank_num, mContext.getResources().getString(R.string.wall_rank_num, position))// 排行标识
                .setText(R.id.item_tv_nickname, item.nickName)  // 昵称
                .setText(R.id.item_tv_age, mContext.getString(R.string.age, FormatUtils.getAge(item.birthday)))
                .setText(R.id.tv_rank_count, mContext.getResources().getString(R.string.wall_count, FormatUtils.formatCountWithUnit(item.wallNum)));  // 票数

        TextView tvAge = helper.getView(R.id.item_tv_age);

        PhotoWithPendantView rankIvRes = helper.getView(R.id.item_iv);
        TextView item_tv_nickname = helper.getView(R.id.item_tv_nickname);
        // VIP status is the string "1"; otherwise the nickname color is reset to black so a
        // recycled VIP row loses its styling.
        if ("1".equals(item.vipCustomer.vipStatus)) {
            VipUtils.showVipIcon(mContext, item_tv_nickname, item.vipCustomer.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, item_tv_nickname, R.color.main_text_black);
        }

        // sexType 1 picks the boy badge and boy avatar placeholder; any other value falls to the
        // girl ones.
        if (item.sexType == 1) {
            tvAge.setBackground(mContext.getResources().getDrawable(R.drawable.sp_tv_age_bg_boy));
        } else {
            tvAge.setBackground(mContext.getResources().getDrawable(R.drawable.sp_tv_age_bg));
        }

        GlideImageLoader.loadCircleWithPlaceholder(mContext,
                ImageUrlHelper.toOssUrl200(item.photo),
                (item.sexType == 1) ?  R.drawable.ic_boy : R.drawable.ic_girl,
                rankIvRes.getIvPhoto());

        // 装扮
        rankIvRes.setPhotoPendant(item.vipCustomer.vipPhotoPendantUrl);
    }
}
