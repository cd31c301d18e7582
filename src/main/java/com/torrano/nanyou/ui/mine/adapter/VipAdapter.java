/*
 * Lists VIP purchase options. The name line joins vipBuyDescription and vipName, and the price
 * line joins vipPrice, the currency word and description.
 */
package com.torrano.nanyou.ui.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.VipProductBean;

import java.util.List;

/**
 * describe：会员商品
 */
public class VipAdapter extends BaseQuickAdapter<VipProductBean.VipProductListBean, BaseViewHolder> {
    /**
     * 当ItemType为ITEM_TYPE_DEFAULT的时候才会回调
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, VipProductBean.VipProductListBean item) {
        bindVip(holder, item);
    }

    public VipAdapter(@Nullable List<VipProductBean.VipProductListBean> data) {
        super(R.layout.item_vip, data);
    }

    protected void bindVip(BaseViewHolder holder, VipProductBean.VipProductListBean productListBean) {
        // The fields are joined with no separator, and a null field appears as the text "null".
        holder.setText(R.id.vip_name, productListBean.vipBuyDescription + productListBean.vipName)
                .setText(R.id.vip_price, productListBean.vipPrice + "柚币" + productListBean.description);

    }
}
