/*
 * Binds each MineRecyclerBean row to an icon, a label and a count badge in whatever layout the
 * caller passes in. The library calls convert for every bound row, and convert hands the holder
 * and bean to bindMineType.
 */
package com.torrano.nanyou.ui.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.MineRecyclerBean;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineRecyclerBean,BaseViewHolder> {
    /**
     * 当ItemType为ITEM_TYPE_DEFAULT的时候才会回调
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MineRecyclerBean item) {
        bindMineType(helper,item);
    }

    public MineAdapter(int layoutResId, @Nullable List<MineRecyclerBean> data) {
        super(layoutResId, data);
    }

    protected void bindMineType(BaseViewHolder holder,MineRecyclerBean bean) {
        holder
                .setImageResource(R.id.iv_mine_type, bean.ivResource)
                .setText(R.id.tv_mine_type, bean.tvType);
        // Rows are recycled and may still show a badge from an earlier bean, so the zero branch
        // must hide it. For example, num 3 shows "3" and num 0 hides the badge.
        if (bean.num != 0){//数量不为0才显示
            holder.setVisible(R.id.mine_tv_new_count, true);
            holder.setText(R.id.mine_tv_new_count,String.valueOf(bean.num));
        }else {
            holder.setVisible(R.id.mine_tv_new_count, false);
        }
    }
}
