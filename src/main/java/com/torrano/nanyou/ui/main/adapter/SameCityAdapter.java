/*
 * Binds each nearby-user row. The row shows the avatar with its VIP pendant, the name, age, sex
 * and city, the signature, an optional promotion badge, an optional label tag, an official-account
 * icon and VIP name styling. Official accounts are found by matching the customer id against a
 * string-array resource loaded once in the constructor. Tapping the promotion badge opens the ad
 * location chooser screen.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.SameCityBean;
import com.torrano.nanyou.ui.trend.activity.ChooseAdLocationActivity;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.Arrays;
import java.util.List;

public class SameCityAdapter extends BaseQuickAdapter<SameCityBean.CustomerSameCityVOListBean, BaseViewHolder> {
    /**
     * Ids read from the kefu_list resource, compared as text against each customer's id.
     */
    private List<String> officialIds;

    public SameCityAdapter(Context context, @Nullable List<SameCityBean.CustomerSameCityVOListBean> data) {
        super(R.layout.item_same_city, data);
        officialIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    protected void convert(BaseViewHolder helper, SameCityBean.CustomerSameCityVOListBean item) {
        bindSameCityItem(helper, item);
    }

    protected void bindSameCityItem(BaseViewHolder helper, SameCityBean.CustomerSameCityVOListBean customer) {
        PhotoWithPendantView imageView = helper.getView(R.id.item_iv_header);
        String avatar = customer.photo;
        // The customer id is used when the nickname is null or empty.
        String name = TextUtils.isEmpty(customer.nickName) ? customer.customerId : customer.nickName;
        // The photo is requested as its 200-size variant, with the boy drawable as placeholder for
        // every user whatever their sex.
        GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl200(avatar), R.drawable.ic_boy, imageView.getIvPhoto());

        // Product types 10, 11 and 12 pick the country, city and province badges; any other type
        // sets no image, so the recycled view keeps the drawable it last showed.
        if (customer.promote) {
            switch (customer.promoteProductType) {
                case 10:
                    helper.setImageResource(R.id.iv_dynamic_promote, R.drawable.ic_promote_country);
                    break;
                case 11:
                    helper.setImageResource(R.id.iv_dynamic_promote, R.drawable.ic_promote_city);
                    break;
                case 12:
                    helper.setImageResource(R.id.iv_dynamic_promote, R.drawable.ic_promote_pronvince);
                    break;
            }
        }

        // The tag shows only when a label exists, its status is not 3 and its name is non-empty;
        // setGone with true makes it visible and false removes it from the layout.
        if (null != customer.labelCustomerResDto && 3 != customer.labelCustomerResDto.labelStatus && !TextUtils.isEmpty(customer.labelCustomerResDto.labelName)) {
            helper.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, customer.labelCustomerResDto.labelName);
        } else {
            helper.setGone(R.id.tv_tag, false);
        }

        // A fresh listener replaces the previous row's on every bind and opens the same screen
        // regardless of which customer was tapped.
        helper.getView(R.id.iv_dynamic_promote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ChooseAdLocationActivity.class));
            }
        });


        // setVisible hides the badge while keeping its space, so non-promoted rows do not show an
        // image left over from a recycled row.
        helper.setVisible(R.id.iv_dynamic_promote, customer.promote);
        imageView.setPhotoPendant(customer.vipPhotoPendantUrl);

        // Sex is matched against the string "1" for the male icon and blue age background; any
        // other value, null included, gets the female ones.
        helper.setText(R.id.tv_name, name)
                .setText(R.id.tv_age, customer.age + "")
                .setText(R.id.tv_signature, customer.signature)
                .setText(R.id.tv_city, customer.city)
                .setImageResource(R.id.iv_sex, "1".equals(customer.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, "1".equals(customer.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);


        TextView nickname = helper.getView(R.id.tv_name);
        // Appending an empty string turns a null id into the text "null" rather than passing null
        // to the lookup.
        if (officialIds.contains(customer.customerId + "")) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nickname.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clearing is needed because a recycled row may still carry the icon from an official
            // account.
            nickname.setCompoundDrawables(null, null, null, null);
        }
        if ("1".equals(customer.vipStatus)) {
            VipUtils.showVipIcon(mContext, nickname, customer.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, nickname, R.color.main_text_black);
        }
    }
}
