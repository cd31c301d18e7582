/*
 * Shows a message as a centered row with the nim_message_item_gone layout, and each bind deletes
 * that message from local chat history through MsgService and hides the base alert button.
 * inflateContentView does nothing, and onItemLongClick returns true.
 */
package com.torrano.nanyou.ui.msg.nim.holder;

import android.view.View;

import com.torrano.nanyou.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

public class DeleteHistoryViewHolder extends MsgViewHolderBase {


    public DeleteHistoryViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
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
    protected void inflateContentView() {

    }


    @Override
    protected boolean onItemLongClick() {
        return true;
    }


    @Override
    protected void bindContentView() {
        // The deletion runs on every bind of this row, not once per message, so it repeats each
        // time the adapter rebinds the holder.
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        alertButton.setVisibility(View.GONE);
    }

}
