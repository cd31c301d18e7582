/*
 * Fills each row of an audio list from a customer item: name, job, circular photo, an age-and-sex
 * label, a delete button and VIP styling of the name. convert hands each row to bindBlacklistItem.
 * listType, fixed at construction, decides whether the delete button shows and whether the row
 * background is set. Taps on the delete button reach the adapter's child-click listener through
 * addOnClickListener.
 */
package com.torrano.nanyou.ui.msg.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.VoiceHateListBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

import java.util.List;

public class AudioListAdapter extends BaseQuickAdapter<VoiceHateListBean.CustomerItemListBean, BaseViewHolder> {
    //列表类型, 为3的时候不显示删除按钮
    private int listType;

    public AudioListAdapter(@Nullable List<VoiceHateListBean.CustomerItemListBean> data, int listType) {
        super(R.layout.item_audio_list_like, data);
        this.listType = listType;
    }

    protected void convert(BaseViewHolder helper, VoiceHateListBean.CustomerItemListBean dataBean) {
        bindBlacklistItem(helper, dataBean);
    }

    protected void bindBlacklistItem(BaseViewHolder holder,
                                     final VoiceHateListBean.CustomerItemListBean content) {
        int age = FormatUtils.getAge(content.birthday);
        // Falls back to customerId when nickname is null or empty.
        holder.setText(R.id.item_tv_name, TextUtils.isEmpty(content.nickname) ? content.customerId : content.nickname)
                .setText(R.id.tv_job, content.job)
                .addOnClickListener(R.id.tv_delete);
        // The sex also picks the placeholder: "1" gets the boy image, and any other value,
        // including null, gets the girl one.
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl480(content.photoUrl),
                "1".equals(content.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, (ImageView) holder.getView(R.id.item_blacklist_photo));

        // Example: age 25 with sex "1" gives "25岁 男" on the boy background; any other sex value
        // gives "25岁 女" on the default one.
        if ("1".equals(content.sex)) {
            holder.setBackgroundRes(R.id.tv_age, R.drawable.sp_tv_age_bg_boy)
                    .setText(R.id.tv_age, age + "岁 " + "男");
        } else {
            holder.setBackgroundRes(R.id.tv_age, R.drawable.sp_tv_age_bg)
                    .setText(R.id.tv_age, age + "岁 " + "女");
        }

        if (listType == 3) {
            holder.setVisible(R.id.tv_delete, false);
        } else {
            holder.setVisible(R.id.tv_delete, true);
            // Rows with topStatus 1 get the top_bg color and all others white; with listType 3
            // this branch is skipped and the background is left as it was.
            holder.setBackgroundColor(R.id.layout_container, mContext.getResources().getColor(content.topStatus == 1 ? R.color.top_bg : R.color.white));
        }

        // Only vipStatus "1" shows the icon at the item's vipGrade. Any other status, or a null
        // VIP object, resets the name to main_text_black, since a recycled row may still carry
        // styling from an earlier VIP item.
        if(content.customerCommonVipVo!=null) {
            TextView textView = holder.getView(R.id.item_tv_name);
            if ("1".equals(content.customerCommonVipVo.vipStatus)) {

                VipUtils.showVipIcon(mContext, textView, content.customerCommonVipVo.vipGrade);

            } else {
                VipUtils.resetVipTextColor(mContext, textView, R.color.main_text_black);
            }
        } else {
            VipUtils.resetVipTextColor(mContext, (TextView) holder.getView(R.id.item_tv_name), R.color.main_text_black);
        }
    }
}
