/*
 * Binds each track row of a music-picker list: name, m:ss duration, a "use" button whose clicks go
 * to the adapter's child-click listener, a downloaded mark, a cover image and a play-state icon.
 * The host calls setPlayState and then refreshes the rows. convertMusic reads playingPosition and
 * playing on every bind, so only the matching row shows the icon.
 */
package com.torrano.nanyou.ui.trend.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.db.MusicBean;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.io.File;
import java.util.List;

public class MusicSelectAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row shows the play icon until setPlayState is called.
     */
    private int playingPosition = -1;
    private boolean playing;

    public MusicSelectAdapter(@Nullable List<MusicBean> data) {
        super(R.layout.item_music_bg, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MusicBean bean) {
        convertMusic(baseViewHolder,bean);
    }

    protected void convertMusic(BaseViewHolder helper, MusicBean item) {
        int musicTime = item.musicTime;
        // musicTime is in seconds; 125 gives 2 and 5, formatted as "2:05".
        String musicTimeStr = String.format("%01d:%02d", musicTime/60, musicTime%60);

        helper.setText(R.id.tv_music_name, item.musicName)
                .setText(R.id.tv_music_time, musicTimeStr)
                .addOnClickListener(R.id.tv_is_local);
        String musicUrl = item.musicUrl;
        helper.setText(R.id.tv_is_local, R.string.tx_use);
        //检查本地文件夹是否有声音文件
        final File musicDir = new File(FileUtils.getMusicDir());

        // A track counts as downloaded when the music folder holds a file named from its URL by
        // FileNameUtils.toFileName. Both branches set visibility because rows are recycled.
        final File downloadFile = new File(musicDir, FileNameUtils.toFileName(musicUrl));
        if (downloadFile.exists()) {
            helper.setVisible(R.id.iv_has_download,true);
        } else {
            helper.setVisible(R.id.iv_has_download,false);
        }
        if (!TextUtils.isEmpty(item.imgUrl)) {
            GlideImageLoader.loadRoundedImage(mContext, item.imgUrl, 10, (ImageView) helper.getView(R.id.iv_music_show));
        } else {
            helper.setImageResource(R.id.iv_music_show, R.drawable.ic_music_logo);
        }
        // Recycled rows need the else branch to hide the icon, or a stale one would stay.
        if (playingPosition == helper.getAdapterPosition()) {
            helper.setImageResource(R.id.iv_play_status, playing ? R.drawable.ic_audio_pause : R.drawable.ic_bg_music_pause);
            helper.setVisible(R.id.iv_play_status, true);
        } else {
            helper.setVisible(R.id.iv_play_status, false);
        }
    }

    /**
     * Only stores the state; rows pick it up on their next bind, so the caller must notify the
     * adapter.
     */
    public void setPlayState(int position, boolean playing) {
        this.playingPosition = position;
        this.playing = playing;
    }
}
