/*
 * Plays one audio item at a time through a single MediaPlayer, either from a local path or from a
 * copy cached under the md5 of its URL. When the copy is missing or partial, the file is
 * downloaded while it plays. play() chooses the source, and startDownload() starts playback once
 * enough data has arrived and restarts it after a buffering wait. startPlayback() prepares the
 * player asynchronously, and PreparedListener starts it together with the one-second progress
 * timer. The flags isPaused, isWaiting and isAlreadyDownload, with the kilobyte counters, decide
 * what pause, stop, seek and completion do, and each change is reported to playView and
 * floatCallback.
 */
package com.torrano.nanyou.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AudioData;
import com.torrano.nanyou.ui.trend.widget.audio_play_view.AudioDownloadTask;
import com.torrano.nanyou.ui.trend.widget.audio_play_view.AudioPlaybackListener;
import com.torrano.nanyou.ui.trend.widget.float_view.AudioPlayListener;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播放服务
 */
public class PlayerService extends Service {
    public static final String TAG = "PlayerService";
    //已经读取的
    private long readKb = 0;
    /**
     * Total download size in KB, taken from the first progress callback; 0 means unknown, and
     * getDownloadProgress then reports 0.
     */
    private long totalSize;
    /**
     * KB written to the cache file so far; the gap between this and readKb decides when enough is
     * buffered to start or restart playback.
     */
    private long downloadedKb;
    //是否在等待中
    private boolean isWaiting = false;
    //音频时长
    private long duration = 0;
    //播放器
    private MediaPlayer mediaPlayer = new MediaPlayer();
    //下载音频的任务
    private AudioDownloadTask downloadTask;
    //定时器
    private Timer timer;
    /**
     * The item last passed to play(); it is kept after stop so onStop listeners still receive it.
     */
    private AudioData audioData;

    /**
     * Also set when pause() is called during a buffering wait, and isActive() counts a paused item
     * as active.
     */
    private boolean isPaused = false;
    // 停止还是播放完成
    private boolean isManualStop = false;

    /**
     * True once the whole file is on disk, either because the ".ok" marker was found or because
     * the download succeeded; seeks then go straight to the player, and completion means the real
     * end.
     */
    private boolean isAlreadyDownload;

    /**
     * Position in ms to resume from after a buffering wait; getCurrentPosition returns it while
     * waiting.
     */
    private int pausePosition;
    private Visualizer visualizer;
    private AudioPlayListener floatCallback;
    private AudioPlaybackListener playView;

    /**
     * Looping is off so that CompletionListener fires when the player runs out of data, which
     * drives the buffering wait for partial downloads.
     */
    public PlayerService() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new CompletionListener());
        mediaPlayer.setLooping(false);
        if (MsApplication.audioTopView != null) {
            Log.d(TAG, "PlayerService: ");
            MsApplication.audioTopView.initView();
        }
    }

    public AudioData getAudioData() {
        return audioData;
    }

    /**
     * Both references are nulled so startTimer and later calls see that no timer is scheduled;
     * calling this again with nothing scheduled only logs.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }

        LogUtils2.logTagged(TAG, "stopTimer");
        timer = null;
        timerTask = null;
    }

    TimerTask timerTask = null;

    /**
     * Any existing timer is stopped first, so at most one runs. It ticks every 1000 ms starting at
     * once, on the Timer thread, so it only posts a message and leaves the player read and
     * listener calls to progressHandler.
     */
    public void startTimer() {
        if (timer != null || timerTask != null) {
            stopTimer();
        }

        LogUtils2.logTagged(TAG, "startTimer");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    if (playView != null) {
                        progressHandler.sendEmptyMessage(0);
                    }
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * The playing state is checked again because it may change between the tick and the handling.
     * floatCallback is only updated when playView is also set.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mediaPlayer != null && mediaPlayer.isPlaying() && playView != null) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                playView.onProgress(currentPosition);
                if (floatCallback != null) {
                    floatCallback.onProgress(currentPosition);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * During a buffering wait nothing is playing, so only the flag is set; resume() then leaves
     * the player alone. Listeners are notified in every case, even when nothing was playing.
     */
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPaused = true;
        } else if (!mediaPlayer.isPlaying() && isWaiting) {
            isPaused = true;
        }
        if (playView != null) {
            playView.onPause();
        }
        if (floatCallback != null) {
            floatCallback.onPause(audioData);
        }
    }

    /**
     * The player is restarted here unless it is still waiting for buffer; otherwise only the flag
     * and listeners change.
     */
    public void resume() {
        // Does nothing before any item has been played. The player is started only when a paused
        // item is not still waiting for data.
        if (audioData != null) {
            if (isPaused && !isWaiting) {
                mediaPlayer.start();
            }

            isPaused = false;
            if (playView != null) {
                playView.onContinue();
            }
            notifyFloatView();
        }
    }

    public void notifyFloatView() {
        if (floatCallback != null) {
            floatCallback.onPlay(audioData, getCurrentPosition(), getDuration());
        }
    }

    /**
     * Clears the pause, buffering and download bookkeeping but keeps audioData, downloadTask and
     * the player itself; callers stop or reset the player on their own.
     */
    public void resetState() {
        //媒体状态复位
        isPaused = false;
        pausePosition = 0;
        downloadedKb = 0;
        totalSize = 0;

        readKb = 0;
        isAlreadyDownload = false;
        isWaiting = false;

        duration = 0;
    }

    /**
     * isManualStop keeps the download callback from starting playback again. A fully cached item
     * only gets stop(), and the next startPlayback resets the player. Otherwise the player is
     * reset and any running download is cancelled. Listeners are told even when nothing was
     * active.
     */
    public void stop() {
        if (isActive()) {
            isManualStop = true;
            stopTimer();
            if (isAlreadyDownload) {
                mediaPlayer.stop();
            } else if (mediaPlayer.isPlaying() || isPaused || audioData != null && audioData.isNative()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                if (downloadTask != null) {
                    if (!downloadTask.isCancelled()) {
                        downloadTask.setRunning(false);
                        downloadTask.cancel(true);
                    }
                    downloadTask = null;
                }
            } else if (isWaiting && downloadTask != null) {
                if (!downloadTask.isCancelled()) {
                    downloadTask.setRunning(false);
                    downloadTask.cancel(true);
                }
                downloadTask = null;
            }
            resetState();
        }

        if (playView != null) {
            playView.onStop();
        }

        if (floatCallback != null) {
            floatCallback.onStop(audioData);
        }
    }

    /**
     * Returns a fraction from 0 to 1, for example 300 KB downloaded of 1200 KB gives 0.25.
     */
    public float getDownloadProgress() { // 下载进度
        if (isAlreadyDownload) {
            return 1;
        } else if (totalSize == 0) {
            return 0;
        } else {
            return (float) ((double) downloadedKb / totalSize);
        }
    }

    /**
     * Returns milliseconds: the player position while playing or paused, the saved pausePosition
     * while waiting for buffer, otherwise 0.
     */
    public long getCurrentPosition() {
        if (mediaPlayer.isPlaying() || isPaused) {
            //播放中或者暂停
            return mediaPlayer.getCurrentPosition();
        } else if (!mediaPlayer.isPlaying() && isWaiting) {
            //播放中等待状态
            return pausePosition;
        }
        return 0;
    }

    /**
     * 当前url是否处于暂停状态
     */
    public boolean isPausedForUrl(String url) {
        return isCurrentUrl(url) && isPaused;
    }

    /**
     * 当前是否为暂停状态
     */
    public boolean isPaused() {
        return isPaused;
    }

    /**
     * 当前url为同一个地址
     */
    public boolean isCurrentUrl(String url) {
        //是否处于播放状态
        boolean isPlaying = mediaPlayer.isPlaying();
        // A matching URL is not enough, because a stopped or finished item returns false.
        if (audioData != null && audioData.getAudioUrl().equals(url)) {
            //播放中、暂停中或等待缓冲中
            return isPlaying || isPaused || !isPlaying && isWaiting;
        } else {
            return false;
        }
    }

    /**
     * Whether playing, paused or waiting for buffering.
     */
    public boolean isActive() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying() || isPaused || !mediaPlayer.isPlaying() && isWaiting;
        } else {
            return false;
        }
    }

    /**
     * 设置播放视图回调
     */
    public void setPlayView(AudioPlaybackListener audioPlaybackListener) {
        this.playView = audioPlaybackListener;
    }

    /**
     * The same URL while paused resumes rather than restarts, and a different URL stops the paused
     * one first. If the player is already playing, the new data is stored but nothing starts.
     */
    public void play(AudioData data) {
        if (isPaused) {
            if (data.getAudioUrl().equals(audioData.getAudioUrl())) {
                resume();
                return;
            }
            stop();
        }
        //传递进来的数据
        this.audioData = data;
        LogUtils2.logTagged(TAG, "mAudioData = " + audioData);

        if (!mediaPlayer.isPlaying()) {
            String url = data.getAudioUrl();
            //手动点击停止播放或者播放完毕之后也能继续播放
            isManualStop = false;
            // The cache file name is the md5 of the URL; a sibling file with ".ok" appended marks
            // a complete download.
            String fileName = SystemUtils.md5(url);
            File file = new File(FileUtils.getAudioDynamicDir(), fileName);
            if (data.isNative()) {
                /*播放本地音乐*/
                File nativeFile = new File(data.getAudioUrl());
                LogUtils2.logTagged(TAG, "本地播放！");
                startPlayback(nativeFile, 0);
            } else if (file.exists()) {
                File completeFile = new File(file.getParent(), file.getName() + ".ok");
                if (completeFile.exists()) {
                    //完整文件
                    LogUtils2.logTagged(TAG, "直接播放缓存");
                    // The counters are set to 1 rather than 0, so the first-start condition readKb
                    // < 1 in the download callback is false.
                    readKb = 1;
                    downloadedKb = 1;
                    isAlreadyDownload = true;
                    if (playView != null) {
                        playView.onBufferProgress(1);
                    }
                    startPlayback(file, 0);
                } else {
                    //删除缓存文件
                    LogUtils2.logTagged(TAG, "删掉文件，重新缓存");
                    // A cache file without its ".ok" marker is treated as partial, so it is
                    // deleted and downloaded again from the start.
                    file.delete();
                    startDownload(url, file);
                }
            } else {
                // The parent directory and an empty file are created before downloading; if
                // createNewFile throws, the download still starts.
                if (!file.getParentFile().exists()) {
                    System.out.println("父文件夹不存在，创建之");
                    file.getParentFile().mkdirs();
                }
                if (file.exists()) {
                    System.out.println("文件已存在");
                } else {
                    System.out.println("创建文件");
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                    }
                }
                //没有缓存文件
                startDownload(url, file);
            }
        }
    }

    public void seekTo(int position) {
        seekToInternal(position, false);
    }

    /**
     * readKb is set to the KB offset matching the target, for example 30000 ms of 120000 ms with
     * totalSize 2000 KB gives 500. While stopped and waiting, or stopped with nextPlay set, only
     * the position is saved. When nothing is playing and neither holds, only readKb changes.
     */
    public void seekToInternal(int position, boolean nextPlay) {
        if (mediaPlayer != null) {
            boolean isPlaying = mediaPlayer.isPlaying();
            LogUtils2.logTagged(TAG, "mDuration:" + duration + ",position:" + position + ",mTotalSize:" + totalSize);
            LogUtils2.logTagged(TAG, "playing = " + isPlaying + ",isWait = " + isWaiting + ",isAlreadyDownload = " + isAlreadyDownload);
            readKb = (long) (((double) position / duration) * totalSize);
            LogUtils2.logTagged(TAG, "oldTotalKbRead:" + readKb);
            if (!isPlaying && isWaiting) {
                LogUtils2.logTagged(TAG, "不在播放，并且不在等待");
                this.pausePosition = position;
            } else if (!isPlaying && nextPlay) {
                LogUtils2.logTagged(TAG, "不在播放，bending");
                this.pausePosition = position;
            } else if (isPlaying && isAlreadyDownload) {
                LogUtils2.logTagged(TAG, "播放或者暂停，并且在下载中");
                mediaPlayer.seekTo(position);
            } else if (isPlaying && !isAlreadyDownload) {
                LogUtils2.logTagged(TAG, "播放或者暂停，并且不在下载中");
                // Compares the target fraction with the downloaded fraction. For example, seeking
                // to 0.6 of the track with 0.4 downloaded enters the wait, and the download
                // callback restarts playback once 200 KB beyond readKb have arrived.
                if ((double) position / duration > (double) downloadedKb / totalSize) {
                    LogUtils2.logTagged(TAG, "播放或者暂停，并且不在下载中，情况1");
                    this.pausePosition = position;
                    isWaiting = true;
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    // Progress ticks stop while waiting; startTimer replaces the cancelled timer
                    // when the player is prepared again.
                    timer.cancel();
                } else {
                    LogUtils2.logTagged(TAG, "播放或者暂停，并且不在下载中，情况2");
                    mediaPlayer.seekTo(position);
                }
            }
        }
    }

    /**
     * 下载音频
     *
     * @param url 音频播放地址
     */
    private void startDownload(String url, File file) {
        // Any previous download is cancelled and dropped first, so only one task writes at a time.
        if (downloadTask != null) {
            if (!downloadTask.isCancelled()) {
                downloadTask.setRunning(false);
                downloadTask.cancel(true);
            }
            downloadTask = null;
        }
        downloadTask = new AudioDownloadTask(new AudioDownloadTask.DownloadListener2() {
            @Override
            public void onDownloadProgress(long progress, long total) {
                // Sizes arrive in bytes and are kept in KB; the total is recorded only once.
                if (totalSize == 0) {
                    totalSize = total / 1024;
                }
                if (playView != null) {
                    playView.onBufferProgress((float) progress / total);
                }
                downloadedKb = progress / 1024;
                // First start happens while readKb is still below 1, once more than 50 KB have
                // arrived and no manual stop happened. For example, a callback with 51 KB starts
                // playback from 0 and sets readKb to 51.
                if (readKb < 1 && (downloadedKb - readKb) > 50 && !isManualStop) {
                    readKb = downloadedKb;
                    LogUtils2.logTagged(TAG, "第一次开始播放了");
                    startPlayback(file, 0);
                }
                //正在缓冲但是未缓冲完整
                else if (isWaiting && !isAlreadyDownload && (downloadedKb - readKb) > 200) {
                    LogUtils2.logTagged(TAG, "再次进行播放");
                    isWaiting = false;
                    readKb = downloadedKb;
                    startPlayback(file, pausePosition);
                }
            }

            @Override
            public void onDownloadSuccess() {
                // Marking the file complete makes later seeks and completion treat it as fully
                // cached, and a pending wait resumes from pausePosition.
                isAlreadyDownload = true;
                if (isWaiting) {
                    isWaiting = false;
                    startPlayback(file, pausePosition);
                }
                if (playView != null) {
                    playView.onCached();
                }
            }

            @Override
            public void onDownloadFailed() {
                // A failed download is reported to the view as completion.
                if (playView != null) {
                    playView.onCompletion();
                }
            }
        });
        // The task receives the target path first and the URL second.
        downloadTask.execute(file.getAbsolutePath(), url);
    }

    /**
     * The player is reset because setDataSource needs the idle state. The visualizer is rebuilt on
     * the player's audio session before preparing, and playback starts in PreparedListener, since
     * prepareAsync returns at once.
     */
    private void startPlayback(File file, int pausePosition) {
        try {
            mediaPlayer.reset();
            LogUtils2.logTagged(TAG, file.getAbsolutePath());
            mediaPlayer.setDataSource(file.getAbsolutePath());
            setupVisualizer();
            if (MsApplication.audioTopView != null) {
                Log.d(TAG, "PlayerService: ");
                MsApplication.audioTopView.initView();
            }
            mediaPlayer.setOnPreparedListener(new PreparedListener(pausePosition));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化频谱数据采集
     */
    public void setupVisualizer() {
        // Captures 256-sample blocks at half the maximum rate, with waveform capture off and FFT
        // capture on, so onFftDataCapture delivers the data. Any earlier visualizer is released
        // first.
        int maxCR = Visualizer.getMaxCaptureRate();
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        visualizer.setEnabled(false);
        visualizer.setCaptureSize(256);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                              int samplingRate) {
                if (playView != null) {
                    playView.onVisualizerData(bytes, mediaPlayer.isPlaying());
                }
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                         int samplingRate) {
                if (playView != null) {
                    playView.onVisualizerData(bytes, mediaPlayer.isPlaying());
                }
            }
        }, maxCR / 2, false, true);
        visualizer.setEnabled(true);
    }

    /**
     * Milliseconds as reported by the player.
     */
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * 播放音频
     */
    private class PreparedListener implements MediaPlayer.OnPreparedListener {
        private int startPosition;

        public PreparedListener(int startPosition) {
            this.startPosition = startPosition;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            LogUtils2.logTagged(TAG, "OnPreparedListener，onPrepared");
            if (playView != null) {
                duration = mediaPlayer.getDuration();
                playView.onStart(duration);
                if (floatCallback != null) {
                    floatCallback.onPlay(audioData, 0, duration);
                }
            }
            startTimer();
            mediaPlayer.start();
            if (startPosition > 0) {
                mediaPlayer.seekTo(startPosition);
            }
        }
    }

    public void setFloatCallback(AudioPlayListener floatCallback) {
        this.floatCallback = floatCallback;
    }

    public class LocalBinder extends Binder {
        public PlayerService getService() {
            return new PlayerService();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * The timer stops first so no tick reaches the player after it is released. The player is
     * nulled, which the null checks in the tick, the handler, isActive and seekToInternal rely on.
     */
    @Override
    public void onDestroy() {
        stopTimer();
        if (downloadTask != null) {
            if (!downloadTask.isCancelled()) {
                downloadTask.setRunning(false);
                downloadTask.cancel(true);
            }
            downloadTask = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (visualizer != null) {
            visualizer.release();
        }
        super.onDestroy();
    }

    /**
     * Fires when the player reaches the end of the data it had, which for a partial download can
     * come before the real end. The duration is read before reset, which clears it. Local items
     * end with onStop only.
     */
    private class CompletionListener implements MediaPlayer.OnCompletionListener {
        //播放完成回调
        @Override
        public void onCompletion(MediaPlayer mp) {
            LogUtils2.logTagged(TAG, "onCompletion");
            long completedDuration = mediaPlayer.getDuration();
            mediaPlayer.reset();
            if (playView != null) {
                //当前播放进度
                long currentPosition = playView.getPosition();
                long duration = audioData.getDuration() * 1000;
                LogUtils2.logTagged(TAG, "currentPosition = " + currentPosition + "duration = " + duration);
                if (audioData.isNative() && (duration - currentPosition > 500)) {
                    LogUtils2.logTagged(TAG, "本地播放，还未播放完毕，忽略。。。");
                }
            }
            stopTimer();

            if (audioData != null && audioData.isNative()) {
                /*播放本地音乐*/
                LogUtils2.logTagged(TAG, "本地音乐。。");
                if (playView != null) {
                    playView.onStop();
                }
                return;
            }
            if (audioData == null && playView != null) {
                playView.onStop();
            }

            LogUtils2.logTagged(TAG, "mAudioData = " + audioData);
            //是否已经下载完成
            if (!isAlreadyDownload) {
                LogUtils2.logTagged(TAG, "判断是否已经缓存完成");
                LogUtils2.logTagged(TAG, "palyPosition:" + pausePosition);
                // Estimates the resume point from how much was read. For example, readKb 500 of
                // downloadedKb 1000 with a 60000 ms track gives 30000 ms, and the wait then lasts
                // until the download callback restarts playback.
                pausePosition = (int) (((double) readKb / downloadedKb) * completedDuration);
                isWaiting = true;
            } else {
                // A fully downloaded item has really finished, so the state is cleared and both
                // listeners are told it stopped.
                resetState();
                if (playView != null) {
                    playView.onStop();
                }
                if (floatCallback != null) {
                    floatCallback.onStop(audioData);
                }
            }
        }
    }

}
