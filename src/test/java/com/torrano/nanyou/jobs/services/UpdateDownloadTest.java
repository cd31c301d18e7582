package com.torrano.nanyou.jobs.services;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertArrayEquals;

import android.content.Intent;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.UpdateBean;
import com.torrano.nanyou.module.event.UpdateEvent;
import com.torrano.nanyou.module.event.MusicEffEvent;
import com.torrano.nanyou.service.PatchService;
import com.torrano.nanyou.service.UpdateService;
import com.torrano.nanyou.util.rx.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** B9: UpdateService saves the package the upgrade record names; PatchService saves call music, at once or queued. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    @Test
    public void theUpgradePackageIsSavedAndAnnounced() throws Exception {
        Jobs.user("13915150321");
        UpdateBean upgrade = MsApplication.getAppComponent().getApiService().getAppUpgrade().blockingFirst().getData();
        AtomicReference<UpdateEvent> done = new AtomicReference<>();
        io.reactivex.disposables.Disposable d = RxBus.getInstance().toFlowable(UpdateEvent.class).subscribe(done::set);
        Robolectric.buildService(UpdateService.class, new Intent().putExtra("url", upgrade.apkUrl)).create().startCommand(0, 1);
        TestApp.waitUntil("update downloaded", () -> done.get() != null);
        d.dispose();
        File apk = new File(done.get().filePath);
        assertTrue(apk.getName().endsWith(".apk"));
        String body = new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("\"appver\":\"" + upgrade.appver + "\""));
    }

    @Test
    public void callMusicIsSavedAtOnceOrWhenTheQueueIsStarted() throws Exception {
        Jobs.user("13915150322");
        String url = MsApplication.getAppComponent().getApiService().getBackgroundMusic("1").blockingFirst().getData().backgroundMusicList.get(0).musicUrl;
        byte[] served;
        try (InputStream in = new URL(url).openStream()) { served = in.readAllBytes(); }
        AtomicReference<MusicEffEvent> saved = new AtomicReference<>();
        io.reactivex.disposables.Disposable d = RxBus.getInstance().toFlowable(MusicEffEvent.class).subscribe(saved::set);
        org.robolectric.android.controller.ServiceController<PatchService> patch = Robolectric.buildService(PatchService.class).create();

        patch.withIntent(new Intent().putExtra("url", url).putExtra("fileType", 3).putExtra("late", true)).startCommand(0, 1);
        Jobs.idle();
        assertNull(saved.get());
        patch.withIntent(new Intent().putExtra("startDown", true)).startCommand(0, 2);
        File music = new File(com.torrano.nanyou.util.FileUtils.getMusicDir(), com.torrano.nanyou.util.SystemUtils.getHashedFileName(url));
        TestApp.waitUntil("queued music saved", music::exists); // the queue saves quietly: the call screen looks for the file
        assertArrayEquals(served, Files.readAllBytes(music.toPath()));
        assertTrue(music.delete());

        patch.withIntent(new Intent().putExtra("url", url).putExtra("fileType", 3)).startCommand(0, 3);
        TestApp.waitUntil("music saved", () -> saved.get() != null);
        d.dispose();
        assertEquals(music.getAbsolutePath(), saved.get().filePath);
        assertArrayEquals(served, Files.readAllBytes(music.toPath()));
    }
}
