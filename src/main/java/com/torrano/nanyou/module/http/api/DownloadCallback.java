/*
 * Writes a downloaded response body to savePath/fileName and hands progress to the subclass's
 * abstract hooks. When the constructor is asked to, it subscribes to ProgressEvent on the shared
 * RxBus, keyed by this instance. Each byte count posted while a body is read then reaches
 * onProgress and is posted again as a FileLoadEvent. writeToFile drops that subscription when it
 * ends, so a later write needs subscribeProgress called again.
 */
package com.torrano.nanyou.module.http.api;

import android.util.Log;

import com.torrano.nanyou.module.bean.ProgressEvent;
import com.torrano.nanyou.module.event.FileLoadEvent;
import com.torrano.nanyou.util.rx.RxBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class DownloadCallback<T> {
    private String savePath;
    private String fileName;

    public abstract void onStart();

    /**
     * 当前下载进度数据
     */
    public abstract void onProgress(long currentLength, long totalLength);

    /**
     * 下载完成
     */
    public abstract void onSuccess(T responseBody);

    /**
     * 下载失败回调
     */
    public abstract void onFailure(Throwable throwable);

    /**
     * 下载完成
     */
    public abstract void onComplete();

    public DownloadCallback(@NonNull String savePath, @NonNull String fileName, boolean subscribeFileLoad){
        this.savePath = savePath;
        this.fileName = fileName;

        // With false, this class never drives onProgress unless subscribeProgress is called later.
        if (subscribeFileLoad){
            subscribeProgress();
        }
    }

    /**
     * 读取下载数据到本地
     */
    public void writeToFile(@NonNull ResponseBody body) {
        // Both streams start as null so the finally block closes only what was opened.
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            byte[] buffer = new byte[2048];
            int len = 0;
            inputStream = body.byteStream();

            File dir = new File(savePath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked; if the directory is still missing, the
                // FileOutputStream below throws FileNotFoundException.
                dir.mkdirs();
            }

            File mp3 = new File(dir, fileName);
            fileOutputStream = new FileOutputStream(mp3);
            // read returns -1 only at end of stream, and each pass writes just the len bytes
            // filled. For example, a 4596-byte body gives 2048, 2048, then 500.
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Errors go to onFailure and are not rethrown, so the stream in DownloadHelper carries
            // on to onNext and does not retry for them.
            onFailure(e);
        } catch (IOException e) {
            e.printStackTrace();
            onFailure(e);
        } finally {
            // The progress subscription is removed whether or not the whole body was written.
            unsubscribeProgress();
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                Log.e("saveFile", e.getMessage());
            }
        }
    }

    public void subscribeProgress(){
        // The error consumer is empty, so an exception thrown in the handler ends this
        // subscription with nothing reported.
        Disposable disposable = RxBus.getInstance().subscribeWithError(ProgressEvent.class, new Consumer<ProgressEvent>() {
            @Override
            public void accept(@NonNull ProgressEvent progressEvent) throws Exception {
                DownloadCallback.this.onProgress(progressEvent.getBytesLoaded(), progressEvent.getTotal());
                RxBus.getInstance().post(new FileLoadEvent(progressEvent.getTotal(), progressEvent.getBytesLoaded()));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });

        // Kept under this instance as key so that unsubscribeProgress can dispose it.
        RxBus.getInstance().addDisposable(this, disposable);
    }

    public void unsubscribeProgress() {
        RxBus.getInstance().removeDisposable(this);
    }
}
