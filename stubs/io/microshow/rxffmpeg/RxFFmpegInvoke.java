// Stand-in for RxFFmpeg, handing on to Debian's ffmpeg (package ffmpeg): a command (its first word "ffmpeg") runs as that program with the command's arguments; exit 0 ends in onFinish, any other in an error with ffmpeg's last line.
package io.microshow.rxffmpeg;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke instance = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return instance;
    }

    public Flowable<Integer> runCommandRxJava(final String[] command) {
        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> emitter) {
                try {
                    run(Arrays.asList(command));
                    emitter.onNext(100);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static void run(List<String> args) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
        p.getOutputStream().close(); // no answers to its questions: an output that exists without -y is kept
        String[] lines = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim().split("\n");
        int exit = p.waitFor();
        if (exit != 0) throw new IOException("ffmpeg exited with " + exit + ": " + lines[lines.length - 1]);
    }
}
