package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.module.bean.DynamicReviewDto;
import com.torrano.nanyou.module.bean.TrendDetailData;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.GiftShopActivity;
import com.torrano.nanyou.ui.msg.fragment.audio.AudioPlayerManager;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A post's detail screen on a phone: what it shows, commenting and liking the post and the comment, its tabs and following its author. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TrendDetailTest {

    static TrendDetailActivity open(int dynamicId, String shown) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrendDetailActivity.class)
                .putExtra("dynamicId", dynamicId).putExtra("type", TrendDetailActivity.TYPE_DISCUSS); // as a post cell launches it
        TrendDetailActivity a = Robolectric.buildActivity(TrendDetailActivity.class, i).setup().get();
        TestApp.waitUntil("detail shown", () -> Posts.shows(a, shown));
        return a;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPostIsShownCommentedAndLiked() {
        String author = Posts.user(101);
        int id = Posts.post("first post");
        String viewer = Posts.user(102);
        TrendDetailActivity a = open(id, "first post");
        View root = a.getWindow().getDecorView();
        assertTrue(Posts.shows(a, "n0101"));

        // 评论 makes the box a comment on the post again; 发送 sends what it holds
        Users.tap(root, "评论");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EditText box = a.findViewById(R.id.trend_edit);
        assertEquals("说点什么吧", box.getHint().toString());
        box.setText("nice one");
        Users.tap(root, "发送");
        TestApp.waitUntil("comment counted", () -> text(a, R.id.item_trend_discuss_num).equals("1"));
        assertEquals("评论审核中!", ShadowToast.getTextOfLatestToast());

        // the like tab's big icon likes the post; the gift tab's opens the gift shop; the comments tab comes back
        Users.tapShown(a.findViewById(R.id.layout_like), "likes");
        Users.tap(root, "点赞/送礼");
        TestApp.waitUntil("like counted", () -> text(a, R.id.item_trend_like_num).equals("1"));
        Users.tapShown(a.findViewById(R.id.layout_gift), "gifts");
        Users.tap(root, "点赞/送礼");
        assertEquals(GiftShopActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Users.tapShown(a.findViewById(R.id.layout_discuss), "comments");
        assertEquals(View.GONE, a.findViewById(R.id.iv_do_more).getVisibility());

        // following the author, and the author's name opens the profile
        Users.tap(root, "关注");
        TestApp.waitUntil("followed", () -> text(a, R.id.trend_detail_tv_follow).equals("取消关注"));
        assertTrue(Users.follows(viewer).contains(author));
        Users.tap(root, "n0101");
        assertEquals(CustomerInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        TrendDetailData stored = Posts.detail(id);
        assertEquals("nice one", stored.dynamicReviews.get(0).reviewText);
        assertEquals(viewer, String.valueOf(stored.dynamicReviews.get(0).customerInfo.customerId));
        assertTrue(stored.likeMySelf);

        TrendDetailActivity again = open(id, "first post");
        RecyclerView list = again.findViewById(R.id.trend_detail_recycler);
        assertTrue(Posts.shows(list, "nice one"));

        // the comments swiped to their end (all loaded) and back, then the comment liked; it shows its like count and my like (red)
        list.requestRectangleOnScreen(new Rect(0, 0, list.getWidth(), list.getHeight()), true);
        TestApp.waitUntil("comments loaded", () -> { list.scrollBy(0, list.getHeight()); return Posts.shows(list, "没有更多数据"); });
        list.scrollBy(0, -list.computeVerticalScrollOffset());
        shadowOf(Looper.getMainLooper()).idle();
        Users.tapShown(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_zan_logo), "like the comment");
        TestApp.waitUntil("comment like counted", () -> Posts.shows(list, "(1)"));
        TextView likes = list.getChildAt(0).findViewById(R.id.tv_zan_cnt);
        assertEquals(again.getResources().getColor(R.color.main_red), likes.getCurrentTextColor());
    }

    /** A text comment row shows no player; a voice comment's 播放 plays it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTextCommentShowsNoPlayerAndAVoiceCommentPlays() {
        Posts.user(103);
        int id = Posts.post("voice and words");
        String voice = TestApp.serverUrl() + "static/review103.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(7000, 0));
        Posts.api().saveDynamicReview(new DynamicReviewDto(id, 0, 0, 2, 7, voice)).blockingFirst();
        Posts.api().saveDynamicReview(new DynamicReviewDto(id, 0, 0, 1, "just words")).blockingFirst();
        TrendDetailActivity a = open(id, "just words");
        RecyclerView list = a.findViewById(R.id.trend_detail_recycler);
        // a comment that replies to no one reads its text alone
        assertNotNull(TestApp.texts(list).toString(), Users.withText(list, "just words"));
        View textRow = Users.rowWith(Users.withText(list, "just words"));
        assertFalse(TestApp.texts(textRow).toString(), Posts.shows(textRow, "播放") || Posts.shows(textRow, "语音"));
        TestApp.waitUntil("the voice comment swiped to", () -> { list.scrollBy(0, list.getHeight() / 2); return Users.withText(list, "7'") != null; });
        Users.tap(Users.rowWith(Users.withText(list, "7'")), "播放");
        assertEquals(voice, String.valueOf(AudioPlayerManager.getInstance().getPlayingUri()));
    }
}
