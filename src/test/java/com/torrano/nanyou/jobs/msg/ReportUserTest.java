package com.torrano.nanyou.jobs.msg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.main.activity.ComplainForMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Reporting a user with screenshots, reached from the chat menu with her id. */
@RunWith(RobolectricTestRunner.class)
public class ReportUserTest {

    static ComplainForMainActivity report(String her) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ComplainForMainActivity.class).putExtra("customId", her);
        ComplainForMainActivity a = Robolectric.buildActivity(ComplainForMainActivity.class, i).setup().get();
        TestApp.waitUntil("report types", () -> Msgs.find(a.findViewById(R.id.flowLayout), "诈骗") != null);
        return a;
    }

    static void chooseType(ComplainForMainActivity a, String type) {
        Msgs.tap((View) Msgs.find(a.findViewById(R.id.flowLayout), type).getParent());
    }

    /** Taps the add tile and hands back a screenshot as the picker does. */
    static void addScreenshot(ComplainForMainActivity a, String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xffcc3366);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        RecyclerView pics = a.findViewById(R.id.complain_recycler);
        Msgs.layout(pics);
        pics.getChildAt(pics.getChildCount() - 1).findViewById(R.id.item_album_iv).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> album = new ArrayList<>();
        album.add(f.getAbsolutePath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("album", album));
        Msgs.idle();
    }

    static void submit(ComplainForMainActivity a) {
        ShadowToast.reset();
        Msgs.tap(a.findViewById(R.id.btn_submit));
    }

    @Test
    public void aReportWithAScreenshotIsSentAndBlocksHer() throws Exception {
        String her = Msgs.user(11);
        Msgs.user(12);
        ComplainForMainActivity a = report(her);
        chooseType(a, "诈骗");
        ((EditText) a.findViewById(R.id.edt_content)).setText("asked me for money");
        addScreenshot(a, "r1");
        submit(a);
        TestApp.waitUntil("report sent", () -> ShadowToast.getTextOfLatestToast() != null || (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && Msgs.find(Msgs.dialog(), "举报成功") != null));
        assertNull(ShadowToast.getTextOfLatestToast());
        Msgs.click(Msgs.dialog(), a.getString(R.string.ensure));
        assertTrue(a.isFinishing());
        assertEquals(3, Msgs.relation(her));
    }

    @Test
    public void aReportNeedsATypeAndAScreenshotAndMayLeaveHerUnblocked() throws Exception {
        String her = Msgs.user(13);
        Msgs.user(14);
        ComplainForMainActivity a = report(her);
        addScreenshot(a, "r2");
        submit(a);
        assertEquals("请选择举报类型!", ShadowToast.getTextOfLatestToast());

        a = report(her);
        chooseType(a, "垃圾广告");
        submit(a);
        assertEquals("请提供相关图片信息!", ShadowToast.getTextOfLatestToast());

        Msgs.tap(a.findViewById(R.id.sbtn_add_black));
        addScreenshot(a, "r3");
        addScreenshot(a, "r4");
        addScreenshot(a, "r5");
        RecyclerView pics = a.findViewById(R.id.complain_recycler);
        Msgs.layout(pics);
        assertEquals(3, pics.getAdapter().getItemCount());
        submit(a);
        ComplainForMainActivity done = a;
        TestApp.waitUntil("report sent", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && Msgs.find(Msgs.dialog(), "举报成功") != null);
        assertEquals(0, Msgs.relation(her));
        Msgs.click(Msgs.dialog(), done.getString(R.string.ensure));
    }
}
