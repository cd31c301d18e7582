/*
 * Shows each string from the given list as the text of tv_chat_theme in an item_chat_theme row.
 */
package com.torrano.nanyou.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;

import java.util.List;

public class ChatThemeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChatThemeAdapter(List data) {
        super(R.layout.item_chat_theme, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_chat_theme, item);
    }
}
