/*
 * Binds each followed user to item_follow_list with the same profile fields as the fans list, plus
 * a background colour that marks pinned entries. The follow button always reads tx_cancel_focus,
 * whatever the relation code. Badge, VIP styling, pin colour and tag are all set or reset on every
 * bind, so recycled rows show only the current item's state.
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

public class FollowAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {

    private final List<String> kefuList;

    public FollowAdapter(Context context, List<HomeListBean.HomeDataDtosBean> data) {
        super(R.layout.item_follow_list, data);
        String[] kefuIds = context.getResources().getStringArray(R.array.kefu_list);
        kefuList = Arrays.asList(kefuIds);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        String nickName = TextUtils.isEmpty(item.nickName) ? item.customerId : item.nickName;
        PhotoWithPendantView photo = (PhotoWithPendantView) helper.getView(R.id.item_blacklist_photo);
        // Here the age is shown exactly as getAge returns it, with no lower clamp.
        int age = FormatUtils.getAge(item.birthday);
        helper.setText(R.id.item_tv_name, nickName)
                .setText(R.id.tv_age, "" + age)
                .setText(R.id.tv_access_time, "关注时间:" + item.updateTime)
                .setImageResource(R.id.iv_sex, 1 == item.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, 1 == item.sex ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg)
                .addOnClickListener(R.id.item_tv_follow);
        String photoUrl = ImageUrlHelper.toOssUrl200(item.photo);
        GlideImageLoader.loadImageWithPlaceholderRes(mContext, photoUrl, item.sex == 1 ? R.drawable.ic_boy : R.drawable.ic_girl, photo.getIvPhoto());
        photo.setPhotoPendant(item.vipPhotoPendantUrl);
        // iv_follow_fans is visible only for relation 1; other codes leave it INVISIBLE but still
        // occupying space.
        helper.setText(R.id.item_tv_follow, R.string.tx_cancel_focus)
                .setVisible(R.id.iv_follow_fans, item.relation == 1);

        // topStatus 1 paints layout_container with top_bg, and anything else paints it white.
        // Setting both cases keeps a reused row from keeping a pinned colour.
        helper.setBackgroundColor(R.id.layout_container, mContext.getResources().getColor(item.topStatus == 1 ? R.color.top_bg : R.color.white));
        TextView tvName = helper.getView(R.id.item_tv_name);
        // Appending "" makes the lookup a string comparison against kefuList, with a null
        // customerId becoming "null".
        if (kefuList.contains(item.customerId + "")) {
            Drawable drawableRight = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }

        if ("1".equals(item.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvName, item.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, tvName, R.color.main_text_black);
        }

        // The tag appears only when the label DTO exists, labelStatus is not 3 and labelName is
        // non-empty.
        if (item.labelCustomerResDto != null && item.labelCustomerResDto.labelStatus != 3){
            String tags = item.labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(tags)) {
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true).setText(R.id.tv_tag,tags);
            }
        } else {
            helper.setGone(R.id.tv_tag, false);
        }
    }
}
