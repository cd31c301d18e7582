package com.torrano.nanyou.jobs.services;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertArrayEquals;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.UpdateBean;
import com.torrano.nanyou.module.event.UpdateEvent;
import com.torrano.nanyou.module.event.MusicEffEvent;
import com.torrano.nanyou.service.PatchService;
import com.torrano.nanyou.service.UpdateService;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.util.rx.RxBus;
import com.ms.baselibrary.widget.dialog.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** The main screen's update dialog fetches the newer release the server offers; PatchService saves call music, at once or queued. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class UpdateDownloadTest {

    @Test
    public void theMainScreensUpdateDialogSavesTheNewerPackage() throws Exception {
        Jobs.user("13915150321");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.1"; // an older build than the server's
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateBean upgrade = MsApplication.getAppComponent().getApiService().getAppUpgrade().blockingFirst().getData();
        Robolectric.buildActivity(MainActivity.class).setup();
        CommonDialog[] offer = new CommonDialog[1];
        TestApp.waitUntil("update offered", () -> (offer[0] = (CommonDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CommonDialog && d.findViewById(R.id.pg_dialog) != null).findFirst().orElse(null)) != null);
        com.torrano.nanyou.jobs.home.Users.tap(offer[0].getWindow().getDecorView(), "立即更新");
        Jobs.idle();
        Intent download = shadowOf(app).getAllStartedServices().stream()
                .filter(i -> UpdateService.class.getName().equals(i.getComponent().getClassName())).findFirst().orElse(null);
        assertEquals(upgrade.apkUrl, download == null ? "no download started" : download.getStringExtra("url"));

        AtomicReference<UpdateEvent> done = new AtomicReference<>();
        io.reactivex.disposables.Disposable d = RxBus.getInstance().toFlowable(UpdateEvent.class).subscribe(done::set);
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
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
