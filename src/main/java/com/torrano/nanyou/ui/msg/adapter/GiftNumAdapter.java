/*
 * Shows each SendNumBean in the item_gift_num layout as a send count next to its tip text, one row
 * per bean in list order.
 */
package com.torrano.nanyou.ui.msg.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.SendNumBean;

import java.util.List;

public class GiftNumAdapter extends BaseQuickAdapter<SendNumBean, BaseViewHolder> {

    public GiftNumAdapter(@Nullable List<SendNumBean> data) {
        super(R.layout.item_gift_num, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SendNumBean item) {
        holder.setText(R.id.tv_num, item.sendNum).setText(R.id.tv_tips, item.sendTips);
    }
}
