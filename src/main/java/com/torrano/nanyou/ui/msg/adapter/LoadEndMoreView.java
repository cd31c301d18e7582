package com.torrano.nanyou.ui.msg.adapter;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.torrano.nanyou.R;

/**
 * 加载更多底栏, 列表到底时显示 tv_load_end 的文字
 */
public class LoadEndMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_end_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_end;
    }
}
