package com.torrano.nanyou.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.event.MusicEffEvent;
import com.torrano.nanyou.module.http.api.DownloadCallback;
import com.torrano.nanyou.module.http.api.DownloadHelper;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.rx.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Downloads files into the music directory, either at once or queued for a later
 * startQueuedDownloads call.
 */
public class PatchService extends Service {
    public static final int FILE_TYPE_PRIMARY = 0;
    public static final int FILE_TYPE_SECONDARY = 1;
    private boolean downloading;
    private List<String> pendingUrls;
    private boolean queueBusy;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * With deferred true the url is only queued. It is downloaded when startQueuedDownloads is
     * called with true.
     */
    public static void startDownload(Context context, String url, int fileType, boolean deferred) {
        Intent intent = new Intent(context, PatchService.class);
        intent.putExtra("url", url);
        intent.putExtra("fileType", fileType);
        intent.putExtra("late", deferred);
        context.startService(intent);
    }

    /**
     * Passing false queues nothing and starts nothing: the request carries no url and is dropped.
     */
    public static void startQueuedDownloads(Context context, boolean startDownloads) {
        Intent intent = new Intent(context, PatchService.class);
        intent.putExtra("startDown", startDownloads);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent. The queue lives only in this instance, so a new
        // instance starts with it empty.
        if (intent == null) {
            return START_STICKY;
        }
        boolean startDownloads = intent.getBooleanExtra("startDown", false);
        if (!startDownloads) {
            boolean deferred = intent.getBooleanExtra("late", false);
            final String url = intent.getStringExtra("url");
            if (deferred) {
                // 延后下载的地址先加入队列
                if (pendingUrls == null) {
                    pendingUrls = new ArrayList<>();
                }
                // Empty urls are never queued, so the queue holds only non-empty entries.
                if (!TextUtils.isEmpty(url)) {
                    pendingUrls.add(url);
                }
            } else {
                downloadFile(url);
            }
        } else {
            processQueue();
        }
        return START_STICKY;
    }

    private void downloadFile(final String url) {
        // Only one immediate download runs at a time; a request that arrives meanwhile is dropped,
        // not queued.
        if (TextUtils.isEmpty(url) || downloading) {
            return;
        }
        String musicDir = FileUtils.getMusicDir();
        // The name is a hash of the url, so the same url always maps to the same file. It is
        // written as .temp and renamed when done.
        final String musicName = SystemUtils.getHashedFileName(url);
        File tempFile = new File(FileUtils.getMusicDir(), musicName + ".temp");
        // A leftover partial .temp is removed so it cannot be renamed into place as if complete.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        DownloadHelper downloadHelper = new DownloadHelper();
        downloadHelper.download(
                MsApplication.getAppComponent().getHttpRepository(),
                url, new DownloadCallback(musicDir, musicName + ".temp", false) {
                    @Override
                    public void onStart() {
                        downloading = true;
                    }

                    @Override
                    public void onSuccess(Object response) {
                        super.writeToFile((ResponseBody) response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        downloading = false;
                    }

                    @Override
                    public void onComplete() {
                        downloading = false;
                        // Only a finished .temp becomes the final file. Listeners get the final
                        // path through MusicEffEvent.
                        File tempFile = new File(FileUtils.getMusicDir(), musicName + ".temp");
                        if (tempFile.exists()) {
                            File musicFile = new File(FileUtils.getMusicDir(), musicName);
                            tempFile.renameTo(musicFile);
                            //更新文件
                            RxBus.getInstance().post(new MusicEffEvent(musicFile.getAbsolutePath()));
                        }
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                        DebugLog.logDebug("下载==progress    " + progress + "    total   " + total);
                    }

                    public void writeToFile(ResponseBody body) {
                    }
                });
    }

    /**
     * Works through the queue one url at a time, head first.
     */
    private void processQueue() {
        // The busy flag stops a second call from starting another download alongside the running
        // one.
        if (queueBusy) {
            return;
        }
        if (pendingUrls != null && pendingUrls.size() > 0) {
            DownloadHelper downloadHelper = new DownloadHelper();
            final String url = pendingUrls.get(0);
            DebugLog.logDebug("download  " + url);
            final String musicName = SystemUtils.getHashedFileName(url);
            File tempFile = new File(FileUtils.getMusicDir(), musicName + ".temp");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            downloadHelper.download(
                    MsApplication.getAppComponent().getHttpRepository(),
                    url, new DownloadCallback(FileUtils.getMusicDir(), musicName + ".temp", false) {
                        @Override
                        public void onStart() {
                            queueBusy = true;
                        }

                        @Override
                        public void onSuccess(Object response) {
                            super.writeToFile((ResponseBody) response);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Failure neither removes the head nor continues. The url stays first
                            // and is retried on the next processQueue call.
                            queueBusy = false;
                        }

                        @Override
                        public void onComplete() {
                            queueBusy = false;
                            // The head is removed only after it completes.
                            if (pendingUrls.size() > 0) {
                                pendingUrls.remove(0);
                            }
                            File tempFile = new File(FileUtils.getMusicDir(), musicName + ".temp");
                            if (tempFile.exists()) {
                                File musicFile = new File(FileUtils.getMusicDir(), musicName);
                                tempFile.renameTo(musicFile);
                            }
                            // Continues with the next url until the queue is empty.
                            processQueue();
                        }

                        @Override
                        public void onProgress(long progress, long total) {

                        }

                        public void writeToFile(ResponseBody body) {
                        }
                    });
        }
    }
}
