package com.torrano.nanyou.jobs.msg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Customer service, reached from the Messages tab: the chat service's unread count shows, and opening the chat clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CustomerServiceTest {

    @Test
    public void openingTheChatClearsItsUnreadCount() {
        MainActivity m = Msgs.main(Msgs.user(91));
        Msgs.tap(m.findViewById(R.id.rl_message_container));
        m.sendBroadcast(new Intent("sobot_unreadCountBrocast").putExtra("noReadCount", 3));
        Msgs.idle();
        TextView unread = m.findViewById(R.id.tv_kefu_unread);
        assertEquals("3", unread.getText().toString());
        assertEquals(View.VISIBLE, unread.getVisibility());

        Msgs.tap(m.findViewById(R.id.rl_kefu));
        assertEquals("客服暂不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, unread.getVisibility());
    }
}
