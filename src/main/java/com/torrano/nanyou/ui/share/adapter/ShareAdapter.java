/*
 * Binds each share-list row from a ShareListBean, putting its drawable resource into the image
 * view and its name into the text view.
 */
package com.torrano.nanyou.ui.share.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.share.module.ShareListBean;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter {
    public Context context;

    public ShareAdapter(Activity context, int layoutResId, @Nullable List<ShareListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw, so items arrive as Object; this cast relies on the constructor
        // taking a ShareListBean list.
        bindShareItem(helper, (ShareListBean) item);
    }


    protected void bindShareItem(BaseViewHolder holder, ShareListBean bean) {
        holder.setImageResource(R.id.item_share_iv, bean.drawable)
                .setText(R.id.item_share_tv, bean.name);

    }
}
