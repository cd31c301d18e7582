/*
 * Lists sent group messages with send time, text, and the target count highlighted in main_red
 * inside the tx_send_x_cnt sentence.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.RecordListBean;

import java.util.List;

public class GroupIMRecordAdapter extends BaseQuickAdapter<RecordListBean.GroupIMBean, BaseViewHolder> {

    public GroupIMRecordAdapter(Context context, @Nullable List<RecordListBean.GroupIMBean> data) {
        super(R.layout.item_group_im_record, data);
        // mContext is assigned from the constructor argument, so convert reads resources through
        // this context.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordListBean.GroupIMBean item) {
        String sendCnt = item.sendTargetNum;
        String orgCnt = String.format(mContext.getResources().getString(R.string.tx_send_x_cnt), sendCnt);
        SpannableString ssb = new SpannableString(orgCnt);
        // The span runs from the first occurrence of sendTargetNum to one character before the
        // end, so the final character stays uncoloured. sendTargetNum must appear in the formatted
        // text, since indexOf would give -1 and setSpan rejects a negative start.
        int sta = orgCnt.indexOf(sendCnt);
        int end = orgCnt.length() - 1;
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_red)), sta, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = helper.getView(R.id.tv_send_cnt);
        textView.setText(ssb);

        helper.setText(R.id.tv_time, String.format(mContext.getString(R.string.tx_send_time), item.sendTime))
                .setText(R.id.tv_content, item.contentText);
    }
}
