/*
 * Binds search keyword rows, each showing the keyword and its content count. Keywords whose
 * dynamicKeyWordId is 0 are drawn in main_red and all others in main_text_black.
 */
package com.torrano.nanyou.ui.trend.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.SearchKeyWord;

import java.util.List;

public class SearchKeyWordAdapter extends BaseQuickAdapter<SearchKeyWord, BaseViewHolder> {

    public SearchKeyWordAdapter(@Nullable List<SearchKeyWord> data) {
        super(R.layout.item_search_key_word, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchKeyWord item) {
        convertKeyWord(baseViewHolder,item);
    }
    protected void convertKeyWord(BaseViewHolder helper, SearchKeyWord item) {
        // Both branches set a color, because a recycled row would otherwise keep the previous
        // row's color.
        if (item.dynamicKeyWordId == 0) {
            helper.setTextColor(R.id.tv_key_word, mContext.getResources().getColor(R.color.main_red));
        } else {
            helper.setTextColor(R.id.tv_key_word, mContext.getResources().getColor(R.color.main_text_black));
        }
        // contentNumber fills the placeholder of the trend_num string resource.
        helper.setText(R.id.tv_key_word, item.keyWord)
                .setText(R.id.tv_trend_num, mContext.getString(R.string.trend_num, item.contentNumber));
    }
}
