/*
 * Extends the NIM recent-contact list with item type 1, which uses an alternative layout bound by
 * RecentContactViewHolder. It also keeps a map of keys to indexes that callers supply and query
 * through containsIndex.
 */
package com.torrano.nanyou.ui.msg.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.msg.nim.holder.RecentContactViewHolder;
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;

public class MyRecentContactsAdapter extends RecentContactAdapter {
    public MyRecentContactsAdapter(RecyclerView recyclerView, List<RecentContact> items) {
        super(recyclerView, items);
        addItemType(1, R.layout.nim_recent_contact_list_item2, RecentContactViewHolder.class);
    }

    HashMap<String, Integer> indexMap;

    public void setIndexMap(HashMap<String, Integer> indexMap) {
        this.indexMap = indexMap;
    }

    public boolean containsIndex(String key) {
        // Returns false until a map has been set.
        return indexMap != null && indexMap.containsKey(key);
    }
}
