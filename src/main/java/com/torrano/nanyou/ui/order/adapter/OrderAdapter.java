/*
 * Renders bill entries into item_order rows: convert hands each entry to bindOrderItem, which
 * fills in the name, time, signed amount, unit and balance text.
 */
package com.torrano.nanyou.ui.order.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.order.module.BillListBean;
import com.torrano.nanyou.util.FormatUtils;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<BillListBean.ListEntity, BaseViewHolder> {
    
    public OrderAdapter(@Nullable List<BillListBean.ListEntity> data) {
        super(R.layout.item_order, data);
    }
    
    @Override
    protected void convert(BaseViewHolder baseViewHolder, BillListBean.ListEntity orderBean) {
        bindOrderItem(baseViewHolder, orderBean);
    }
    
    protected void bindOrderItem(BaseViewHolder baseViewHolder, BillListBean.ListEntity data) {
        baseViewHolder.setText(R.id.item_order_name, data.description)
                .setText(R.id.item_order_time, FormatUtils.formatDateTime(Long.valueOf(data.createTime)));
        
        TextView textView = ((TextView) baseViewHolder.getView(R.id.item_oder_price));
        // Zero and negative amounts are shown as formatted, in grey; positive ones get a leading
        // plus and turn green. For example, coin 12.5 shows a plus before its two-decimal form,
        // while coin -3 shows only its formatted value.
        if (data.coin <= 0.0) {
            textView.setText(FormatUtils.formatTwoDecimals(data.coin));
            textView.setTextColor(mContext.getResources().getColor(R.color.main_text_grey));
        } else {
            textView.setText("+" + FormatUtils.formatTwoDecimals(data.coin));
            textView.setTextColor(mContext.getResources().getColor(R.color.main_text_green));
        }
        // The balance line is coin_after filled with coinAfter, with a unit string appended. Bill
        // types 9 and 10 use tx_s_paper for both the unit label and this suffix; every other type
        // uses petal.
        String textPetal = mContext.getString(R.string.coin_after, data.coinAfter);
        if (data.billType == 9 || data.billType == 10) {
            baseViewHolder.setText(R.id.tx_unit, R.string.tx_s_paper);
            textPetal += mContext.getString(R.string.tx_s_paper);
        } else {
            baseViewHolder.setText(R.id.tx_unit, R.string.petal);
            textPetal += mContext.getString(R.string.petal);
        }
        baseViewHolder.setText(R.id.tv_coin_after, textPetal);
        // The balance line is hidden whenever needShow is false.
        baseViewHolder.setVisible(R.id.tv_coin_after, data.needShow);
    }
}
