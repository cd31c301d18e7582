/*
 * Binds each visitor record to a row of item_access_list. A row shows the name, a clamped age, the
 * visit date, a sex-coloured age badge, an avatar with pendant, a follow button, the ic_guanfang
 * badge for IDs in kefuList, VIP styling and an optional tag. The constructor loads kefuList once.
 * convert then runs for every bound row and sets each state-dependent view in both directions, so
 * a reused row never keeps an earlier item's badge, colour or tag.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.AccessListBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.Arrays;
import java.util.List;

public class AccessAdapter extends BaseQuickAdapter<AccessListBean.MyAccessListBean, BaseViewHolder> {

    /**
     * IDs read once from R.array.kefu_list; contains scans this fixed-size list on every bind.
     */
    private List<String> kefuList;

    public AccessAdapter(Context context, @Nullable List<AccessListBean.MyAccessListBean> data) {
        super(R.layout.item_access_list, data);
        String[] kefuIds = context.getResources().getStringArray(R.array.kefu_list);
        kefuList = Arrays.asList(kefuIds);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccessListBean.MyAccessListBean item) {
        // Ages at or below 18 display as 18, so a getAge result of 16 shows "18" while 25 stays
        // "25".
        int age = FormatUtils.getAge(item.birthday);
        if (age <= 18) {
            age = 18;
        }
        // An empty nickname falls back to customerId. sexType 1 picks the male icon and badge, and
        // any other value picks the female ones. Follow-button taps go to the adapter's
        // child-click listener.
        helper.setText(R.id.item_tv_name, TextUtils.isEmpty(item.nickName) ? item.customerId : item.nickName)
                .setText(R.id.tv_age, "" + age)
                .setText(R.id.tv_access_time, item.date)
                .setImageResource(R.id.iv_sex, 1 == item.sexType ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, 1 == item.sexType ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg)
                .addOnClickListener(R.id.item_tv_follow);

        helper.setText(R.id.item_tv_follow, item.isFollow ? R.string.tx_cancel_focus : R.string.follow);
        String photoUrl = ImageUrlHelper.toOssUrl200(item.photo);
        PhotoWithPendantView photo = (PhotoWithPendantView) helper.getView(R.id.item_blacklist_photo);
        GlideImageLoader.loadImageWithPlaceholderRes(mContext, photoUrl, item.sexType == 1 ? R.drawable.ic_boy : R.drawable.ic_girl, photo.getIvPhoto());
        photo.setPhotoPendant(item.vipPhotoPendantUrl);
        TextView tvName = helper.getView(R.id.item_tv_name);
        // The badge is added for listed IDs and cleared otherwise, because view holders are reused
        // across items.
        if (kefuList.contains(item.customerId)) {
            Drawable drawableRight = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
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

        // The tag shows only when the label DTO exists, its labelStatus is not 3 and labelName is
        // non-empty. In setGone, true means visible and false means gone.
        if (item.labelCustomerResDto != null && item.labelCustomerResDto.labelStatus != 3){
            if (TextUtils.isEmpty(item.labelCustomerResDto.labelName)){
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true).setText(R.id.tv_tag,item.labelCustomerResDto.labelName);
            }
        } else {
            helper.setGone(R.id.tv_tag, false);
        }
    }
}
