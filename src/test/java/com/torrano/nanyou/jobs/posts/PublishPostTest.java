package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.ui.mine.activity.ImageSelectActivity;
import com.torrano.nanyou.ui.trend.activity.ReleaseTrendActivity;
import com.torrano.nanyou.ui.trend.activity.SearchKeyWordActivity;
import com.torrano.nanyou.ui.trend.activity.TrendMsgListActivity;
import com.torrano.nanyou.widget.ait.AitCustomerIdImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Publishing a text and photo post and the rules it rests on. */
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
        com.torrano.nanyou.jobs.home.Users.tap(pics, "添加图片");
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

    /** On a phone's screen, with a keyword typed on 添加关键词's search and an @-mention of a friend I follow, picked in the post's @ dialog:
     *  the post carries the keyword and names the friend, whose post notices show it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoPostWithAKeywordMentioningAFriendIsListedAndNoticed() throws Exception {
        String friend = Posts.user(3), friendToken = MsApplication.token;
        String me = Posts.user(1);
        Posts.api().addFollow(me, friend).blockingFirst();
        ReleaseTrendActivity a = release();
        addPhoto(a, photo("p1"));
        EditText content = a.findViewById(R.id.edt_content);
        content.setText("hello from h5 ");
        content.setSelection(content.length()); // where typing leaves the cursor
        com.torrano.nanyou.jobs.home.Users.tap(a.getWindow().getDecorView(), "添加关键词");
        Intent find = shadowOf(a).getNextStartedActivityForResult().intent;
        SearchKeyWordActivity search = Robolectric.buildActivity(SearchKeyWordActivity.class, find).setup().get();
        ((EditText) search.findViewById(R.id.edt_key_word)).setText("baking");
        RecyclerView words = search.findViewById(R.id.key_word_recycler);
        TestApp.waitUntil("typed keyword listed", () -> { Posts.layout(words); return Posts.shows(words, "baking"); });
        Posts.tapRow(words, "baking");
        shadowOf(a).receiveResult(find, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        a.findViewById(R.id.tv_ait_ta).performClick();
        RecyclerView follows = ShadowDialog.getLatestDialog().findViewById(R.id.wall_recycler);
        TestApp.waitUntil("follows listed", () -> { Posts.layout(follows); return Posts.shows(follows, "n0003"); });
        follows.getChildAt(0).findViewById(R.id.tv_type_wall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_release).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.waitUntil("published", () -> Posts.find(Posts.dialog(), "好的") != null);
        Posts.click(Posts.dialog(), "好的");
        assertTrue(a.isFinishing());

        DynamicsEntity stored = Posts.own(me).get(0);
        assertEquals("hello from h5 @" + friend + " ", stored.dynamicText);
        assertEquals("baking", stored.keyWord);
        assertEquals(1, stored.imgUrl.imgUrls.size());
        assertTrue(new File(stored.imgUrl.imgUrls.get(0)).getName().startsWith("user_dynamic_" + me));
        RecyclerView mine = MyPostsTest.myPosts("hello from h5").findViewById(R.id.custom_trend_recycler);
        Spanned shown = (Spanned) ((TextView) mine.getChildAt(0).findViewById(R.id.item_trend_tv_content)).getText();
        AitCustomerIdImageSpan[] named = shown.getSpans(0, shown.length(), AitCustomerIdImageSpan.class); // drawn as the friend's "@nickname"
        assertEquals(1, named.length);
        assertEquals(friend, named[0].getCustomerId());

        Posts.as(friend, friendToken);
        TrendMsgListActivity notices = Robolectric.buildActivity(TrendMsgListActivity.class).setup().get(); // as the posts tab's notice bell opens it
        RecyclerView rows = notices.findViewById(R.id.trend_msg_recycler);
        TestApp.waitUntil("mention notice", () -> { Posts.layout(rows); return Posts.shows(rows, "n0001@了你"); });
    }

    /** On a phone's screen: in the post's @ dialog, the 粉丝 tab of a user whom nobody follows shows 暂无数据, not the friend of 关注. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAtDialogsFansTabDoesNotListMyFollows() {
        String friend = Posts.user(4);
        String me = Posts.user(5);
        Posts.api().addFollow(me, friend).blockingFirst();
        ReleaseTrendActivity a = release();
        a.findViewById(R.id.tv_ait_ta).performClick();
        android.view.View d = Posts.dialog();
        RecyclerView rows = d.findViewById(R.id.wall_recycler);
        TestApp.waitUntil("follows listed", () -> { Posts.layout(rows); return Posts.shows(rows, "n0004"); });
        Posts.click(d, "粉丝");
        TestApp.waitUntil("no fans", () -> { Posts.layout(rows); return Posts.shows(rows, "暂无数据"); });
        assertFalse(Posts.shows(rows, "n0004"));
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

    /** Eight photos bring up the 温馨提示 tip; taking one out and adding one again still shows it once. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePhotoTipShowsOnce() throws Exception {
        Posts.user(6);
        ReleaseTrendActivity a = release();
        for (int n = 1; n <= 8; n++) addPhoto(a, photo("t" + n));
        shadowOf(Looper.getMainLooper()).idle();
        com.torrano.nanyou.jobs.home.Users.tap(a.findViewById(R.id.recycler_pic), "删除");
        addPhoto(a, photo("t9"));
        int tips = 0;
        for (String t : TestApp.texts(a.getWindow().getDecorView())) if (t.equals("温馨提示")) tips++;
        assertEquals(1, tips);
    }
}
