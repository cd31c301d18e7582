package com.torrano.nanyou.ui.msg.fragment.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * 全局唯一的语音播放器: 同一时间只播一条, 开始新的会先停掉旧的
 */
public class AudioPlayerManager {
    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    private MediaPlayer mediaPlayer;
    private Uri playingUri;
    private AudioPlayCallback callback;

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(AudioPlayCallback callback) {
        this.callback = callback;
    }

    public void play(Context context, final Uri uri, AudioPlayCallback callback) {
        stop();
        this.callback = callback;
        if (callback != null) {
            callback.onPlayPrepare(uri);
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        playingUri = uri;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (AudioPlayerManager.this.callback != null) {
                    AudioPlayerManager.this.callback.onPlayStart(uri);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioPlayCallback cb = AudioPlayerManager.this.callback;
                release();
                if (cb != null) {
                    cb.onPlayComplete(uri);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                return true;
            }
        });
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public void startPlay(Context context, Uri uri, AudioPlayCallback callback) {
        play(context, uri, callback);
    }

    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        Uri uri = playingUri;
        AudioPlayCallback cb = callback;
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException ignored) {
        }
        release();
        if (cb != null) {
            cb.onPlayStop(uri);
        }
    }

    public void stopPlay() {
        stop();
    }

    public void stopPlaying() {
        stop();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        playingUri = null;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && playingUri != null;
    }

    public Uri getPlayingUri() {
        return playingUri;
    }

    public Uri getCurrentUri() {
        return playingUri;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** 通话中(系统电话或网络通话)不能播放或录音 */
    public boolean isAvailable(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = am.getMode();
        return mode != AudioManager.MODE_IN_CALL && mode != AudioManager.MODE_IN_COMMUNICATION;
    }

    public boolean isAudioAvailable(Context context) {
        return isAvailable(context);
    }
}
