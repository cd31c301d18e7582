package com.torrano.nanyou.jobs.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.main.activity.StartPathTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shared steps for this package's job tests. */
final class Jobs {
    private Jobs() {}

    /** A fresh account made through the app's own calls, left logged in. */
    static String user(String phone) { return StartPathTest.register(phone, "abc123"); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** The next started screen of the given class (others started before it are passed over). */
    static Intent next(Class<? extends Activity> expected) {
        return StartPathTest.next(expected);
    }

    static <T extends Dialog> T dialog(Class<T> type) {
        return TestApp.dialog(type);
    }

    /** A small picture on disk, as a gallery or camera would hand one back. */
    static String picture(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f.getAbsolutePath();
    }
}
