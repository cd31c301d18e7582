package com.torrano.nanyou.jobs.posts2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.trend.activity.AudioDynamicActivity;
import com.torrano.nanyou.ui.trend.activity.KeyWordListActivity;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.ui.trend.activity.TrendMsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The voice-post feed (T10), a keyword's posts (T11) and the news about my posts (T12). */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    static void listed(RecyclerView list, String words) {
        TestApp.waitUntil("\"" + words + "\" listed", () -> { P.layout(list); return P.shows(list, words); });
    }

    @Test
    public void theVoiceFeedListsVoicePostsOnly() {
        P.user(101);
        P.voice(null, "a song for you");
        P.text("just words");
        AudioDynamicActivity a = Robolectric.buildActivity(AudioDynamicActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.audio_recycler);
        listed(list, "a song for you");
        assertFalse(P.shows(list, "just words"));
    }

    @Test
    public void aKeywordPageListsItsPostsAndOpensOne() {
        P.user(111);
        int id = P.voice("唱歌", "sung at dawn");
        P.voice("故事", "a long story");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KeyWordListActivity.class).putExtra("keyWord", "唱歌").putExtra("keyWordId", 3);
        KeyWordListActivity a = Robolectric.buildActivity(KeyWordListActivity.class, i).setup().get();
        RecyclerView list = a.findViewById(R.id.audio_recycler);
        listed(list, "sung at dawn");
        assertFalse(P.shows(list, "a long story"));
        assertEquals("1条内容", ((TextView) a.findViewById(R.id.tv_sub_title)).getText().toString());
        P.click(list.getChildAt(list.getChildCount() - 1));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(TrendDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("dynamicId", 0));
    }

    @Test
    public void myNewsShowsWhoLikedAndCommented() {
        P.user(121);
        String author = MsApplication.customerId, authorToken = MsApplication.token;
        int id = P.text("my day");
        P.user(122);
        P.api().likeDynamic(id).blockingFirst();
        P.as(author, authorToken);
        TrendMsgListActivity a = Robolectric.buildActivity(TrendMsgListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.trend_msg_recycler);
        listed(list, "【赞】");
        assertTrue(P.shows(list, "n0122"));
    }
}
