/*
 * Binds a music list with two row kinds: type 2 is an expand/collapse toggle row and type 1 is a
 * song row. Song rows take one of three looks: the playing song (red, animated icon, live tip
 * text), another customer's song (black, with its duration) or the current customer's own song
 * (yellow, with a clickable top status). The expanded flag and the playing tip are set from
 * outside and read while binding, and setPlayingTip relies on the position remembered when the
 * playing row was last bound.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HkMusicPlayBean;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 歌单
 */

public class HkWallMusicAdapter extends BaseMultiItemQuickAdapter<HkMusicPlayBean, BaseViewHolder> {

    /**
     * Adapter position of the last bound row whose item isPlaying; it is not reset when that item
     * stops playing, and stays 0 until some playing row has been bound.
     */
    private int playingPosition;// 仅针对播放中的index
    private String playingTip;
    boolean expanded = true;

    public HkWallMusicAdapter(@Nullable List<HkMusicPlayBean> data) {
        super(data);
        addItemType(2, R.layout.item_music_expand_list);
        addItemType(1, R.layout.item_music_result_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HkMusicPlayBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, final HkMusicPlayBean item) {
        if (item.getItemType() == 2) {
            helper.setText(R.id.tv_ex_txt, expanded ? R.string.tx_to_close_expand : R.string.tx_to_expand)
                    .setImageResource(R.id.iv_ex_status, expanded ? R.drawable.ic_close_arrow : R.drawable.ic_expand_arrow);
        } else {
            if (item.isPlaying) {
                playingPosition = helper.getAdapterPosition();
                helper.setTextColor(R.id.tv_id, mContext.getResources().getColor(R.color.main_red))  // 序号
                        .setTextColor(R.id.tv_song_name, mContext.getResources().getColor(R.color.main_red))  // 歌名
                        .setGone(R.id.iv_play, true)
                        .setGone(R.id.tv_time, true)
                        .setGone(R.id.tv_song_status, false);
                ImageView ivPlay = helper.getView(R.id.iv_play);
                GlideImageLoader.loadResourceWithPlaceholder(mContext, R.drawable.ic_playing_musice_gif, 0,
                        ivPlay);
                // 播放中
                if (!TextUtils.isEmpty(playingTip)) {
                    helper.setText(R.id.tv_time, playingTip);
                } else {
                    helper.setText(R.id.tv_time, "");
                }
            } else {
                // Compares the song's owner with the logged-in customer id held by MsApplication:
                // other customers' songs show their duration, while the current customer's own
                // songs show a clickable top status instead (tx_to_top when topTime contains
                // "9999", tx_has_top otherwise) and hide the time.
                if (!item.customerId.equals(MsApplication.customerId)) {
                    // 显示时长
                    int second = item.durationSecond;
                    // Whole seconds become mm:ss, e.g. 125 gives "02:05"; minutes are not split
                    // into hours, so 3600 gives "60:00".
                    String time = String.format("%02d:%02d", second / 60, second % 60);
                    helper.setGone(R.id.tv_song_status, false)
                            .setTextColor(R.id.tv_id, mContext.getResources().getColor(R.color.main_text_black))  // 序号
                            .setTextColor(R.id.tv_song_name, mContext.getResources().getColor(R.color.main_text_black))  // 歌名
                            .setTextColor(R.id.tv_split, mContext.getResources().getColor(R.color.main_text_black))
                            .setText(R.id.tv_time, time)
                            .setVisible(R.id.tv_time, true);
                } else {
                    // 当前用户的歌曲，显示置顶状态
                    helper.setGone(R.id.tv_song_status, true)
                            .setText(R.id.tv_song_status, item.topTime.contains("9999") ? R.string.tx_to_top : R.string.tx_has_top)
                            .setTextColor(R.id.tv_id, mContext.getResources().getColor(R.color.yellow_bg))
                            .setTextColor(R.id.tv_song_name, mContext.getResources().getColor(R.color.yellow_bg))
                            .setTextColor(R.id.tv_split, mContext.getResources().getColor(R.color.yellow_bg))
                            .setGone(R.id.tv_time, false);
                }
                helper.setGone(R.id.iv_play, false);
            }
            // Clicks on the status and singer name are reported as item-child clicks to the
            // adapter's child click listener, not as a row click.
            helper.setText(R.id.tv_id, String.valueOf(item.pos))
                    .setText(R.id.tv_song_name, item.songName)  // 歌名
                    .setTextColor(R.id.tv_singer_name, mContext.getResources().getColor(R.color.under_line_link))
                    .addOnClickListener(R.id.tv_song_status)
                    .addOnClickListener(R.id.tv_singer_name);
            ((TextView) helper.getView(R.id.tv_singer_name)).setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(String.valueOf(item.nickname)) + "</u>"));
        }
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        // Only stores the flag; the toggle row's text and arrow change once that row is rebound,
        // so callers must notify the adapter.
        this.expanded = expanded;
    }

    public void setPlayingTip(String playingTip) {
        this.playingTip = playingTip;
        // Refreshes only the remembered playing row so its tv_time picks up the new tip.
        notifyItemChanged(playingPosition);
    }

}
