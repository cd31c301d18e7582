/*
 * Downloads a file over HTTP on a background thread and reports the outcome to a
 * DownloadListener2. doInBackground passes its two strings to downloadFile, which streams the
 * response body into the given path. downloadFile returns that File, or null on a non-200 reply,
 * on an exception or after setRunning(false). onPostExecute hands the result to onFileReady, which
 * on success creates a marker file named after the download plus ".ok" in the same folder and then
 * calls onDownloadSuccess, and on null calls onDownloadFailed.
 */
package com.torrano.nanyou.ui.trend.widget.audio_play_view;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到本地
 */
public class AudioDownloadTask extends AsyncTask<String, Long, File> {
    private DownloadListener2 listener;
    /**
     * Content length reported by the server; HttpURLConnection gives -1 when it is unknown, and
     * that -1 is passed on to onDownloadProgress as the total.
     */
    private long totalLength = 0;
    /**
     * Checked after each chunk is read; clearing it ends the loop, and downloadFile then returns
     * null and leaves the partial file on disk.
     */
    private boolean running = true;

    public AudioDownloadTask(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    protected File doInBackground(String... strings) {
        return downloadFile(strings);
    }

    @Override
    protected void onPostExecute(File result) {
        onFileReady(result);
    }

    /**
     * Expects strings[0] to be the local destination path and strings[1] the URL; with fewer than
     * two arguments the array access throws before the try block is reached.
     */
    protected File downloadFile(String... strings) {
        String path = strings[0];
        String strUrl = strings[1];
        BufferedInputStream stream = null;
        RandomAccessFile file = null;
        try {
            URL url = new URL(strUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(8000);
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Connection", "Keep-Alive");
            stream = new BufferedInputStream(connection.getInputStream());
            connection.connect();
            // 下载文件
            if (connection.getResponseCode() == 200) {
                totalLength = connection.getContentLength();
                file = new RandomAccessFile(new File(path), "rw");
                // The file is presized to the reported content length, or emptied when it is unknown, before writing.
                file.setLength(Math.max(totalLength, 0));
                long downloadLength = 0;
                int c = -1;
                byte[] buffer = new byte[2048];
                // The read comes before the running check, so a chunk read after cancellation is
                // dropped rather than written.
                while ((c = stream.read(buffer)) != -1 && running) {
                    file.write(buffer, 0, c);
                    downloadLength += c;
                    if (listener != null) {
                        // Runs on the worker thread once per chunk with the running byte count;
                        // for example, after three full 2048-byte reads it reports 6144.
                        listener.onDownloadProgress(downloadLength, totalLength);
                    }
                }
                if (!running) {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.d("DownloadAsyncTask", "下载出错" + e.getMessage());
            return null;
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                if (file != null) {
                    file.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new File(path);
    }


    protected void onFileReady(File file) {
        super.onPostExecute(file);
        if (file != null) {
            if (listener != null) {
                try {
                    Log.d("DownloadAsyncTask", "下载完成");
                    Log.d("DownloadAsyncTask", file.getName());
                    Log.d("DownloadAsyncTask", file.getParent());
                    Log.d("DownloadAsyncTask", "------------------------------");
                    // The marker is created only when a listener is set, e.g. "a.mp3.ok" beside
                    // "a.mp3"; a failure to create it is only printed, and onDownloadSuccess is
                    // still called.
                    File tipsFile = new File(file.getParent(), file.getName() + ".ok");
                    if (!tipsFile.exists()) {
                        Log.d("DownloadAsyncTask", "创建标记文件");
                        tipsFile.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                listener.onDownloadSuccess();
            }
        } else {
            if (listener != null) {
                listener.onDownloadFailed();
            }
        }
    }

    public interface DownloadListener2 {
        void onDownloadSuccess();

        void onDownloadProgress(long currentLength, long totalLength);

        void onDownloadFailed();
    }
}
