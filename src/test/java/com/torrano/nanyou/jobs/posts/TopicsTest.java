package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DynamicDto;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.ui.trend.activity.MoreTopicActivity;
import com.torrano.nanyou.ui.trend.activity.TopicDetailActivity;
import com.torrano.nanyou.ui.trend.adapter.TrendAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Topics: the topic list, and a topic's page with its posts. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @Test
    public void aTopicFromTheListShowsItsPosts() {
        Posts.user(401);
        Posts.api().saveDynamic(new DynamicDto(new DynamicDto.ImgUrlEntity(new ArrayList<>()), new DynamicDto.AddressEntity("p", "c"), 1, 3,
                Integer.parseInt(MsApplication.customerId), "a trip to the sea")).blockingFirst();
        MoreTopicActivity more = Robolectric.buildActivity(MoreTopicActivity.class).setup().get();
        RecyclerView topics = more.findViewById(R.id.topic_list_recycler);
        TestApp.waitUntil("topics listed", () -> { Posts.layout(topics); return Posts.shows(topics, "旅行"); });
        Posts.tapRow(topics, "旅行");
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());

        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        RecyclerView posts = topic.findViewById(R.id.topic_detail_recycler);
        TestApp.waitUntil("the topic's post listed", () -> { Posts.layout(posts); return Posts.shows(posts, "a trip to the sea"); });
        assertEquals(3, Posts.own(MsApplication.customerId).get(0).topicId);
    }

    /** A topic's page, left still, counts a view of each post on its screen under the topic's header, and of none below it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTopicsPageCountsViewsOfThePostsItShows() {
        Posts.user(402);
        for (int n = 1; n <= 6; n++) {
            Posts.api().saveDynamic(new DynamicDto(new DynamicDto.ImgUrlEntity(new ArrayList<>()), new DynamicDto.AddressEntity("p", "c"), 1, 2,
                    Integer.parseInt(MsApplication.customerId), "song " + n + " of the day")).blockingFirst();
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicID", 2);
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        RecyclerView posts = topic.findViewById(R.id.topic_detail_recycler);
        TestApp.waitUntil("the topic's posts listed", () -> Posts.shows(posts, "song 6 of the day"));
        List<DynamicsEntity> data = ((TrendAdapter) posts.getAdapter()).getData();
        Map<Integer, Long> before = new HashMap<>();
        for (DynamicsEntity d : data) before.put(d.dynamicId, views(d.dynamicId));
        TestApp.waitUntil("views counted", () -> data.stream().anyMatch(d -> views(d.dynamicId) > before.get(d.dynamicId)));

        LinearLayoutManager rows = (LinearLayoutManager) posts.getLayoutManager();
        Set<Integer> shown = new HashSet<>(), counted = new HashSet<>();
        // adapter position 0 is the header; post p sits at position p + 1
        for (int p = Math.max(1, rows.findFirstVisibleItemPosition()); p <= rows.findLastVisibleItemPosition() && p <= data.size(); p++) {
            shown.add(data.get(p - 1).dynamicId);
        }
        for (DynamicsEntity d : data) if (views(d.dynamicId) > before.get(d.dynamicId)) counted.add(d.dynamicId);
        assertTrue("more posts than the screen shows", data.size() > shown.size());
        assertEquals(shown, counted);
    }

    /** The views that the server counted for a post. */
    static long views(int dynamicId) {
        return com.google.gson.JsonParser.parseString(TestApp.server().stored("dynamic", "id", "" + dynamicId).get(0)).getAsJsonObject().get("views").getAsLong();
    }
}
