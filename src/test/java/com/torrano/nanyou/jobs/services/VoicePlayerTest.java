package com.torrano.nanyou.jobs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.OssUploadBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.service.PlayerService;
import com.torrano.nanyou.module.bean.AudioData;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.upload.ImageUploader;
import com.torrano.nanyou.util.upload.UploadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The player service streams a voice post from the server into its cache and plays, pauses and resumes it. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerTest {

    @Test
    public void aVoicePostIsCachedPlayedPausedAndResumed() throws Exception {
        Jobs.user("13915150371");
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice371.aac");
        byte[] bytes = new byte[120 * 1024];
        new java.util.Random(371).nextBytes(bytes);
        Files.write(voice.toPath(), bytes);
        AtomicReference<String> url = new AtomicReference<>();
        new ImageUploader().upload(Collections.singletonList(new OssUploadBean(voice.getAbsolutePath(), OssUploadBean.TYPE_USER_DYNAMIC_VOICE)), new UploadCallback() {
            @Override public void onComplete(List<OssUploadBean> ok, List<OssUploadBean> failed) { if (!ok.isEmpty()) url.set(ok.get(0).ossAbsPath); }
            @Override public void onError(ApiException e) { }
        });
        TestApp.waitUntil("voice uploaded", () -> url.get() != null);
        File cached = new File(FileUtils.getAudioDynamicDir(), SystemUtils.md5(url.get()));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(8000, 0));

        PlayerService player = Robolectric.buildService(PlayerService.class).create().get();
        player.play(new AudioData(url.get(), "", 8, false));
        TestApp.waitUntil("playing", () -> player.isActive() && player.isCurrentUrl(url.get()));
        TestApp.waitUntil("cached", () -> cached.length() == bytes.length);
        player.pause();
        assertTrue(player.isPaused());
        player.play(new AudioData(url.get(), "", 8, false));
        assertFalse(player.isPaused());
        assertEquals(bytes.length, cached.length());
    }
}
