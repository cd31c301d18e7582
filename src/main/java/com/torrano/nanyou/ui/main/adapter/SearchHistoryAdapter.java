/*
 * Shows each stored search keyword as a row and registers the delete icon as a child click target.
 * Taps on it therefore reach the owner's item child click listener with the row position, instead
 * of being handled here.
 */
package com.torrano.nanyou.ui.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.SearchHistoryBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistoryBean, BaseViewHolder> {

    public SearchHistoryAdapter(@Nullable List<SearchHistoryBean> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistoryBean item) {
        bindHistoryItem(helper, item);
    }

    protected void bindHistoryItem(BaseViewHolder helper, SearchHistoryBean item) {
        helper.setText(R.id.tv_history, item.keyword)
              .addOnClickListener(R.id.iv_search_del);
    }
}
