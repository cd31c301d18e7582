package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.ui.mine.activity.ImageSelectActivity;
import com.torrano.nanyou.ui.trend.activity.ChooseTopicActivity;
import com.torrano.nanyou.ui.trend.activity.ReleaseTopicTrendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Choosing a topic and publishing a photo post in it. */
@RunWith(RobolectricTestRunner.class)
public class TopicPostTest {

    @Test
    public void aPostIsPublishedInTheChosenTopic() throws Exception {
        String me = PostsOfEachKind.user(601);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ChooseTopicActivity choose = Robolectric.buildActivity(ChooseTopicActivity.class).setup().get();
        ViewGroup tags = choose.findViewById(R.id.flowLayout);
        TestApp.waitUntil("topics offered", () -> PostsOfEachKind.shows(tags, "音乐"));
        PostsOfEachKind.click(choose.findViewById(R.id.btn_ensure));
        assertEquals("请先选择一个你感兴趣的话题", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < tags.getChildCount(); i++) if (PostsOfEachKind.shows(tags.getChildAt(i), "音乐")) PostsOfEachKind.click(tags.getChildAt(i));
        PostsOfEachKind.click(choose.findViewById(R.id.btn_ensure));
        Intent open = shadowOf(choose).getNextStartedActivity();
        assertEquals(ReleaseTopicTrendActivity.class.getName(), open.getComponent().getClassName());

        ReleaseTopicTrendActivity a = Robolectric.buildActivity(ReleaseTopicTrendActivity.class, open).setup().get();
        PostsOfEachKind.idle();
        RecyclerView pics = a.findViewById(R.id.recycler_pic);
        PostsOfEachKind.layout(pics);
        com.torrano.nanyou.jobs.home.Users.tap(pics, "添加图片");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> album = new ArrayList<>();
        album.add(photo());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("album", album));
        ((EditText) a.findViewById(R.id.edt_content)).append("a song I love"); // typed after the topic the field starts with
        PostsOfEachKind.click(a.findViewById(R.id.btn_release));
        TestApp.waitUntil("published", () -> PostsOfEachKind.find(PostsOfEachKind.dialog(), "好的") != null);
        PostsOfEachKind.click(PostsOfEachKind.dialog(), "好的");
        assertTrue(a.isFinishing());
        assertTrue(choose.isFinishing());

        DynamicsEntity stored = PostsOfEachKind.own(me).get(0);
        assertEquals("a song I love", stored.dynamicText);
        assertEquals(2, stored.topicId);
        assertEquals(1, stored.imgUrl.imgUrls.size());
    }

    static String photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "topic.png");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff33cc66);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f.getAbsolutePath();
    }
}
