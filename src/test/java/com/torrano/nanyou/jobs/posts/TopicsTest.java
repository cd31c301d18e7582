package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DynamicDto;
import com.torrano.nanyou.ui.trend.activity.MoreTopicActivity;
import com.torrano.nanyou.ui.trend.activity.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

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
}
