package com.torrano.nanyou.jobs.msg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.main.activity.ComplainForMainActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.mine.activity.MarkNameActivity;
import com.torrano.nanyou.ui.msg.activity.NIMConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The chat's title menu: follow and unfollow, block and unblock, and the report and remark screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatMenuTest {

    static void menu(NIMConversationActivity c, String item) {
        Msgs.tap(c.findViewById(R.id.iv_title_right));
        Msgs.layout(Msgs.dialog());
        Msgs.clickRow(Msgs.dialog(), item);
    }

    static void menuUntilToast(NIMConversationActivity c, String item, String toast) {
        ShadowToast.reset();
        menu(c, item);
        TestApp.waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followAndUnfollowFromTheChatMenu() {
        String her = Msgs.user(1);
        MainActivity m = Msgs.main(Msgs.user(2));
        NIMConversationActivity c = Msgs.chat(m, her);
        menuUntilToast(c, "关注", "已关注");
        assertEquals(1, Msgs.relation(her));
        menuUntilToast(c, "取消关注", "已取消关注");
        assertEquals(0, Msgs.relation(her));
    }

    @Test
    public void blockAndUnblockFromTheChatMenu() {
        String her = Msgs.user(3);
        MainActivity m = Msgs.main(Msgs.user(4));
        NIMConversationActivity c = Msgs.chat(m, her);
        menuUntilToast(c, "拉黑", c.getString(R.string.txt_black_suc));
        assertEquals(3, Msgs.relation(her));
        menuUntilToast(c, "移出黑名单", "已取消黑名单");
        assertEquals(0, Msgs.relation(her));
    }

    @Test
    public void reportAndRemarkOpenTheirScreensForHer() {
        String her = Msgs.user(5);
        MainActivity m = Msgs.main(Msgs.user(6));
        NIMConversationActivity c = Msgs.chat(m, her);
        menu(c, "举报");
        Intent report = shadowOf(c).getNextStartedActivity();
        assertEquals(ComplainForMainActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(her, report.getStringExtra("customId"));
        menu(c, "设置备注");
        Intent remark = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(MarkNameActivity.class.getName(), remark.getComponent().getClassName());
    }
}
