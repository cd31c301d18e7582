/*
 * Renders one remark row per MarkInfoBean into item_mark_list. The remark text is the headline and
 * gets the VIP styling, followed by the nickname, the remark time as yyyy/MM/dd, the age and the
 * sex badge. Sex is a String here and is compared against "1". Both the remove button and the
 * avatar are child-click targets handled by the owning screen.
 */
package com.torrano.nanyou.ui.setting.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.MarkInfoBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.List;

public class MarkAdapter extends BaseQuickAdapter {
    /**
     * The list is raw-typed; any element that is not a MarkInfoBean fails at the cast in convert.
     */
    public MarkAdapter( List datas) {
        super(R.layout.item_mark_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MarkInfoBean) item);
    }

    protected void bindItem(final BaseViewHolder helper, final MarkInfoBean item) {

        // remarkTime is passed through FormatUtils.formatTimestamp with the "yyyy/MM/dd" pattern.
        // Registering the photo as a click target lets the host tell an avatar tap apart from a
        // remove tap.
        helper.setText(R.id.item_tv_mark, item.remark)
                .setText(R.id.item_tv_nickname, "昵称: " + item.nickName)
                .setText(R.id.item_tv_mark_time, FormatUtils.formatTimestamp(item.remarkTime,"yyyy/MM/dd"))
                .setText(R.id.tv_age, item.age + "")
                .setImageResource(R.id.iv_sex, "1".equals(item.sex) ? R.drawable.ic_mine_male : R.drawable
                        .ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, "1".equals(item.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable
                        .sp_tv_age_bg)
                .addOnClickListener(R.id.item_remove_mark)
                .addOnClickListener(R.id.item_list_photo);

        PhotoWithPendantView photoWithPendantView = helper.getView(R.id.item_list_photo);
        // The avatar uses the size-200 URL form of photo, with a boy or girl placeholder chosen by
        // the same "1" sex test.
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(item.photo),"1".equals(item.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, photoWithPendantView.getIvPhoto());
        photoWithPendantView.setPhotoPendant(item.vipPhotoPendantUrl);

        TextView tvMark = helper.getView(R.id.item_tv_mark);
        // A non-VIP row resets the remark's text colour, so styling left on a recycled view does
        // not carry over.
        if ("1".equals(item.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvMark, item.vipGrade);
        } else {
            int resColor = R.color.main_text_black;
            VipUtils.resetVipTextColor(mContext, tvMark, resColor);
        }
        // Hidden for a missing label or labelStatus 3. Otherwise it is shown only when labelName
        // is non-empty; this gives the same result as the single combined test in BlackAdapter.
        if (item.labelCustomerResDto == null ||   item.labelCustomerResDto.labelStatus==3) {
            helper.setGone(R.id.tv_tag, false);
        } else {
            String tvTag = item.labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(tvTag)) {
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, tvTag);
            }
        }
    }
}
