/*
 * Binds MineItemBean rows to an image, a name and a count. The one-argument constructor fixes the
 * item_mine_view layout, the two-argument one accepts any layout, and convert passes each row to
 * bindMineItem.
 */
package com.torrano.nanyou.ui.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.MineItemBean;

import java.util.List;

public class MineItemAdapter extends BaseQuickAdapter<MineItemBean,BaseViewHolder> {
    public MineItemAdapter(@Nullable List<MineItemBean> data) {
        super(R.layout.item_mine_view, data);
    }

    public MineItemAdapter(int layoutResId, List<MineItemBean> mineItemBeanList) {
        super(layoutResId,mineItemBeanList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MineItemBean item) {
        bindMineItem(helper,item);
    }

    protected void bindMineItem(BaseViewHolder helper, MineItemBean item) {

        // The count text is always set, but the view is shown only when showNum is nonzero. For
        // example, showNum 0 writes "0" and then hides it, so a recycled row never keeps a stale
        // count.
        helper.setImageResource(R.id.iv_img, item.imageRes)
                .setText(R.id.tv_name, item.itemName)
                .setText(R.id.tv_show_cnt, item.showNum+"")
                .setVisible(R.id.tv_show_cnt,item.showNum!=0);
    }

}
