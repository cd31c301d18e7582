/*
 * Fills a message row with the nim_message_item_gone layout as a centered item and shows nothing.
 * Inflation and click do nothing, and binding only hides the base alert button. Unlike
 * DeleteHistoryViewHolder, it leaves the message in local history.
 */
package com.torrano.nanyou.ui.msg.nim.holder;

import android.view.View;

import com.torrano.nanyou.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class HiddenViewHolder extends MsgViewHolderBase {


    public HiddenViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_gone;
    }


    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void onItemClick() {

    }

    @Override
    protected void inflateContentView() {

    }


    @Override
    protected void bindContentView() {
        alertButton.setVisibility(View.GONE);
    }
}
