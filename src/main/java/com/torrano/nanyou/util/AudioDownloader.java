package com.torrano.nanyou.util;

import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.db.AudioMsgDB;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Singleton that downloads queued audio messages one at a time. Each file is saved in the audio
 * dynamic dir, named by FileNameUtils.encrypt(fileUrl), and that path is written back to the row.
 */
public class AudioDownloader {
    /**
     * Holder idiom: the JVM creates the instance on the first getInstance() call.
     */
    private static class InstanceHolder {
        static AudioDownloader instance = new AudioDownloader();
    }

    public static AudioDownloader getInstance() {
        return InstanceHolder.instance;
    }

    private final OkHttpClient httpClient = new OkHttpClient();
    private final List<AudioMsgDB> pendingQueue = new ArrayList<>();
    /**
     * True while a request is in flight; it keeps requests to one at a time.
     */
    boolean downloading = false;

    private AudioDownloader() {
    }

    /**
     * Passing null adds nothing and only starts the queue head if idle; onResponse uses this to
     * chain. The head stays in the list until its request completes.
     */
    public synchronized void enqueueDownload(AudioMsgDB db) {
        if (db != null) pendingQueue.add(db);
        if (pendingQueue.size() > 0 && downloading == false) {
            downloading = true;
            AudioMsgDB audioMsgDB = pendingQueue.get(0);
            Request request = new Request.Builder().url(audioMsgDB.fileUrl).build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    synchronized (AudioDownloader.this) {
                        downloading = false;
                        pendingQueue.remove(0);
                    }
                    enqueueDownload(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    AudioMsgDB audioMsgDB;
                    synchronized (AudioDownloader.this) {
                        audioMsgDB = pendingQueue.get(0);
                    }
                    if (response.isSuccessful()) {
                        saveResponseBody(response.body()
                                , FileUtils.getAudioDynamicDir()
                                , FileNameUtils.encrypt(audioMsgDB.fileUrl));
                        // Built from the same dir and encrypted name as saveResponseBody uses, so the
                        // stored path points at the written file.
                        File saved = new File(FileUtils.getAudioDynamicDir(), FileNameUtils.encrypt(audioMsgDB.fileUrl));
                        if (saved.exists()) {
                            audioMsgDB.fileLocal = saved.getAbsolutePath();
                            GreenDaoManager.getInstance().getAudioMsgDBDao().update(audioMsgDB);
                        }
                    }
                    response.close();
                    synchronized (AudioDownloader.this) {
                        // Cleared before the recursive call below, otherwise the next item would never
                        // start.
                        downloading = false;
                        pendingQueue.remove(0);
                    }
                    // 继续下载队列中的下一个
                    enqueueDownload(null);
                }
            });
        }
    }

    /**
     * Streams the body in 2 KB chunks, creating the directory if missing and overwriting any
     * same-named file. Errors are logged and a partly written file is deleted, so the caller can
     * check that the file exists.
     */
    public void saveResponseBody(ResponseBody body, String dirFile, String name) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            File file = new File(dirFile);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, name);
            fos = new FileOutputStream(file);
            // Only len bytes are written, since the last read may fill the buffer partly.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            new File(dirFile, name).delete();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
