/*
 * Downloads an APK from the URL in the start intent's "url" extra into the APK directory, then
 * renames it with ".apk" appended. An UpdateEvent on RxBus reports success with that path, or
 * failure with a null path. isDownloading lets one download run at a time, and later start
 * requests are dropped until it ends.
 */
package com.torrano.nanyou.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.event.UpdateEvent;
import com.torrano.nanyou.module.http.api.DownloadCallback;
import com.torrano.nanyou.module.http.api.DownloadHelper;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.rx.RxBus;

import java.io.File;

import okhttp3.ResponseBody;

public class UpdateService extends Service {

    private boolean isDownloading;

    public UpdateService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            downloadApk(intent.getStringExtra("url"));
        }
        // A sticky restart may deliver a null intent, which the check above skips.
        return START_STICKY;
    }

    private void downloadApk(String url) {
        // isDownloading is set here, before the request starts, so a second request is blocked
        // until this one ends.
        if (isDownloading || TextUtils.isEmpty(url)) {
            return;
        }
        isDownloading = true;
        // Any earlier file with the same name is removed so the new download starts from an empty
        // target.
        File oldFile = new File(FileUtils.getApkDir(), FileNameUtils.getFileName(url));
        if (oldFile.exists()) {
            oldFile.delete();
        }
        new DownloadHelper().download(MsApplication.getAppComponent().getHttpRepository(), url, new DownloadCallback(FileUtils.getApkDir(), FileNameUtils.getFileName(url), true) {
            @Override
            public void onSuccess(Object o) {
                // Calls the parent's writeToFile through super, because the writeToFile declared
                // below in this callback has an empty body.
                super.writeToFile((ResponseBody) o);
            }

            @Override
            public void onProgress(long progress, long total) {
                LogUtils2.logDebug("下载==progress    " + progress + "    total   " + total);
            }

            @Override
            public void onStart() {
                isDownloading = true;
            }

            @Override
            public void onComplete() {
                isDownloading = false;
                File result = new File(FileUtils.getApkDir(), FileNameUtils.getFileName(url));
                File file = new File(FileUtils.getApkDir(), FileNameUtils.getFileName(url) + ".apk");
                // The event carries the renamed path; the result of renameTo is not checked.
                result.renameTo(file);
                RxBus.getInstance().post(new UpdateEvent(true, file.getAbsolutePath()));
            }

            @Override
            public void onFailure(Throwable e) {
                isDownloading = false;
                LogUtils2.logDebug("下载==failure    " + e);
                RxBus.getInstance().post(new UpdateEvent(false, null));
            }

            public void writeToFile(ResponseBody body) {
            }

        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
