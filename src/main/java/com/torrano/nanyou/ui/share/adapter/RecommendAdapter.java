/*
 * Fills a RecyclerView with nickname rows from one inflated layout and repeats the list endlessly.
 * onCreateViewHolder inflates layoutId into a BaseViewHolder, and onBindViewHolder maps each
 * position back into nicknames by remainder.
 */
package com.torrano.nanyou.ui.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {


    private int layoutId;
    private Context context;
    private List<String> nicknames;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only source of holders for this adapter.
        bindNickname((BaseViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    public RecommendAdapter(Context context, int layoutId, @Nullable List<String> data) {
        this.layoutId = layoutId;
        this.context = context;
        this.nicknames = data;
    }

    // Endless list: positions wrap around the nicknames; nothing to show without nicknames
    @Override
    public int getItemCount() {
        return nicknames == null || nicknames.isEmpty() ? 0 : Integer.MAX_VALUE;
    }


    public BaseViewHolder createItemHolder(ViewGroup parent, int position) {
        // With attachToRoot false, the parent only supplies layout params, and RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);

        return new BaseViewHolder(view);
    }

    public void bindNickname(BaseViewHolder holder, int position) {
        // With 3 nicknames, position 7 gives 7 % 3 = 1, which is the second name.
        holder.setText(R.id.item_tc_nickname, nicknames.get(position % nicknames.size()));
    }

}
