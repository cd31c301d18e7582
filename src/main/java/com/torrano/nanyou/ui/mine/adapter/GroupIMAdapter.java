/*
 * Lists group message drafts with their text and three actions: preview, delete and send to
 * selected users. Taps on all three go to the adapter's child-click listener.
 */
package com.torrano.nanyou.ui.mine.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.SendGroupIMBean;

import java.util.List;

public class GroupIMAdapter extends BaseQuickAdapter<SendGroupIMBean, BaseViewHolder> {

    public GroupIMAdapter(@Nullable List<SendGroupIMBean> data) {
        super(R.layout.item_group_im, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendGroupIMBean item) {
        helper.setText(R.id.tv_content, item.contentText)
            .addOnClickListener(R.id.tv_preview)
            .addOnClickListener(R.id.tv_del)
            .addOnClickListener(R.id.tv_send_to_sel);

        // checkStatus 1 shows iv_status and greys the three action labels. Any other value hides
        // iv_status and colours the labels main_red. Only colours change, and the click listeners
        // stay registered in both cases.
        if (item.checkStatus == 1) {
            helper.setVisible(R.id.iv_status, true)
                .setTextColor(R.id.tv_preview, mContext.getResources().getColor(R.color.grey_text_d3))
                .setTextColor(R.id.tv_del, mContext.getResources().getColor(R.color.grey_text_d3))
                .setTextColor(R.id.tv_send_to_sel, mContext.getResources().getColor(R.color.grey_text_d3));
        } else {
            helper.setVisible(R.id.iv_status, false)
                .setTextColor(R.id.tv_preview, mContext.getResources().getColor(R.color.main_red))
                .setTextColor(R.id.tv_del, mContext.getResources().getColor(R.color.main_red))
                .setTextColor(R.id.tv_send_to_sel, mContext.getResources().getColor(R.color.main_red));
        }
    }
}
