package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.ui.mine.activity.ImageSelectActivity;
import com.torrano.nanyou.ui.trend.activity.ReleaseTrendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Publishing a text and photo post (T6) and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

    static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f.getAbsolutePath();
    }

    static ReleaseTrendActivity release() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ReleaseTrendActivity a = Robolectric.buildActivity(ReleaseTrendActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Taps the add tile and hands back the photo as the picker does. */
    static void addPhoto(ReleaseTrendActivity a, String path) {
        RecyclerView pics = a.findViewById(R.id.recycler_pic);
        Posts.layout(pics);
        pics.getChildAt(0).findViewById(R.id.item_album_iv).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> album = new ArrayList<>();
        album.add(path);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("album", album));
    }

    static void release(ReleaseTrendActivity a, String text) {
        ((EditText) a.findViewById(R.id.edt_content)).setText(text);
        a.findViewById(R.id.btn_release).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTextAndPhotoPostIsPublishedAndListedInMyPosts() throws Exception {
        String me = Posts.user(1);
        ReleaseTrendActivity a = release();
        addPhoto(a, photo("p1"));
        release(a, "hello from h5");
        TestApp.waitUntil("published", () -> Posts.find(Posts.dialog(), "好的") != null);
        Posts.click(Posts.dialog(), "好的");
        assertTrue(a.isFinishing());

        DynamicsEntity stored = Posts.own(me).get(0);
        assertEquals("hello from h5", stored.dynamicText);
        assertEquals(1, stored.imgUrl.imgUrls.size());
        assertTrue(new File(stored.imgUrl.imgUrls.get(0)).getName().startsWith("user_dynamic_" + me));
        MyPostsTest.myPosts("hello from h5");
    }

    @Test
    public void aPostNeedsTextAndAPhoto() throws Exception {
        String me = Posts.user(2);
        ReleaseTrendActivity a = release();
        release(a, "words only");
        assertTrue(Posts.shows(Posts.dialog(), "必须包含文字和图片"));
        addPhoto(a, photo("p2"));
        release(a, "   ");
        assertTrue(Posts.shows(Posts.dialog(), "必须包含文字和图片"));
        assertTrue(Posts.own(me).isEmpty());
    }
}
