/*
 * Renders tape bill entries into the same item_order layout as bill entries, always with the
 * tx_s_paper unit; convert delegates to bindTapeItem.
 */
package com.torrano.nanyou.ui.order.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.BillTapeListBean;
import com.torrano.nanyou.util.FormatUtils;

import java.util.List;

public class OrderTapeAdapter extends BaseQuickAdapter<BillTapeListBean.ListBean, BaseViewHolder> {
    
    public OrderTapeAdapter(@Nullable List<BillTapeListBean.ListBean> data) {
        super(R.layout.item_order, data);
    }
    
    @Override
    protected void convert(BaseViewHolder baseViewHolder, BillTapeListBean.ListBean orderBean) {
        bindTapeItem(baseViewHolder, orderBean);
    }
    
    protected void bindTapeItem(BaseViewHolder baseViewHolder, BillTapeListBean.ListBean data) {
        baseViewHolder.setText(R.id.item_order_name, data.description)
                .setText(R.id.item_order_time, FormatUtils.formatDateTime(Long.valueOf(data.createTime)));
        
        TextView textView = ((TextView) baseViewHolder.getView(R.id.item_oder_price));
        
        // The amount is cast to int, which truncates toward zero: coin 2.7 shows "+2" in green,
        // and coin -1.5 shows "-1" in grey.
        if (data.coin <= 0.0) {
            textView.setText(String.valueOf((int) data.coin));
            textView.setTextColor(mContext.getResources().getColor(R.color.main_text_grey));
        } else {
            textView.setText("+" + (int) data.coin);
            textView.setTextColor(mContext.getResources().getColor(R.color.main_text_green));
        }
        // Unlike the bill adapter, this adapter makes no type check, so the unit label and the
        // balance suffix are always tx_s_paper.
        String textPetal = mContext.getString(R.string.coin_after, data.coinAfter);
        baseViewHolder.setText(R.id.tx_unit, R.string.tx_s_paper);
        textPetal += mContext.getString(R.string.tx_s_paper);
        
        baseViewHolder.setText(R.id.tv_coin_after, textPetal);
        baseViewHolder.setVisible(R.id.tv_coin_after, data.needShow);
    }
}
