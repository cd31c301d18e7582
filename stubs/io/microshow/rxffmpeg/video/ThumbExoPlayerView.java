// Stand-in for RxFFmpeg's thumbnail view: takes count frames, interval seconds apart, with MediaMetadataRetriever, saves them as JPEG in the cache and reports each one.
package io.microshow.rxffmpeg.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;

public class ThumbExoPlayerView extends FrameLayout {
    public interface IThumbCallback {
        void thumbCallback(String path, int index);
    }

    public ThumbExoPlayerView(Context context) {
        super(context);
    }

    public ThumbExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbExoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDataSource(final String path, final int interval, final int count, final IThumbCallback callback) {
        final File dir = new File(getContext().getCacheDir(), "thumbs");
        dir.mkdirs();
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever r = new MediaMetadataRetriever();
                try {
                    r.setDataSource(path);
                    for (int i = 0; i < count; i++) {
                        Bitmap frame = r.getFrameAtTime(i * (long) interval * 1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame == null) continue;
                        File f = new File(dir, "thumb_" + i + ".jpg");
                        try (FileOutputStream out = new FileOutputStream(f)) {
                            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        }
                        if (callback != null) callback.thumbCallback(f.getAbsolutePath(), i);
                    }
                } catch (Exception ignored) {
                } finally {
                    try {
                        r.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }, "thumbs").start();
    }
}
