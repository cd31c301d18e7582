package com.torrano.nanyou.ui.mine.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.PostAddressBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<PostAddressBean, BaseViewHolder> {

    public AddressAdapter(@Nullable List<PostAddressBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostAddressBean item) {
        // The address joins province, city, county and detail in that order with no separator. A
        // null field appears as "null".
        helper.setText(R.id.tv_person_name, "收件人: " + item.receiveName)
                .setText(R.id.tv_phone, "手机号: " + item.mobile)
                .setText(R.id.tv_address, item.province + item.city + item.county + item.detail);
        // Only the edit button reports child clicks, through the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_edit);
    }
}
