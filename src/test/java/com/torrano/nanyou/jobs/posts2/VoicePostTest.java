package com.torrano.nanyou.jobs.posts2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.ui.trend.activity.PublishAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Publishing a recorded voice post (T7), from the publish screen the recorder opens with its MP3.
 * The recording half can't run here: the native MP3 encoder's stand-in encodes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePostTest {

    @Test
    public void aRecordedClipIsUploadedAndPublishedAsAVoicePost() throws Exception {
        String me = P.user(801);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.temp.mp3");
        try (FileOutputStream out = new FileOutputStream(clip)) { out.write(new byte[2048]); }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // as AudioRecordActivity opens it through PublishAudioActivity.start once the MP3 is written
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PublishAudioActivity.class).putExtra("filePath", clip.getAbsolutePath())
                .putExtra("photoUrl", TestApp.serverUrl() + "static/topic/2.png").putExtra("time", 35).putExtra("keyWord", (String) null);
        PublishAudioActivity a = Robolectric.buildActivity(PublishAudioActivity.class, i).setup().get();
        P.idle();
        ((EditText) a.findViewById(R.id.edt_input)).setText("my first song");
        P.click(a.findViewById(R.id.btn_submit));
        TestApp.waitUntil("published", () -> P.find(P.dialog(), "好的") != null);
        P.click(P.dialog(), "好的");
        assertTrue(a.isFinishing());
        assertFalse(clip.exists());

        DynamicsEntity stored = P.own(me).get(0);
        assertEquals(2, stored.dynamicType);
        assertEquals("my first song", stored.dynamicText);
        assertEquals(35, stored.voiceTime);
        assertTrue(stored.voiceUrl, stored.voiceUrl != null && stored.voiceUrl.endsWith(".mp3"));
    }
}
