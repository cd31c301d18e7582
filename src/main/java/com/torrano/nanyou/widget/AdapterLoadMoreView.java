package com.torrano.nanyou.widget;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.msg.adapter.LoadEndMoreView;

/**
 * 加载更多底栏 (加载中 / 失败 / 到底), 到底时的文字可以由接口返回的提示替换
 */
public class AdapterLoadMoreView extends LoadEndMoreView {
    private String loadEndText;

    public void setLoadEndTv(String text) {
        loadEndText = text;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        if (!TextUtils.isEmpty(loadEndText)) {
            holder.setText(R.id.tv_load_end, loadEndText);
        }
    }
}
