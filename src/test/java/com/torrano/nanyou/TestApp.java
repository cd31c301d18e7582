package com.torrano.nanyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.service.PlayerService;
import com.torrano.nanyou.stubserver.StubServer;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.rx.RxBus;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app as the manifest starts it, pointed through its base-URL setting at the replacement
 * server on 127.0.0.1 (one server for the whole run, or the one that -Dserver names).
 */
public class TestApp extends MsApplication {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                File state = Files.createTempDirectory("stubserver").toFile();
                server = StubServer.start(0, state);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static String serverUrl() {
        String given = System.getProperty("server");
        return given != null && !given.isEmpty() ? given : "http://127.0.0.1:" + server().port() + "/";
    }

    /** The last SMS code the server sent to a phone: from this run's server, or from the state folder of the one that
     *  -Dserver names (-Dstate, by default the README's target/stubserver-state). */
    public static String smsCode(String phone) {
        String given = System.getProperty("server");
        if (given == null || given.isEmpty()) return server().lastSmsCode(phone);
        try {
            return StubServer.lastSmsCode(new File(System.getProperty("state", "target/stubserver-state")), phone);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        // Each test starts the app anew: no call going on, no work of an earlier test still running
        // in the background, and no screen of an earlier test listening on the event bus.
        userToken = "";
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        try {
            java.lang.reflect.Field bus = RxBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(RxBus.getInstance(), io.reactivex.processors.PublishProcessor.create().toSerialized());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MsLivePrefs prefs = MsLivePrefs.getInstance(this);
        prefs.putString("url_formal", serverUrl());
        super.onCreate();
        // The host binds services to no one: hand the player service's binder to its callers.
        PlayerService player = Robolectric.buildService(PlayerService.class).create().get();
        Intent intent = new Intent(this, PlayerService.class);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(this, PlayerService.class), player.onBind(intent));
        // The host plays no sound unless told what each raw sound holds.
        for (Field raw : R.raw.class.getFields()) {
            try {
                String uri = "android.resource://" + getPackageName() + "/" + raw.getInt(null);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, android.net.Uri.parse(uri)),
                        new ShadowMediaPlayer.MediaInfo(1000, 0));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void onTerminate() {
        // The test is over. The screen's calls still under way come back while this app exists (the
        // host runs the next test's first frames before it creates the next app); then the delayed
        // and background work ends, while this test's user is still the one signed in.
        drain(300);
        io.reactivex.schedulers.Schedulers.shutdown();
        drain(60);
        super.onTerminate();
    }

    private static void drain(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            } catch (InterruptedException | RuntimeException e) {
                // What lands after the test's end is no part of it: shown, not failed on.
                e.printStackTrace();
            }
        }
    }

    /** Runs the main looper until the condition holds, as the app's background calls come back. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the steps and hands back the lines that were printed meanwhile: this run's server prints one for each request
     *  ("POST /customer/login -> 0"). They are still shown. */
    public static List<String> serverLines(Runnable steps) {
        java.io.PrintStream out = System.out;
        List<String> lines = java.util.Collections.synchronizedList(new ArrayList<>());
        System.setOut(new java.io.PrintStream(out, true) {
            @Override
            public void println(String line) {
                lines.add(line);
                super.println(line);
            }
        });
        try {
            steps.run();
        } finally {
            System.setOut(out);
        }
        return lines;
    }

    /** Runs Debian's ffmpeg with the arguments and hands back what it printed (a file's length, streams and levels). */
    public static String ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(java.util.Arrays.asList("ffmpeg", "-hide_banner", "-nostdin"));
        cmd.addAll(java.util.Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new AssertionError(String.join(" ", cmd) + "\n" + out);
        return out;
    }

    /** The texts of the visible views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The visible view under a view whose text is exactly the given words, or null. */
    public static View find(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), words);
            if (f != null) return f;
        }
        return null;
    }

    /** The first view of the given type under a view (the view itself included), or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** Waits for a showing dialog of the given class; the latest shown one. */
    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T dialog(Class<T> type) {
        Dialog[] d = new Dialog[1];
        waitUntil(type.getSimpleName(), () -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) if (type.isInstance(x) && x.isShowing()) d[0] = x;
            return d[0] != null;
        });
        return (T) d[0];
    }
}
