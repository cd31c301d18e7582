/*
 * Binds user records to rows with a shortened nickname, age badge, VIP styling, an avatar with
 * pendant, and a tv_type_wall button whose taps go to the adapter's item-child click listener.
 * convert delegates every row to bindItem.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.List;

public class HkAitAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {

    public HkAitAdapter(@Nullable List<HomeListBean.HomeDataDtosBean> data) {
        super(R.layout.item_hk_ait_person, data);
    }

    protected void bindItem(BaseViewHolder holder, final HomeListBean.HomeDataDtosBean item) {
        //字数控制
        if (!TextUtils.isEmpty(item.nickName)) {
            if (item.nickName.length() > 6) {
                // Names longer than six characters are cut to five plus two dots, and the bean
                // itself is changed. So abcdefg becomes abcde.., and a later rebind truncates that
                // value to the same text.
                item.nickName = item.nickName.substring(0, 5) + "..";
            }
        }

        holder.setText(R.id.item_tv_nickname, item.nickName)
                .setText(R.id.item_tv_age, mContext.getString(R.string.age, FormatUtils.getAge(item.birthday)));

        TextView tvNickName = holder.getView(R.id.item_tv_nickname);
        // vipStatus is compared as the string 1; anything else, including null, resets the name
        // colour so a recycled row does not keep VIP styling.
        if ("1".equals(item.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvNickName, item.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, tvNickName, R.color.main_text_black);
        }
        TextView ageTextView = holder.getView(R.id.item_tv_age);
        PhotoWithPendantView imageView = holder.getView(R.id.item_iv);
        holder.addOnClickListener(R.id.tv_type_wall);
        // sex 1 selects the boy age background and avatar placeholder; every other value uses the
        // girl ones.
        boolean isBoy = item.sex == 1;
        holder.setText(R.id.tv_type_wall, R.string.tx_ait_ta);
        ageTextView.setBackground(mContext.getResources().getDrawable(isBoy ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg));
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(item.photo), isBoy ? R.drawable.ic_boy : R.drawable.ic_girl, imageView.getIvPhoto());
        imageView.setPhotoPendant(item.vipPhotoPendantUrl);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        bindItem(helper, item);
    }
}
