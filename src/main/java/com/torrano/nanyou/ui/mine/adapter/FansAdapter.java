/*
 * Binds each fan record to item_follow_list, the same layout FollowAdapter uses. Besides the
 * shared profile fields, it labels the follow button and shows iv_follow_fans according to the
 * relation code. The ic_guanfang badge, VIP styling and tag are each set or reset on every bind,
 * so reused rows carry nothing over.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.Arrays;
import java.util.List;

public class FansAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {

    private final List<String> kefuList;

    public FansAdapter(Context context, List<HomeListBean.HomeDataDtosBean> data) {
        super(R.layout.item_follow_list, data);
        String[] kefuIds = context.getResources().getStringArray(R.array.kefu_list);
        kefuList = Arrays.asList(kefuIds);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        String nickName = TextUtils.isEmpty(item.nickName) ? item.customerId : item.nickName;
        int age = FormatUtils.getAge(item.birthday);
        // Any age up to 18 displays as 18; for example, 17 shows "18".
        if (age <= 18) {
            age = 18;
        }
        PhotoWithPendantView photo = (PhotoWithPendantView) helper.getView(R.id.item_blacklist_photo);
        helper.setText(R.id.item_tv_name, nickName)
                .setText(R.id.tv_age, "" + age)
                .setText(R.id.tv_access_time, "关注时间:" + item.updateTime)
                .setImageResource(R.id.iv_sex, 1 == item.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, 1 == item.sex ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg)
                .addOnClickListener(R.id.item_tv_follow);
        String photoUrl = ImageUrlHelper.toOssUrl200(item.photo);
        GlideImageLoader.loadImageWithPlaceholderRes(mContext, photoUrl, item.sex == 1 ? R.drawable.ic_boy : R.drawable.ic_girl, photo.getIvPhoto());
        photo.setPhotoPendant(item.vipPhotoPendantUrl);
        // relation 2 labels the button tx_focus, and any other code labels it tx_cancel_focus.
        // iv_follow_fans is visible only for relation 1. setVisible hides it as INVISIBLE, so it
        // keeps its space.
        helper.setText(R.id.item_tv_follow, item.relation == 2 ? R.string.tx_focus : R.string.tx_cancel_focus)
                .setVisible(R.id.iv_follow_fans, item.relation == 1);
        // The tag shows only for a label DTO whose labelStatus is not 3 and whose labelName is
        // non-empty; otherwise it is gone.
        if (item.labelCustomerResDto != null && item.labelCustomerResDto.labelStatus != 3) {
            String tags = item.labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(tags)) {
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, tags);
            }
        } else {
            helper.setGone(R.id.tv_tag, false);
        }
        TextView tvName = helper.getView(R.id.item_tv_name);
        // Concatenating with "" turns a null customerId into the text "null" before the lookup.
        if (kefuList.contains("" + (item.customerId))) {
            Drawable drawableRight = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // Bounds must be set before setCompoundDrawables, which draws the drawable at its own
            // bounds.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }

        // vipStatus "1" applies the VIP icon for vipGrade. Any other value restores the plain text
        // colour so a reused row loses VIP styling.
        if ("1".equals(item.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvName, item.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, tvName, R.color.main_text_black);
        }
    }
}
