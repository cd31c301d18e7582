/*
 * Renders one blocked-user row per HomeListBean.HomeDataDtosBean into item_blacklist. Each row
 * shows the name, age, block time, sex icon and background, a circular avatar with a pendant
 * overlay, VIP styling on the name and an optional tag. convert casts the untyped item and hands
 * it to bindItem, which does all the binding. Taps on the remove button are registered as child
 * clicks, so the screen that owns the adapter decides what removal does.
 */
package com.torrano.nanyou.ui.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.LabelCustomer;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.List;

public class BlackAdapter extends BaseQuickAdapter {
    public BlackAdapter(Context context, List<HomeListBean.HomeDataDtosBean> datas) {
        // The given list becomes the adapter's data, and every row inflates item_blacklist.
        super(R.layout.item_blacklist, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw-typed, so items arrive as Object; this cast throws ClassCastException
        // if the list holds any other type.
        bindItem(helper, (HomeListBean.HomeDataDtosBean) item);
    }

    protected void bindItem(final BaseViewHolder helper, final HomeListBean.HomeDataDtosBean item) {
        PhotoWithPendantView photoWithPendantView = helper.getView(R.id.item_blacklist_photo);
        // The age is derived from the birthday field and is later shown as plain decimal text.
        int age = FormatUtils.getAge(item.birthday);
        // The name falls back to customerId when nickName is null or empty. Sex code 1 picks the
        // male icon and boy background; any other value picks the female ones. addOnClickListener
        // sends remove-button taps to the adapter's child click listener.
        helper.setText(R.id.item_tv_name, TextUtils.isEmpty(item.nickName) ? item.customerId:item.nickName)
                .setText(R.id.tv_age, age + "")
                .setText(R.id.tv_access_time, "拉黑时间:" + item.updateTime)
                .setImageResource(R.id.iv_sex, item.sex == 1 ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, item.sex == 1 ? R.drawable.sp_tv_age_bg_boy : R.drawable
                        .sp_tv_age_bg)
                .addOnClickListener(R.id.item_remove_black);

        // Loads the size-200 URL form of photo into the pendant view's inner image, with a
        // sex-based placeholder.
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(item.photo), item
                .sex == 1 ? R.drawable.ic_boy : R.drawable.ic_girl, photoWithPendantView.getIvPhoto());
        photoWithPendantView.setPhotoPendant(item.vipPhotoPendantUrl);

        TextView tvName = helper.getView(R.id.item_tv_name);
        // Comparing against the literal "1" keeps a null vipStatus from throwing. The else branch
        // resets the colour because recycled rows may still carry a previous VIP styling.
        if ("1".equals(item.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvName, item.vipGrade);
        } else {
            int resColor = R.color.main_text_black;
            VipUtils.resetVipTextColor(mContext, tvName, resColor);
        }
        LabelCustomer labelCustomerResDto = item.labelCustomerResDto;
        // The tag is hidden when there is no label, when labelStatus is 3, or when the name is
        // empty. It is hidden explicitly so a recycled row cannot keep an old tag.
        if (labelCustomerResDto == null || labelCustomerResDto.labelStatus==3 || TextUtils.isEmpty(labelCustomerResDto.labelName)) {
            helper.setGone(R.id.tv_tag, false);
        } else {
            String tvTag = item.labelCustomerResDto.labelName;
            helper.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, tvTag);
        }
    }
}
