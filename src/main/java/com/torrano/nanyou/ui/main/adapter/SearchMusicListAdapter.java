/*
 * Lists music search results with a rank counted from 1, the song and singer names and a
 * minutes:seconds duration. The status control is registered as a child click target for the owner
 * to handle.
 */
package com.torrano.nanyou.ui.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HkMusicInfo;

import java.util.List;

public class SearchMusicListAdapter extends BaseQuickAdapter<HkMusicInfo, BaseViewHolder> {
    public SearchMusicListAdapter(@Nullable List<HkMusicInfo> data) {
        super(R.layout.item_music_result_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HkMusicInfo item) {
        bindMusicItem(helper, item);
    }

    protected void bindMusicItem(BaseViewHolder helper, HkMusicInfo item) {
        int n = item.durationSecond;

        // Minutes are not wrapped into hours: 125 seconds shows "02:05" and 3725 seconds shows
        // "62:05".
        helper.setText(R.id.tv_id, String.valueOf(helper.getAdapterPosition() + 1))
              .setText(R.id.tv_song_name, item.songName)
              .setText(R.id.tv_singer_name, "-" + item.singerName)
              .setText(R.id.tv_time, String.format("%02d:%02d", n / 60, n % 60))
              .addOnClickListener(R.id.tv_song_status);
    }
}
