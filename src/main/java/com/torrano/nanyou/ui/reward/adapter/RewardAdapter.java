/*
 * Binds each RewardBean into an item_reward_list row: a profile photo with pendant, name, city,
 * age, per-minute price, sex badge, online state, reward ratio with monthly video count, and VIP
 * styling on the name. convert hands every row to bindItem. Both the profile-present path and the
 * profile-absent path write every profile view, so a recycled row never keeps an earlier item's
 * values.
 */
package com.torrano.nanyou.ui.reward.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.RewardBean;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.List;

public class RewardAdapter extends BaseQuickAdapter<RewardBean, BaseViewHolder> {

    /**
     * Passes the row layout to BaseQuickAdapter. The data list may be null, as the annotation
     * allows.
     */
    public RewardAdapter(@Nullable List<RewardBean> data) {
        super(R.layout.item_reward_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, RewardBean item) {
        // Registers the share button so that a tap reaches the adapter's child-click listener with
        // this row's position, instead of counting as a tap on the row.
        helper.addOnClickListener(R.id.tv_share_reward);
        RewardBean.CustomerInfo customerInfo = item.customerInfoDto;
        if (customerInfo != null) {
            PhotoWithPendantView photoPendantView = helper.getView(R.id.item_iv_header);

            // ic_girl is the placeholder while the circular photo loads.
            GlideImageLoader.loadCircleWithPlaceholder(mContext, customerInfo.photo
                    , R.drawable.ic_girl, photoPendantView.getIvPhoto());
            photoPendantView.setPhotoPendant(item.customerInfoDto.vipPhotoPendantUrl);

            // A non-empty remark name is shown instead of the nickname. The price has every ".00"
            // removed before the per-minute suffix is added, so "30.00" shows as "30" but "30.50"
            // stays as it is. A sex of "1" picks the male icon and the boy background. Any other
            // value, including null, picks the female ones.
            helper.setText(R.id.tv_name, TextUtils.isEmpty(customerInfo.remarkName) ? customerInfo.nickName : customerInfo.remarkName)
                    .setText(R.id.tv_city, customerInfo.currentCity)
                    .setText(R.id.tv_age, customerInfo.age)
                    .setText(R.id.tv_price, customerInfo.videoCollectFees.replace(".00", "") + mContext.getResources().getString(R.string.txt_fee_min))
                    .setImageResource(R.id.iv_sex, "1".equals(customerInfo.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                    .setBackgroundRes(R.id.layout_age_sex, "1".equals(customerInfo.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        } else {
            // With no profile, each profile view is cleared, the pendant is removed and the
            // background is set to none (0), because the holder may still show a previous row's
            // data.
            PhotoWithPendantView photoPendantView = helper.getView(R.id.item_iv_header);
            GlideImageLoader.loadCircleWithPlaceholder(mContext, null, R.drawable.ic_girl, photoPendantView.getIvPhoto());
            photoPendantView.setPhotoPendant(null);
            helper.setText(R.id.tv_name, "")
                    .setText(R.id.tv_city, "")
                    .setText(R.id.tv_age, "")
                    .setText(R.id.tv_price, "")
                    .setImageDrawable(R.id.iv_sex, null)
                    .setBackgroundRes(R.id.layout_age_sex, 0);
        }


        // Status 1 shows online and status 3 shows busy. Any other value, such as 0 or 2, shows
        // offline.
        if(item.onlineStatus ==1){
            helper.setImageResource(R.id.iv_status,R.drawable.ic_reward_on_line);
        }else if (item.onlineStatus == 3){
            helper.setImageResource(R.id.iv_status,R.drawable.ic_reward_busy);
        }else {
            helper.setImageResource(R.id.iv_status,R.drawable.ic_reward_off_line);
        }

        // Rounds the fraction to a whole percent by adding 0.5 before truncating. For example,
        // 0.126 gives about 12.6 + 0.5 = 13.1, so "13%", while 0.124 gives about 12.9, so "12%".
        String rewardRatio = (int) (item.rewardMoney * 100.0 + 0.5) + "%";
        // The ratio fills the first placeholder of tx_reward_video_info and the monthly video
        // count fills the second, so their order must match the string resource.
        helper.setText(R.id.tv_video_info, String.format(mContext.getResources().getString(R.string.tx_reward_video_info),
                rewardRatio, item.monthVideoNumber + ""));
        TextView tvName = helper.getView(R.id.tv_name);
        // Both branches restyle tv_name, so a recycled row that showed a VIP badge goes back to
        // plain black text.
        if (item.customerInfoDto != null && "1".equals(item.customerInfoDto.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvName, item.customerInfoDto.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, tvName, R.color.main_text_black);
        }
    }
}
