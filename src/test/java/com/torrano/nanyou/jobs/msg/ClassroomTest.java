package com.torrano.nanyou.jobs.msg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.msg.activity.HKClassRoomActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The official classroom messages, reached from the Messages tab: the tutorials are listed and each opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTest {

    @Test
    public void aTutorialIsListedAndOpensItsPage() {
        MainActivity m = Msgs.main(Msgs.user(41));
        Msgs.tap(m.findViewById(R.id.rl_message_container));
        Msgs.tap(m.findViewById(R.id.rl_clroom));
        Intent open = shadowOf(m).getNextStartedActivity();
        assertEquals(HKClassRoomActivity.class.getName(), open.getComponent().getClassName());
        HKClassRoomActivity c = Robolectric.buildActivity(HKClassRoomActivity.class, open).setup().get();
        RecyclerView list = c.findViewById(R.id.rcv_list);
        TestApp.waitUntil("tutorial listed", () -> { Msgs.layout(list); return Msgs.shows(list, "新手入门"); });
        assertTrue(Msgs.shows(list, "如何在这里交朋友"));
        Msgs.tap(list.getChildAt(0));
        Intent page = shadowOf(c).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("page/rules"));
        assertEquals("新手入门", page.getStringExtra("title"));
    }
}
