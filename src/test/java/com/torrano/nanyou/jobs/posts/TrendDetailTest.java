package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.TrendDetailData;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A post's detail screen: what it shows, commenting and liking the post and the comment (T2, T3, T4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TrendDetailTest {

    static TrendDetailActivity open(int dynamicId, String shown) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrendDetailActivity.class)
                .putExtra("dynamicId", dynamicId).putExtra("type", TrendDetailActivity.TYPE_DISCUSS); // as a post cell launches it
        TrendDetailActivity a = Robolectric.buildActivity(TrendDetailActivity.class, i).setup().get();
        TestApp.waitUntil("detail shown", () -> Posts.shows(a, shown));
        return a;
    }

    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPostIsShownCommentedAndLiked() {
        Posts.user(101);
        int id = Posts.post("first post");
        String viewer = Posts.user(102);
        TrendDetailActivity a = open(id, "first post");
        assertTrue(Posts.shows(a, "n0101"));

        ((EditText) a.findViewById(R.id.trend_edit)).setText("nice one");
        com.torrano.nanyou.jobs.home.Users.tap(a.getWindow().getDecorView(), "发送");
        TestApp.waitUntil("comment counted", () -> text(a, R.id.item_trend_discuss_num).equals("1"));
        assertEquals("评论审核中!", ShadowToast.getTextOfLatestToast());

        com.torrano.nanyou.jobs.home.Users.tapShown(a.findViewById(R.id.layout_like), "like");
        click(a, R.id.iv_do_more);
        TestApp.waitUntil("like counted", () -> text(a, R.id.item_trend_like_num).equals("1"));

        TrendDetailData stored = Posts.detail(id);
        assertEquals("nice one", stored.dynamicReviews.get(0).reviewText);
        assertEquals(viewer, String.valueOf(stored.dynamicReviews.get(0).customerInfo.customerId));
        assertTrue(stored.likeMySelf);

        TrendDetailActivity again = open(id, "first post");
        RecyclerView list = again.findViewById(R.id.trend_detail_recycler);
        list.measure(0, 0); list.layout(0, 0, 1000, 2000);
        assertTrue(Posts.shows(list, "nice one"));

        // T4: liking the comment, once the comments have all loaded (a tall screen shows their end); it shows its like count and my like (red)
        TestApp.waitUntil("comments loaded", () -> { Posts.layout(list); return Posts.shows(list, "没有更多数据"); });
        list.getChildAt(0).findViewById(R.id.iv_zan_logo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.waitUntil("comment like counted", () -> { Posts.layout(list); return Posts.shows(list, "(1)"); });
        TextView likes = list.getChildAt(0).findViewById(R.id.tv_zan_cnt);
        assertEquals(again.getResources().getColor(R.color.main_red), likes.getCurrentTextColor());
    }
}
