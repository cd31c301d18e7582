/*
 * Runs a download from HttpRepository through a DownloadCallback. The body is written to disk on
 * an io thread, then the callbacks run on the main thread. onStart fires on subscribe, onSuccess
 * after the file write, then onComplete. Request errors reach onFailure as an ApiException.
 */
package com.torrano.nanyou.module.http.api;

import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.module.http.exception.RetryWithDelay;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class DownloadHelper {

    public void download(HttpRepository repository, String url, DownloadCallback<ResponseBody> downloadCallback) {
        repository.downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(@NonNull ResponseBody body) throws Exception {
                        // This runs before onNext, so the body stream has already been read to its
                        // end when onSuccess receives it.
                        downloadCallback.writeToFile(body);
                    }
                })
                .retryWhen(new RetryWithDelay(1, 800))
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribeWith(new LoadingSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        downloadCallback.onSuccess(responseBody);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        downloadCallback.onStart();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        downloadCallback.onFailure(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        downloadCallback.onComplete();
                    }
                });
    }
}
