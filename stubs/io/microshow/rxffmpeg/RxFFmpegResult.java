// Stand-in for RxFFmpeg: the subscriber of a command run, reporting finish or an error message.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegResult extends DisposableSubscriber<Integer> {
    public abstract void onFinish();

    public void onError(String message) {
    }

    @Override
    public void onNext(Integer progress) {
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
