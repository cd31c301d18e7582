// Stand-in for the NetEase IM UIKit: adapter of the recent-contacts list.
package com.netease.nim.uikit.business.recent.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.recent.holder.CommonRecentViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class RecentContactAdapter extends BaseMultiItemQuickAdapter<RecentContact, BaseViewHolder> {
    public static final int VIEW_TYPE_COMMON = 1;

    public RecentContactAdapter(RecyclerView recyclerView, List<RecentContact> data) {
        super(recyclerView, data);
        addItemType(VIEW_TYPE_COMMON, 0, CommonRecentViewHolder.class);
    }

    @Override
    protected int getViewType(RecentContact item) {
        return VIEW_TYPE_COMMON;
    }

    @Override
    protected String getItemKey(RecentContact item) {
        return item.getSessionType() + "/" + item.getContactId();
    }
}
