// Stand-in for RxFFmpeg (no ffmpeg binary here): a one-frame capture (-ss T -i IN -vframes 1 OUT.jpg) is done with MediaMetadataRetriever; any other command ends in an error.
package io.microshow.rxffmpeg;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

    private static void run(List<String> args) throws IOException {
        String out = args.get(args.size() - 1);
        int in = args.indexOf("-i");
        int frames = args.indexOf("-vframes");
        boolean jpeg = out.endsWith(".jpg") || out.endsWith(".jpeg");
        if (in < 0 || in + 1 >= args.size() || frames < 0 || !"1".equals(args.get(frames + 1)) || !jpeg) {
            throw new IOException("ffmpeg is not available for: " + String.join(" ", args));
        }
        File target = new File(out);
        if (target.exists() && !args.contains("-y")) throw new IOException(out + " already exists");
        int ss = args.indexOf("-ss");
        long timeUs = ss >= 0 ? (long) (Double.parseDouble(args.get(ss + 1)) * 1000000) : 0;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(args.get(in + 1));
            Bitmap frame = r.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) throw new IOException("no frame at " + timeUs + "us in " + args.get(in + 1));
            try (FileOutputStream fos = new FileOutputStream(target)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
        } catch (RuntimeException e) {
            throw new IOException(e);
        } finally {
            r.release();
        }
    }
}
