package com.torrano.nanyou.jobs.home2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.module.bean.LabelCustomer;
import com.torrano.nanyou.ui.main.activity.ChooseTagActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.video.activity.EditVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

/** P12: a recorded video, with a frame of it for its cover, is compressed, uploaded and sent as a label application. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class LabelApplyTest {

    @Test
    public void aVideoIsCompressedUploadedAndItsLabelApplicationStored() throws Exception {
        Users.signIn("13911120101");
        // the recorder's clip: 2 s, 10 frames a second, made by ffmpeg; the host's retriever knows its length
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        TestApp.ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=size=96x96:rate=10:duration=2", "-pix_fmt", "yuv420p", clip.getPath());
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");

        // as the preview's "next" opens the editor; its publish button takes the cover frame and opens the labels
        EditVideoActivity edit = Robolectric.buildActivity(EditVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class).putExtra("videoPath", clip.getPath())).setup().get();
        edit.findViewById(R.id.btn_set_pub).performClick();
        ChooseTagActivity choose = Robolectric.buildActivity(ChooseTagActivity.class, StartPathTest.next(ChooseTagActivity.class)).setup().get();
        View root = choose.findViewById(android.R.id.content);
        TestApp.waitUntil("labels", () -> TestApp.find(root, "Dancer") != null);
        ((View) TestApp.find(root, "Dancer").getParent()).performClick();
        choose.findViewById(R.id.btn_submit).performClick();
        TestApp.waitUntil("application sent", choose::isFinishing);

        LabelCustomer stored = Users.api().getLabelInfo().blockingFirst().getData();
        assertEquals("Dancer", stored.labelName);
        assertTrue(stored.labelApplyVideoCoverUrl, stored.labelApplyVideoCoverUrl.startsWith(TestApp.serverUrl()));
        // the stored video is the compressed one: H.264 at 30 frames a second
        String served = TestApp.ffmpeg("-i", stored.labelApplyVideoUrl, "-f", "null", "-");
        assertTrue(served, served.contains("Video: h264") && served.contains("30 fps"));
    }
}
