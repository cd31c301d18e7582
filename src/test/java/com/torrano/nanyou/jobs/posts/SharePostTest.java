package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a post from its detail screen: a finished share is counted; "copy link" copies the post's share link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SharePostTest {

    static View shareDialog(int n, int[] id) {
        PostsOfEachKind.user(n);
        id[0] = PostsOfEachKind.photo("share me " + n);
        PostsOfEachKind.user(n + 1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrendDetailActivity.class)
                .putExtra("dynamicId", id[0]).putExtra("type", TrendDetailActivity.TYPE_DISCUSS);
        TrendDetailActivity a = Robolectric.buildActivity(TrendDetailActivity.class, i).setup().get();
        TestApp.waitUntil("detail shown", () -> PostsOfEachKind.shows(a, "share me " + n));
        com.torrano.nanyou.jobs.home.Users.tapShown(a.findViewById(R.id.layout_share), "share");
        TestApp.waitUntil("share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && PostsOfEachKind.shows(PostsOfEachKind.dialog(), "微信"));
        return PostsOfEachKind.dialog();
    }

    @Test
    public void aShareToWechatIsCounted() {
        int[] id = new int[1];
        View d = shareDialog(501, id);
        PostsOfEachKind.tapRow(d, "微信");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        TestApp.waitUntil("share counted", () -> PostsOfEachKind.api().getDynamicDetail(id[0]).blockingFirst().getData().shareCount == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void copyLinkCopiesThePostsShareLink() {
        int[] id = new int[1];
        View d = shareDialog(511, id);
        PostsOfEachKind.tapRow(d, "复制链接");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TestApp.serverUrl() + "share/dynamic/" + id[0], cm.getText().toString());
        assertEquals(0, PostsOfEachKind.api().getDynamicDetail(id[0]).blockingFirst().getData().shareCount);
    }

    /** A post of words only, with no picture, opens the share dialog too. */
    @Test
    public void aPostWithoutPicturesIsShared() {
        PostsOfEachKind.user(521);
        int id = PostsOfEachKind.text("words only 521");
        PostsOfEachKind.user(522);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrendDetailActivity.class)
                .putExtra("dynamicId", id).putExtra("type", TrendDetailActivity.TYPE_DISCUSS);
        TrendDetailActivity a = Robolectric.buildActivity(TrendDetailActivity.class, i).setup().get();
        TestApp.waitUntil("detail shown", () -> PostsOfEachKind.shows(a, "words only 521"));
        com.torrano.nanyou.jobs.home.Users.tapShown(a.findViewById(R.id.layout_share), "share");
        TestApp.waitUntil("share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && PostsOfEachKind.shows(PostsOfEachKind.dialog(), "微信"));
    }
}
