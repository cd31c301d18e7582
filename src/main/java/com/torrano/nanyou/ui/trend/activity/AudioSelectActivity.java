/*
 * Shows a list of background music fetched from the API, lets the user preview a track by tapping
 * its row, and lets them pick one by tapping a child view in the row. Previews share one
 * MediaPlayer, created on first tap, with item clicks, onPrepared, onCompletion and the exit
 * paths; playingPosition records which row is playing, and -1 means none. Picking uses the cached
 * file in the music directory if it exists. Otherwise it downloads to a ".temp" file, renames it,
 * and only then returns the name and absolute path. The result is returned, and the screen
 * finished, only when musicType is 1.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.MusicBgListBean;
import com.torrano.nanyou.module.db.MusicBean;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.api.DownloadCallback;
import com.torrano.nanyou.module.http.api.DownloadHelper;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.trend.adapter.MusicSelectAdapter;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.LoadingStatusLayout;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The activity registers itself with the adapter for row and child clicks, and with the player for
 * prepared and completion events, so every callback runs through this class.
 */
public class AudioSelectActivity extends  SimpleActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.loading_layout)
    LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rcv_audio_list)
    RecyclerView mRcvAudioList;

    private MusicSelectAdapter musicAdapter;
    private ApiService apiService;
    /**
     * The adapter is built over this same list, so loadMusicList appends to it and then notifies
     * the adapter instead of replacing the list.
     */
    private List<MusicBean> musicList;


    @Override
    protected int getLayoutId(){
        return R.layout.activity_audio_select;
    }

    /**
     * Read from the "musicType" intent extra and 0 when the extra is absent; picking a track
     * returns a result only when it is 1.
     */
    private int musicType;

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.tx_bg_music);
        mRcvAudioList.setLayoutManager(new LinearLayoutManager(mContext));
        musicList = new ArrayList<>();
        musicAdapter = new MusicSelectAdapter(musicList);
        mRcvAudioList.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener(this);
        musicAdapter.setOnItemChildClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            musicType = intent.getIntExtra("musicType", 0);
        }
        apiService = MsApplication.getAppComponent().getApiService();
        //加载失败后重试
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadMusicList();
            }
        });
        loadMusicList();
    }

    private void loadMusicList() {
        // The request passes "1" and is delivered on the main thread, so the views can be updated
        // directly in onNext.
        addSubscribe(apiService.getBackgroundMusic("1")
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber(){

                    @Override
                    public void onNext(Object respBody) {
                        handleResponse((HttpResponse<MusicBgListBean>) respBody);
                    }

                    public void handleResponse(HttpResponse<MusicBgListBean> respBody) {
                        // A response counts as success only when its code is 0 and its data is
                        // non-null. A non-empty list fills the adapter, an empty or null list
                        // shows the empty state with a blank message, and any other response shows
                        // the server's message.
                        if (respBody.getCode() == 0 && respBody.getData() != null) {
                            List<MusicBean> musics = respBody.getData().backgroundMusicList;
                            if (musics != null && musics.size() > 0) {
                                mLoadingStatusLayout.setSuccess();
                                musicList.addAll(musics);
                                musicAdapter.notifyDataSetChanged();

                            } else {
                                mLoadingStatusLayout.setLoadingFailed("", R.drawable.ic_list_empty);
                            }
                        } else {
                            mLoadingStatusLayout.setLoadingFailed(respBody.getMessage(),R.drawable.ic_list_empty);
                        }
                    }
                }));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Created on the first row tap and reused for every later preview, so all playback controls
     * act on this one player.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //播放
        if (mediaPlayer == null) {
            // The listeners are attached only once, when the player is created, because later taps
            // reuse the same instance.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
        }
        //点击是同一个item
        if (playingPosition == position) {
            // Tapping the row that is already selected toggles pause and resume without preparing
            // the track again.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                musicAdapter.setPlayState(playingPosition, false);
            } else {
                musicAdapter.setPlayState(playingPosition, true);
                mediaPlayer.start();
            }
            musicAdapter.notifyDataSetChanged();
        } else {
            //点击新的item
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            //先重置
            mediaPlayer.reset();
            playingPosition = position;
            musicAdapter.setPlayState(playingPosition, true);
            MusicBean music = musicList.get(position);
            // The local file name comes from the URL, so the same URL always maps to the same
            // cached file. An existing file is played from disk; otherwise the URL is streamed.
            String musicFileName = FileNameUtils.getNameFromUrl(music.musicUrl);
            File musicFile =  new File(FileUtils.getMusicDir(), musicFileName);
            if (musicFile.exists()) {
                try {
                    mediaPlayer.setDataSource(mContext, Uri.fromFile(musicFile));
                    // Preparation is asynchronous, so playback starts later in onPrepared rather
                    // than here.
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mediaPlayer.setDataSource(mContext, Uri.parse(music.musicUrl));
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            musicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A downloaded file is reused on later picks because its name comes from the URL, in the same
     * way onItemClick finds it.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //点击使用
        MusicBean music = musicList.get(position);
        String musicFileName = FileNameUtils.getNameFromUrl(music.musicUrl);
        File musicFile =  new File(FileUtils.getMusicDir(), musicFileName);
        if (musicFile.exists()) {
            Intent data = new Intent();
            data.putExtra("musicName", music.musicName);
            data.putExtra("musicPath", musicFile.getAbsolutePath());
            if (musicType == 1) {
                setResult(Activity.RESULT_OK, data);
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                }
                finish();
            }
        } else {
            // The download writes to a name ending in ".temp", so a partial file never passes the
            // existence check above; onComplete renames it to the final name.
            DownloadCallback callback = new DownloadCallback(FileUtils.getMusicDir(), musicFileName + ".temp", true) {
                @Override
                public void onFailure(Throwable throwable) {
                    DebugLog.logDebug("下载==progress   onError ");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(Object responseBody) {
                    handleBody((ResponseBody) responseBody);
                }

                public void handleBody(ResponseBody responseBody) {
                    DebugLog.logDebug("下载==progress   onSuccess ");
                }

                @Override
                public void onProgress(long progress, long total) {
                    DebugLog.logDebug("下载==progress    " + progress + "    total   " + total);
                    // Progress becomes a whole percentage, for example 512 of 2048 bytes gives
                    // 512*100/2048 = 25.
                    long percent = progress * 100 / total;
                    progressDialog.setProgress((int) percent);
                }

                @Override
                public void onStart() {
                    DebugLog.logDebug("下载==progress   onStart ");
                    // The dialog is created here, and onProgress and onComplete use it afterwards.
                    progressDialog = DialogUtils.showProgressDialog(mContext, "", music.musicName);
                    progressDialog.setMax(100);
                }

                @Override
                public void onComplete() {
                    progressDialog.dismiss();
                    File musicTempFile = new File(FileUtils.getMusicDir(), musicFileName + ".temp");
                    File fileMusic = new File(FileUtils.getMusicDir(), musicFileName);
                    // After the rename, later picks and previews find the file under its final
                    // name and skip the download.
                    musicTempFile.renameTo(fileMusic);
                    Intent data = new Intent();
                    data.putExtra("musicName", music.musicName);
                    data.putExtra("musicPath", fileMusic.getAbsolutePath());
                    if (musicType == 1) {
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
            };
            DownloadHelper downloadHelper = new DownloadHelper();
            downloadHelper.download(MsApplication.getAppComponent().getHttpRepository(), music.musicUrl, callback);

        }
    }

    /**
     * -1 means no row is selected, so the first tap on any row takes the new-item branch in
     * onItemClick.
     */
    private int playingPosition = -1;
    private ProgressDialog progressDialog;


    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
    }

    /**
     * 播放完成
     *
     * @param mp
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resetting to -1 makes the next tap on the finished row go through reset and prepare, so
        // it replays from the start.
        playingPosition = -1;
        musicAdapter.setPlayState(playingPosition, false);
        musicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped and the player released before the screen finishes, so audio does
        // not go on after leaving.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The player is released and set to null, so any later null checks see that no player
        // exists.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
