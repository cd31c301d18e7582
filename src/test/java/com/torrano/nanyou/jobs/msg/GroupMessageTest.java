package com.torrano.nanyou.jobs.msg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.module.bean.RecordListBean;
import com.torrano.nanyou.ui.mine.activity.GroupIMActivity;
import com.torrano.nanyou.ui.mine.activity.GroupIMAddActivity;
import com.torrano.nanyou.ui.mine.activity.GroupIMRecordActivity;
import com.torrano.nanyou.ui.mine.activity.SelSendGroupIMActivity;
import com.torrano.nanyou.ui.mine.activity.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A mass message to fans: write a text, send it to all fans, or (VIP only) to chosen fans, on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupMessageTest {

    /** A user with one fan; hands back the fan's id and leaves the user logged in. */
    static String fanOf(String me, String myToken, int n) {
        String fan = Msgs.user(n);
        Msgs.api().addFollow(fan, me).blockingFirst();
        Msgs.as(me, myToken);
        return fan;
    }

    /** Writes a text on the add screen and hands the result back to the list. */
    static void addText(GroupIMActivity g, Intent add, String text) {
        assertEquals(GroupIMAddActivity.class.getName(), add.getComponent().getClassName());
        GroupIMAddActivity a = Robolectric.buildActivity(GroupIMAddActivity.class, add).setup().get();
        ((EditText) a.findViewById(R.id.edt_input)).setText(text);
        Msgs.tap(a.findViewById(R.id.btn_submit));
        TestApp.waitUntil("sent to review", a::isFinishing);
        assertEquals(a.getString(R.string.tx_submit_succ_to_review), ShadowToast.getTextOfLatestToast());
        shadowOf(g).receiveResult(add, Activity.RESULT_OK, null);
    }

    static RecyclerView listed(GroupIMActivity g, String text) {
        RecyclerView list = g.findViewById(R.id.rcv_group_im);
        TestApp.waitUntil(text + " listed", () -> { Msgs.layout(list); return Msgs.shows(list, text); });
        return list;
    }

    static java.util.List<RecordListBean.GroupIMBean> records() {
        return Msgs.api().getGroupImRecordList("0").blockingFirst().getData().recordList;
    }

    @Test
    public void aReviewedTextIsSentToAllFans() {
        String me = Msgs.user(31);
        fanOf(me, MsApplication.token, 32);
        GroupIMActivity g = Robolectric.buildActivity(GroupIMActivity.class).setup().get();
        TestApp.waitUntil("no texts yet", () -> ShadowDialog.getLatestDialog() != null && Msgs.shows(Msgs.dialog(), g.getString(R.string.tx_no_group_content)));
        Msgs.click(Msgs.dialog(), g.getString(R.string.tx_add));
        addText(g, shadowOf(g).getNextStartedActivityForResult().intent, "hello my fans");
        RecyclerView list = listed(g, "hello my fans");

        Users.tap(list.getChildAt(0), "群发");
        Msgs.click(Msgs.dialog(), g.getString(R.string.tx_agree_it));
        TestApp.waitUntil("pushed", () -> g.getString(R.string.tx_has_submit_push).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("hello my fans", records().get(0).contentText);
        assertEquals("1", records().get(0).sendTargetNum);

        Msgs.tap(g.findViewById(R.id.tv_right));
        GroupIMRecordActivity history = Robolectric.buildActivity(GroupIMRecordActivity.class, shadowOf(g).getNextStartedActivity()).setup().get();
        RecyclerView sent = history.findViewById(R.id.rcv_group_im);
        TestApp.waitUntil("sent text listed", () -> { Msgs.layout(sent); return Msgs.shows(sent, "hello my fans"); });
        String when = ((android.widget.TextView) sent.getChildAt(0).findViewById(R.id.tv_time)).getText().toString();
        assertTrue(when, when.matches(history.getString(R.string.tx_send_time, "\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}")));
    }

    @Test
    public void aTextHeldForReviewCannotBeSentAndCanBeDeletedOnceReviewed() {
        Msgs.user(33);
        Msgs.api().reviewGroupImContent("a fraud offer").blockingFirst();
        Msgs.api().reviewGroupImContent("plain words").blockingFirst();
        GroupIMActivity g = Robolectric.buildActivity(GroupIMActivity.class).setup().get();
        RecyclerView list = listed(g, "plain words");
        Msgs.tap(list.getChildAt(1).findViewById(R.id.tv_preview));
        assertEquals(g.getString(R.string.tx_reviewing), ShadowToast.getTextOfLatestToast());

        Users.tap(list.getChildAt(0), "删除");
        TestApp.waitUntil("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        Msgs.layout(list);
        assertFalse(Msgs.shows(list, "plain words"));
        assertEquals(1, Msgs.api().getGroupImContentList("0").blockingFirst().getData().historyList.size());
    }

    @Test
    public void sendingToChosenFansNeedsVip() {
        String me = Msgs.user(34);
        String fan = fanOf(me, MsApplication.token, 35);
        Msgs.api().reviewGroupImContent("just for you").blockingFirst();
        GroupIMActivity g = Robolectric.buildActivity(GroupIMActivity.class).setup().get();
        RecyclerView list = listed(g, "just for you");
        Users.tap(list.getChildAt(0), "指定发送");
        TestApp.waitUntil("vip dialog", () -> ShadowDialog.getLatestDialog() != null && Msgs.shows(Msgs.dialog(), g.getString(R.string.tx_only_for_vip)));
        Msgs.click(Msgs.dialog(), g.getString(R.string.open_vip));
        assertEquals(VipActivity.class.getName(), Msgs.started(g));

        TestApp.server().setVip(me, 1, System.currentTimeMillis() + 86400000L);
        Msgs.tap(list.getChildAt(0).findViewById(R.id.tv_send_to_sel));
        TestApp.waitUntil("fan picker", () -> { Intent i = shadowOf(g).peekNextStartedActivity(); return i != null && !i.getComponent().getClassName().equals(VipActivity.class.getName()); });
        Intent pick = shadowOf(g).getNextStartedActivity();
        assertEquals(SelSendGroupIMActivity.class.getName(), pick.getComponent().getClassName());
        SelSendGroupIMActivity s = Robolectric.buildActivity(SelSendGroupIMActivity.class, pick).setup().get();
        RecyclerView fans = s.findViewById(R.id.rcv_list);
        String fanName = "n0035";
        java.util.List<?> loaded = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) fans.getAdapter()).getData();
        TestApp.waitUntil("all pages of fans loaded", () -> !loaded.isEmpty() && ((com.torrano.nanyou.module.bean.HomeListBean.HomeDataDtosBean) loaded.get(0)).headLetter != 0);
        Users.waitText(fans, fanName);
        Users.tap(fans, fanName);
        Msgs.tap(s.findViewById(R.id.btn_send));
        Msgs.click(Msgs.dialog(), s.getString(R.string.tx_agree_it));
        TestApp.waitUntil("sent", s::isFinishing);
        assertEquals("just for you", records().get(0).contentText);
    }
}
