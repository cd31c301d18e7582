package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.module.bean.DynamicReviewDto;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.trend.activity.AudioDynamicActivity;
import com.torrano.nanyou.ui.trend.activity.CustomerTrendActivity;
import com.torrano.nanyou.ui.trend.activity.KeyWordListActivity;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.ui.trend.activity.TrendMsgListActivity;
import com.torrano.nanyou.ui.trend.adapter.TrendAdapter;
import com.torrano.nanyou.widget.ait.HKAudioImageSpan;
import com.torrano.nanyou.widget.ait.HkAitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The voice-post feed, a keyword's posts and the news about my posts. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    static void listed(RecyclerView list, String words) {
        TestApp.waitUntil("\"" + words + "\" listed", () -> { PostsOfEachKind.layout(list); return PostsOfEachKind.shows(list, words); });
    }

    /** Opens my posts (我的动态 on the Mine tab) and, through the count of new news that it shows, the news about them. */
    static TrendMsgListActivity myNews(String count) {
        Users.tap(Users.mineTab(), "我的动态");
        CustomerTrendActivity mine = Robolectric.buildActivity(CustomerTrendActivity.class, StartPathTest.next(CustomerTrendActivity.class)).setup().get();
        Users.waitText(mine.getWindow().getDecorView(), count);
        Users.tap(mine.getWindow().getDecorView(), count);
        return Robolectric.buildActivity(TrendMsgListActivity.class, StartPathTest.next(TrendMsgListActivity.class)).setup().get();
    }

    @Test
    public void theVoiceFeedListsVoicePostsOnly() {
        PostsOfEachKind.user(101);
        PostsOfEachKind.voice(null, "a song for you");
        PostsOfEachKind.text("just words");
        AudioDynamicActivity a = Robolectric.buildActivity(AudioDynamicActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.audio_recycler);
        listed(list, "a song for you");
        assertFalse(PostsOfEachKind.shows(list, "just words"));
    }

    /** The 语音专区 label of a voice post that asks a payment to listen opens the voice feed, as any voice post's does. */
    @Test
    public void theVoiceLabelOfAPaidVoicePostOpensTheVoiceFeed() {
        PostsOfEachKind.user(131);
        AudioDynamicActivity feed = Robolectric.buildActivity(AudioDynamicActivity.class).setup().get();
        TextView post = new TextView(feed);
        HkAitUtil.formatTextView(feed.getString(R.string.audio_area) + "   a paid song", post, null, "", 0, "", 0, true, true, 7);
        HKAudioImageSpan[] label = ((Spanned) post.getText()).getSpans(0, 1, HKAudioImageSpan.class);
        label[0].onClick(post);
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertNotNull("the label opened nothing", open);
        assertEquals(AudioDynamicActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aKeywordPageListsItsPostsAndOpensOne() {
        PostsOfEachKind.user(111);
        int id = PostsOfEachKind.voice("唱歌", "sung at dawn");
        PostsOfEachKind.voice("故事", "a long story");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KeyWordListActivity.class).putExtra("keyWord", "唱歌").putExtra("keyWordId", 3);
        KeyWordListActivity a = Robolectric.buildActivity(KeyWordListActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.audio_recycler);
        listed(list, "sung at dawn");
        assertFalse(PostsOfEachKind.shows(list, "a long story"));
        assertEquals("1条内容", ((TextView) a.findViewById(R.id.tv_sub_title)).getText().toString());
        PostsOfEachKind.click(list.getChildAt(list.getChildCount() - 1));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(TrendDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("dynamicId", 0));
    }

    /** My only post on a keyword's page, deleted there, leaves the page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myPostDeletedOnAKeywordPageLeavesIt() {
        PostsOfEachKind.user(116);
        PostsOfEachKind.voice("唱歌", "sung then deleted");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KeyWordListActivity.class).putExtra("keyWord", "唱歌").putExtra("keyWordId", 3);
        KeyWordListActivity a = Robolectric.buildActivity(KeyWordListActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.audio_recycler);
        TestApp.waitUntil("my post listed", () -> PostsOfEachKind.shows(list, "sung then deleted"));
        Users.tap(list, "删除");
        PostsOfEachKind.click(PostsOfEachKind.dialog(), "确定");
        TestApp.waitUntil("row removed", () -> !PostsOfEachKind.shows(list, "sung then deleted"));
    }

    /** A keyword's page, dragged a little and left still, counts a view of each post on its screen under its header, and of none below it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aKeywordPageCountsViewsOfThePostsItShows() {
        PostsOfEachKind.user(117);
        for (int n = 1; n <= 6; n++) PostsOfEachKind.voice("故事", "tale " + n + " told");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KeyWordListActivity.class).putExtra("keyWord", "故事").putExtra("keyWordId", 4);
        KeyWordListActivity a = Robolectric.buildActivity(KeyWordListActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.audio_recycler);
        TestApp.waitUntil("the posts listed", () -> PostsOfEachKind.shows(list, "tale 6 told"));
        java.util.List<DynamicsEntity> data = ((TrendAdapter) list.getAdapter()).getData();
        java.util.Map<Integer, Long> before = Posts.views(data);

        // a finger drags the list up a little, slowly, and lets go
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, x, y - 150, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_UP, x, y - 150, 0));
        PostsOfEachKind.idle();
        Posts.countsViewsOfShownPostsOnly(list, data, before);
    }

    /** My posts (我的动态 on the Mine tab) show 2条新消息, which lists who liked and the voice comment as [语音]. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myNewsShowsWhoLikedAndCommented() {
        PostsOfEachKind.user(121);
        String author = MsApplication.customerId, authorToken = MsApplication.token;
        int id = PostsOfEachKind.text("my day");
        PostsOfEachKind.user(122);
        PostsOfEachKind.api().likeDynamic(id).blockingFirst();
        PostsOfEachKind.api().saveDynamicReview(new DynamicReviewDto(id, 0, 0, 2, 5, TestApp.serverUrl() + "static/review122.mp3")).blockingFirst();
        PostsOfEachKind.as(author, authorToken);
        TrendMsgListActivity a = myNews("2条新消息");
        Users.waitText(a.getWindow().getDecorView(), "[语音]");
        assertTrue(PostsOfEachKind.shows(a, "【赞】") && PostsOfEachKind.shows(a, "n0122"));
    }

    /** More news than a page (10) lists each of it, the last page's too, as a finger swipes down the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myNewsListsTheLastPageToo() {
        PostsOfEachKind.user(123);
        String author = MsApplication.customerId, authorToken = MsApplication.token;
        int id = PostsOfEachKind.text("a busy day");
        PostsOfEachKind.user(124);
        String notes = "abcdefghijk";
        for (char c : notes.toCharArray()) PostsOfEachKind.api().saveDynamicReview(new DynamicReviewDto(id, 0, 0, 1, "note " + c)).blockingFirst();
        PostsOfEachKind.as(author, authorToken);
        TrendMsgListActivity a = myNews("11条新消息");
        RecyclerView list = a.findViewById(R.id.trend_msg_recycler);
        java.util.Set<String> seen = new java.util.HashSet<>();
        TestApp.waitUntil("all 11 notes listed", () -> {
            for (String t : TestApp.texts(list)) if (t.startsWith("note ")) seen.add(t);
            list.scrollBy(0, list.getHeight());
            return seen.size() == notes.length();
        });
    }
}
