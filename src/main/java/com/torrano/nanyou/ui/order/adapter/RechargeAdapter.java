/*
 * Shows each purchasable commodity in an item_recharge row with its coin amount, price and a bonus
 * note; convert delegates to bindRechargeItem.
 */
package com.torrano.nanyou.ui.order.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.order.module.CommodityListBean;
import com.torrano.nanyou.util.DebugLog;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<CommodityListBean.ListEntity, BaseViewHolder> {
    
    
    public RechargeAdapter(List data) {
        super(R.layout.item_recharge, data);
    }
    
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommodityListBean.ListEntity listEntity) {
        bindRechargeItem(baseViewHolder, listEntity);
    }
    
    protected void bindRechargeItem(BaseViewHolder baseViewHolder, CommodityListBean.ListEntity data) {
        DebugLog.logTagged(TAG, "data = " + data);
        TextView itemTvNote = ((TextView) baseViewHolder.getView(R.id.item_tv_note));
        // The coin amount is truncated to int before coinUnit is appended, so coin 60.0 with unit
        // U reads as the rose symbol followed by 60U.
        baseViewHolder.setText(R.id.item_tv_flower, "🌹" + (int) data.coin+data.coinUnit)
                .setText(R.id.item_tv_money, "￥" + data.price);
        // With no bonus coins the note lists only the tapechatNum count; otherwise it lists the
        // truncated bonus coins with their unit, then that count.
        if(data.coinPresent == 0 ){
            itemTvNote.setText(" + "+data.tapechatNum+"小纸条");
        }else {
            itemTvNote.setText(" + "+(int) data.coinPresent+data.coinUnit+" + "+data.tapechatNum + "小纸条");
        }
        // payMode 2 hides the note; any other mode shows it.
        if(data.payMode==2){
            baseViewHolder.setVisible(R.id.item_tv_note,false);
        }else {
            baseViewHolder.setVisible(R.id.item_tv_note,true);
        }
    }
}
