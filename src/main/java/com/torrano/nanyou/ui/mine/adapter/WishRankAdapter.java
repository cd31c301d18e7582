/*
 * Renders wish-ranking rows numbered from fourth place on. Each row shows the rank text, a
 * nickname with VIP styling, an avatar with a pendant and a sex-based placeholder, a sex badge,
 * age, a signature with a default, and the number of wishes achieved.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.WishRankBean;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.List;

public class WishRankAdapter extends BaseQuickAdapter<WishRankBean.WishRankListBean, BaseViewHolder> {
    public WishRankAdapter(@Nullable List<WishRankBean.WishRankListBean> data) {
        super(R.layout.item_main_rank, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WishRankBean.WishRankListBean item) {
        bindWishRank(helper, item);
    }

    protected void bindWishRank(BaseViewHolder helper, WishRankBean.WishRankListBean wishRankBean) {
        // customerCommonViewDto must be non-null, since every view below reads through it.
        WishRankBean.CustomerInfoEntity customerCommonViewDto = wishRankBean.customerCommonViewDto;
        PhotoWithPendantView ivPhoto = helper.getView(R.id.iv_photo);

        // The holder position is offset by 4, so position 0 shows "第4名" and position 5 shows
        // "第9名".
        helper .setText(R.id.tv_rank, "第" + (helper.getPosition() + 4) + "名");

        helper.setText(R.id.rank_name, customerCommonViewDto.nickName);
        TextView rankName = helper.getView(R.id.rank_name);
        // vipStatus "1" adds the VIP icon for vipGrade; any other value resets the name color so
        // recycled rows lose VIP styling.
        if ("1".equals(customerCommonViewDto.vipStatus)){
            VipUtils.showVipIcon(mContext,rankName,customerCommonViewDto.vipGrade);
        }else {
            VipUtils.resetVipTextColor(mContext,rankName,R.color.main_text_black);
        }
        // sex "1" picks the boy placeholder, and any other value picks the girl placeholder.
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(customerCommonViewDto.photo),
                "1".equals(customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhoto.getIvPhoto());
        ivPhoto.setPhotoPendant(customerCommonViewDto.vipPhotoPendantUrl);
        helper.setImageResource(R.id.iv_sex, "1".equals(customerCommonViewDto.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, "1".equals(customerCommonViewDto.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        helper.setText(R.id.tv_age, customerCommonViewDto.age + "岁");

        // An empty or null signature is replaced by the signature_default string.
        helper.setText(R.id.rank_sign, TextUtils.isEmpty(customerCommonViewDto.signature)?mContext.getString(R.string.signature_default):customerCommonViewDto.signature);

        // The count gets the "次" suffix, and the caption text is rewritten on every bind.
        helper.setText(R.id.rank_account,
                String.valueOf(wishRankBean.wishAchieveNumber)+"次")
                .setText(R.id.rank_tv_type,"心愿实现:");
    }
}
