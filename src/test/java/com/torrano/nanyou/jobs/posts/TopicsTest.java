package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
import java.util.List;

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
        Posts.countsViewsOfShownPostsOnly(posts, data, Posts.views(data));
    }
}
