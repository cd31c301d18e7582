package com.torrano.nanyou.jobs.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.LabelCustomer;
import com.torrano.nanyou.ui.main.activity.ChooseTagActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.mine.activity.VideoPreviewActivity;
import com.torrano.nanyou.ui.video.activity.EditVideoActivity;
import com.torrano.nanyou.ui.video.activity.VideoRecordActivity;
import com.torrano.nanyou.util.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A recorded video of at least 15 s, with a frame of it for its cover, is compressed, uploaded and sent as a label application. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelApplyTest {

    @Test
    public void aVideoIsCompressedUploadedAndItsLabelApplicationStored() throws Exception {
        Users.signIn("13911120101");
        // the recorder opens the preview when it stops: a clip under 15 s is refused, and the recorder opens again
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        VideoPreviewActivity refused = preview(recorder, "short.mp4", 2);
        assertEquals("视频时长太短", ShadowToast.getTextOfLatestToast());
        recorder = Robolectric.buildActivity(VideoRecordActivity.class, StartPathTest.next(VideoRecordActivity.class)).setup().get();
        assertTrue(refused.isFinishing());

        // a 16 s clip stays; the preview's "next" opens the editor, whose publish button takes the cover frame and opens the labels
        VideoPreviewActivity preview = preview(recorder, "clip.mp4", 16);
        assertFalse(preview.isFinishing());
        preview.findViewById(R.id.iv_next).performClick();
        EditVideoActivity edit = Robolectric.buildActivity(EditVideoActivity.class, StartPathTest.next(EditVideoActivity.class)).setup().get();
        Users.tap(edit.getWindow().getDecorView(), "发布");
        ChooseTagActivity choose = Robolectric.buildActivity(ChooseTagActivity.class, StartPathTest.next(ChooseTagActivity.class)).setup().get();
        View root = choose.findViewById(android.R.id.content);
        TestApp.waitUntil("labels", () -> TestApp.find(root, "舞者") != null);
        ((View) TestApp.find(root, "舞者").getParent()).performClick();
        choose.findViewById(R.id.btn_submit).performClick();
        TestApp.waitUntil("application sent", choose::isFinishing);

        LabelCustomer stored = Users.api().getLabelInfo().blockingFirst().getData();
        assertEquals("舞者", stored.labelName);
        assertTrue(stored.labelApplyVideoCoverUrl, stored.labelApplyVideoCoverUrl.startsWith(TestApp.serverUrl()));
        // the stored video, fetched whole (the server answers no ranges), is the compressed one: H.264 at 30 frames a second
        File got = new File(RuntimeEnvironment.getApplication().getCacheDir(), "served.mp4");
        try (java.io.InputStream in = new java.net.URL(stored.labelApplyVideoUrl).openStream()) { java.nio.file.Files.copy(in, got.toPath()); }
        String served = TestApp.ffmpeg("-i", got.getPath(), "-f", "null", "-");
        assertTrue(served, served.contains("Video: h264") && served.contains("30 fps"));
    }

    /** The finger on the editor's strip half way along a 16 s clip chooses its frame at 8 s, and 发布 takes that frame for the cover. */
    @Test
    public void theFrameChosenOnTheStripIsTheCover() throws Exception {
        Users.signIn("13911120102");
        VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        preview(recorder, "strip.mp4", 16).findViewById(R.id.iv_next).performClick();
        EditVideoActivity edit = Robolectric.buildActivity(EditVideoActivity.class, StartPathTest.next(EditVideoActivity.class)).setup().get();
        View strip = edit.findViewById(R.id.ll_img_container);
        float half = SystemUtils.getScreenWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, half, 0, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, half, 0, 0));
        Users.tap(edit.getWindow().getDecorView(), "发布");
        Intent labels = StartPathTest.next(ChooseTagActivity.class);

        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "strip.mp4");
        File atEight = new File(RuntimeEnvironment.getApplication().getCacheDir(), "at8.jpeg");
        TestApp.ffmpeg("-y", "-ss", "8.0", "-i", clip.getPath(), "-vframes", "1", "-f", "image2", atEight.getPath());
        assertArrayEquals(java.nio.file.Files.readAllBytes(atEight.toPath()),
                java.nio.file.Files.readAllBytes(new File(labels.getStringExtra("imageThumb")).toPath()));
    }

    /** The recorder's clip of the given seconds, 10 frames a second, made by ffmpeg (the host's retriever is told its length), opened in the preview as the recorder opens it. */
    private static VideoPreviewActivity preview(VideoRecordActivity recorder, String name, int seconds) throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        TestApp.ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=size=96x96:rate=10:duration=" + seconds, "-pix_fmt", "yuv420p", clip.getPath());
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        VideoPreviewActivity.start(recorder, clip.getPath(), seconds * 1000);
        return Robolectric.buildActivity(VideoPreviewActivity.class, StartPathTest.next(VideoPreviewActivity.class)).setup().get();
    }
}
