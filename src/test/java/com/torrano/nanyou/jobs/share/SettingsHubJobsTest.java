package com.torrano.nanyou.jobs.share;

import static com.torrano.nanyou.jobs.share.Jobs.api;
import static com.torrano.nanyou.jobs.share.Jobs.click;
import static com.torrano.nanyou.jobs.share.Jobs.dialogWith;
import static com.torrano.nanyou.jobs.share.Jobs.next;
import static com.torrano.nanyou.jobs.share.Jobs.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.setting.activity.AboutActivity;
import com.torrano.nanyou.ui.setting.activity.SettingActivity;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.widget.dialog.PermissionDialog;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The settings hub (call log, cache), the about page (agreements and the update check), granting the app's permissions on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubJobsTest {

    @After
    public void forgetStoredUsers() {
        Jobs.forgetStoredUsers();
    }

    /** Whether a user sees the text on the screen after 100 ms of frames: shown, with an on-screen rect, and the topmost view at its middle. */
    static boolean seen(View screen, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        View v = Users.withText(screen, text), top = screen;
        Rect r = new Rect();
        if (v == null || !v.isShown() || !v.getGlobalVisibleRect(r) || r.isEmpty()) return false;
        for (boolean deeper = true; deeper && top instanceof ViewGroup; ) {
            deeper = false;
            for (int i = ((ViewGroup) top).getChildCount() - 1; i >= 0 && !deeper; i--) {
                View c = ((ViewGroup) top).getChildAt(i);
                Rect cr = new Rect();
                if (c.getVisibility() == View.VISIBLE && c.getGlobalVisibleRect(cr) && cr.contains(r.centerX(), r.centerY())) { top = c; deeper = true; }
            }
        }
        return top == v;
    }

    /** As a user goes: the Messages tab lists a call; Settings → clear the call log → 确定; the tab's call list then shows none of it. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void clearTheCallLogAndTheCacheFromTheSettings() throws Exception {
        String other = StartPathTest.register("13910101101", "abc123");
        String me = StartPathTest.register("13910101102", "abc123");
        api().getVideoChannelKey(me, other, "", "").blockingFirst();
        File cached = new File(FileUtils.getCacheDir2(), "old.log");
        assertTrue(cached.createNewFile());
        MsApplication.updateCustomerInfo(api().findCustomerInfo(me).blockingFirst().getData());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        Users.tap(screen, "消息");
        Users.tap(screen, "通话");
        TestApp.waitUntil("the call listed", () -> seen(screen, "n1101"));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Users.tap(settings.getWindow().getDecorView(), "清空通话记录");
        Users.tap(dialogWith(settings.getString(R.string.ensure_clear_call)).getWindow().getDecorView(), settings.getString(R.string.txt_ensure));
        TestApp.waitUntil("call log cleared", () -> api().getCallRecords("0").blockingFirst().getData().videoCallRecordList.isEmpty());
        TestApp.waitUntil("no records shown", () -> TestApp.texts(screen).contains("无记录..."));
        assertFalse("a cleared call is still shown", seen(screen, "n1101"));
        click(settings, R.id.rl_clear_cache);
        click(dialogWith(settings.getString(R.string.ensure_clear_cache)).findViewById(R.id.dialog_positive));
        assertFalse(cached.exists());
    }

    @Test
    public void aboutOpensTheAgreementAndFindsNoNewerVersion() {
        StartPathTest.register("13910101201", "abc123");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView protocol = about.findViewById(R.id.tv_protocol);
        TestApp.waitUntil("agreement links", () -> protocol.getText() instanceof Spanned);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        assertEquals(TestApp.serverUrl() + "page/agreement", next(WebViewActivity.class).getStringExtra("url"));
        com.torrano.nanyou.jobs.home.Users.tap(about.getWindow().getDecorView(), "检查更新");
        waitToast(about.getString(R.string.Is_the_latest_version));
    }

    @Test
    public void grantingThePermissionsReadsTheDevice() {
        StartPathTest.register("13910101301", "abc123");
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "h10-phone-y11");
        MsApplication.deviceId = "";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog[] asked = new Dialog[1];
        TestApp.waitUntil("permission dialog", () -> (asked[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PermissionDialog).findFirst().orElse(null)) != null);
        click(asked[0].findViewById(R.id.btn_open));
        assertFalse(asked[0].isShowing());
        assertEquals("h10-phone-y11", MsApplication.deviceId);
        assertTrue(MsApplication.getSharedPrefs().getBooleanWithDefault("isRequestPermission", false));
    }
}
