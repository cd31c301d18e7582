/*
 * Wraps a ResponseBody so that reading it reports progress. source() builds one buffered source
 * over a counting ForwardingSource on first use and returns the same one on later calls. Each read
 * posts a ProgressEvent with the content length and the running byte total on the shared RxBus,
 * where DownloadCallback turns it into onProgress.
 */
package com.torrano.nanyou.module.http.api;

import com.torrano.nanyou.module.bean.ProgressEvent;
import com.torrano.nanyou.util.rx.RxBus;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody){
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if(bufferedSource == null){
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }

        return bufferedSource;
    }

    private Source wrapSource(Source source){
        return new ForwardingSource(source) {
            long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // At end of stream read returns -1, which adds nothing, but an event is still
                // posted, so the last event repeats the final total. contentLength is -1 when the
                // length is unknown.
                bytesRead += read == -1 ? 0 : read;

                RxBus.getInstance().post(new ProgressEvent(contentLength(), bytesRead));

                return read;
            }
        };
    }
}
