package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.trend.activity.CustomerTrendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** "My posts": the list of my posts, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    /** CustomerTrendActivity as the Mine menu's "my posts" opens it. */
    static CustomerTrendActivity myPosts(String shown) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CustomerTrendActivity.class)
                .putExtra("customerId", MsApplication.customerId).putExtra("title", "my posts").putExtra("isOwn", true);
        CustomerTrendActivity a = Robolectric.buildActivity(CustomerTrendActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.custom_trend_recycler);
        TestApp.waitUntil("my posts listed", () -> { Posts.layout(list); return Posts.shows(list, shown); });
        return a;
    }

    @Test
    public void aPostIsDeletedFromMyPosts() {
        String me = Posts.user(201);
        Posts.post("keep me");
        Posts.post("delete me");
        CustomerTrendActivity a = myPosts("delete me");
        RecyclerView list = a.findViewById(R.id.custom_trend_recycler);
        list.getChildAt(0).findViewById(R.id.item_trend_tv_follow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Posts.shows(Posts.dialog(), "确定删除这条动态吗？"));
        Posts.click(Posts.dialog(), "确定");
        TestApp.waitUntil("row removed", () -> { Posts.layout(list); return !Posts.shows(list, "delete me"); });
        assertTrue(Posts.shows(list, "keep me"));
        assertEquals(1, Posts.own(me).size());
        assertEquals("keep me", Posts.own(me).get(0).dynamicText);
    }

    /** Deleting a text post from my posts leaves the photo post below it showing its photo. */
    @Test
    public void aPhotoPostShowsItsPhotoAfterTheTextPostAboveIsDeleted() {
        Posts.user(202);
        PostsOfEachKind.photo("with photo");
        Posts.post("words only");
        CustomerTrendActivity a = myPosts("words only");
        RecyclerView list = a.findViewById(R.id.custom_trend_recycler);
        list.getChildAt(0).findViewById(R.id.item_trend_tv_follow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Posts.click(Posts.dialog(), "确定");
        TestApp.waitUntil("row removed", () -> { Posts.layout(list); return !Posts.shows(list, "words only"); });
        assertTrue(Posts.shows(list.getChildAt(0), "with photo"));
        assertTrue(list.getChildAt(0).findViewById(R.id.item_trend_recycler_pic).isShown());
    }
}
