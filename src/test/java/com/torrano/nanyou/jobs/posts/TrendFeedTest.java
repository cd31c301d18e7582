package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;

import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The post feed on the main screen's start tab, with its hot posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TrendFeedTest {

    @Test
    public void theStartTabListsPostsAndHotPosts() throws Exception {
        PostsOfEachKind.user(201);
        PostsOfEachKind.text("hello city");
        PostsOfEachKind.user(202);
        MsApplication.updateCustomerInfo(PostsOfEachKind.api().findCustomerInfo(MsApplication.customerId).blockingFirst().getData());
        new File(Environment.getExternalStorageDirectory(), "vvs").mkdirs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PostsOfEachKind.idle();
        RecyclerView list = main.findViewById(R.id.recycler_trend);
        TestApp.waitUntil("feed listed", () -> PostsOfEachKind.shows(list, "hello city"));
        RecyclerView hot = main.findViewById(R.id.recycler_hot_trend);
        TestApp.waitUntil("hot posts listed", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
    }
}
