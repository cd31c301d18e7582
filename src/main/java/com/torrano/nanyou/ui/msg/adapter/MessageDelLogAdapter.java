/*
 * Binds call-record rows for the selectable list of the call log. Each MessageLogBean.DataBean
 * fills the item_call_recode layout with the other party's avatar, pendant, name, age and sex, a
 * checkbox that reflects isSelected, the creation time and a status line. The status string picks
 * one of four displays, and only a finished call shows its duration.
 */
package com.torrano.nanyou.ui.msg.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.MessageLogBean;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.List;

public class MessageDelLogAdapter extends BaseQuickAdapter<MessageLogBean.DataBean, BaseViewHolder> {

    public MessageDelLogAdapter(List<MessageLogBean.DataBean> dataBeans) {
        super(R.layout.item_call_recode, dataBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageLogBean.DataBean item) {

        PhotoWithPendantView pwp = holder.getView(R.id.item_iv_header);
        MessageLogBean.CustomerDto customerDto = item.customerCommonViewDto;
        if (customerDto != null) {
            String photo = customerDto.photo;
            String name = TextUtils.isEmpty(customerDto.nickName) ? customerDto.customerId : customerDto.nickName;
            GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(photo), R.drawable.ic_boy, pwp.getIvPhoto());
            pwp.setPhotoPendant(customerDto.vipPhotoPendantUrl);
            // The checkbox is shown and set only when customerCommonViewDto is present; the name
            // falls back to customerId when nickName is empty.
            holder.setText(R.id.tv_call_name, name).setVisible(R.id.cbx_sel, true).setChecked(R.id.cbx_sel, item.isSelected);
            holder.setText(R.id.tv_age, customerDto.age + "");
            // Sex "1" picks the male icon and background; any other value, including null, picks
            // the female ones.
            holder.setImageResource(R.id.iv_sex, "1".equals(customerDto.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                    .setBackgroundRes(R.id.layout_age_sex, "1".equals(customerDto.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        }
        holder.setText(R.id.tv_time, item.createTime);

        String status = item.status;

        if ("over".equals(status)) {
            String callDuration = item.callDuration;
            int time_;
            try {
                // callDuration is taken as whole seconds; null or non-numeric text throws
                // NumberFormatException, and the duration then shows as 00:00:00.
                time_ = Integer.parseInt(callDuration);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                time_ = 0;
            }
            // Splits the seconds into hours, minutes and seconds, e.g. 3725 gives 01:02:05; hours
            // are not capped, so 360000 shows as 100:00:00.
            int ss = time_ % 60;
            int mm = (time_ % 3600) / 60;
            int hh = time_ / 3600;
            holder.setText(R.id.tv_call_status, String.format("%02d:%02d:%02d", hh, mm, ss));
            holder.setImageResource(R.id.iv_status, "1".equals(item.type) ? R.drawable.ic_call_in_over : R.drawable.ic_call_out_over);
            holder.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.normal_txt_black));
        } else if ("cancel".equals(status)) {
            // In this adapter, cancel and start rows use the incoming cancel icon whatever the
            // call type, while only a finished call checks type "1" for its icon.
            holder.setImageResource(R.id.iv_status, R.drawable.ic_call_in_cancel);
            holder.setText(R.id.tv_call_status, R.string.tx_target_cancel);
            holder.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.normal_txt_black));
        } else if ("reject".equals(status)) {
            holder.setImageResource(R.id.iv_status, R.drawable.ic_call_in_reject);
            holder.setText(R.id.tv_call_status, R.string.tx_reject);
            holder.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.colorAccent));
        } else if ("start".equals(status)) {
            holder.setImageResource(R.id.iv_status, R.drawable.ic_call_in_cancel);
            holder.setTextColor(R.id.tv_call_status, mContext.getResources().getColor(R.color.colorAccent));
            holder.setText(R.id.tv_call_status, R.string.tx_not_accept);
        }
    }
}
