package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.msg.activity.NIMConversationActivity;
import com.torrano.nanyou.ui.msg.activity.NIMSystemNoticeActivity;
import com.torrano.nanyou.ui.msg.nim.NimUserInfoProvider2;
import com.torrano.nanyou.ui.setting.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Private chat, the Messages tab's recent chats and unread counts, system notices (their row named 系统通知), clearing chat history. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** The main screen after a login: it fetches the IM token and logs in to the IM. */
    static MainActivity main(String me) {
        Posts.profile();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitUntil("IM login", () -> me.equals(NIMClient.getAccount()));
        return m;
    }

    /** Opens a chat as the profile or a recent-chat row does, and hands back what the app started. */
    static Intent startChat(Activity from, String with) {
        NIMConversationActivity.start(from, with);
        Intent i = shadowOf(from).getNextStartedActivity();
        Activity c = Robolectric.buildActivity(NIMConversationActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(c).getNextStartedActivity();
    }

    static NIMConversationActivity chat(Activity from, String with) {
        NIMConversationActivity.start(from, with);
        NIMConversationActivity c = Robolectric.buildActivity(NIMConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TestApp.waitUntil("her card loaded", () -> ((android.widget.TextView) c.findViewById(R.id.tv_title)).getText().length() > 0);
        return c;
    }

    static void send(NIMConversationActivity c, String text) {
        ((EditText) c.findViewById(R.id.edt_input)).setText(text);
        c.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A message from another account, as the IM delivers it to this device. */
    static void receive(String from, String text) {
        receive(from, text, null);
    }

    public static void receive(String from, String text, java.util.Map<String, Object> extension) {
        IMMessage m = MessageBuilder.createTextMessage(from, SessionTypeEnum.P2P, text);
        m.setRemoteExtension(extension);
        m.setFromAccount(from);
        m.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(m, true);
    }

    static <T> List<T> result(com.netease.nimlib.sdk.InvocationFuture<List<T>> f) {
        List<T> out = new ArrayList<>();
        f.setCallback(new RequestCallbackWrapper<List<T>>() {
            @Override
            public void onResult(int code, List<T> result, Throwable e) { if (result != null) out.addAll(result); }
        });
        return out;
    }

    static List<String> contents(List<IMMessage> messages) {
        List<String> out = new ArrayList<>();
        for (IMMessage m : messages) out.add(m.getContent());
        return out;
    }

    static List<RecentContact> recent() {
        return result(NIMClient.getService(MsgService.class).queryRecentContacts());
    }

    static List<IMMessage> history(String with) {
        IMMessage anchor = MessageBuilder.createEmptyMessage(with, SessionTypeEnum.P2P, 0);
        return result(NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 100, true));
    }

    static int unread(String with) {
        for (RecentContact c : recent()) if (c.getContactId().equals(with)) return c.getUnreadCount();
        return -1;
    }

    static RecyclerView recentList(MainActivity m) {
        m.findViewById(R.id.rl_message_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Posts.layout(m.getWindow().getDecorView());
        return m.findViewById(R.id.rcv_list);
    }

    @Test
    public void aTextMessageIsSentAndListedInRecentChats() {
        String her = Posts.user(302);
        MainActivity m = main(Posts.user(301));
        NIMConversationActivity c = chat(m, her);
        TestApp.waitUntil("her name in the title", () -> Posts.shows(c, "n0302"));
        send(c, "hi there");
        RecyclerView messages = c.findViewById(R.id.rcv_message);
        TestApp.waitUntil("message shown", () -> { Posts.layout(messages); return Posts.shows(messages, "hi there"); });
        assertEquals("", ((EditText) c.findViewById(R.id.edt_input)).getText().toString());
        assertTrue(contents(history(her)).contains("hi there"));

        RecyclerView chats = recentList(m);
        TestApp.waitUntil("recent chat listed", () -> { Posts.layout(chats); return Posts.shows(chats, "hi there"); });
        assertTrue(Posts.shows(chats, "n0302"));
        assertEquals(her, recent().get(0).getContactId());
    }

    @Test
    public void aFilteredWordIsMaskedBeforeSending() {
        String her = Posts.user(304);
        MainActivity m = main(Posts.user(303));
        NIMConversationActivity c = chat(m, her);
        send(c, "no fraud here");
        TestApp.waitUntil("masked message stored", () -> contents(history(her)).contains("no ***** here"));
        assertFalse(contents(history(her)).contains("no fraud here"));
    }

    @Test
    public void whenSheHasBlockedMeTheChatIsFrozen() {
        String me = Posts.user(305);
        String myToken = MsApplication.token;
        String her = Posts.user(306);
        Posts.api().addBlackList(her, me).blockingFirst();
        Posts.as(me, myToken);
        MainActivity m = main(me);
        NIMConversationActivity c = chat(m, her);
        TestApp.waitUntil("frozen", () -> !c.findViewById(R.id.edt_input).isEnabled());
        assertTrue(Posts.shows(Posts.dialog(), "您已被对方拉黑"));
        assertTrue(Posts.shows(c, "当前无法发送消息")); // the frozen chat says so where the box was
        send(c, "let me in");
        assertEquals("当前无法发送消息", ShadowToast.getTextOfLatestToast());
        assertFalse(contents(history(her)).contains("let me in"));
    }

    /** On a phone's screen: a message that arrives while 消息 is shown is listed; its row, whole on the screen, opens the chat when a finger taps it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anIncomingMessageIsUnreadUntilItsRowOpensTheChat() {
        String her = Posts.user(308);
        MainActivity m = main(Posts.user(307));
        View root = m.getWindow().getDecorView();
        Users.tap(root, "消息");
        receive(her, "are you there?");
        Users.waitText(root, "are you there?");
        View row = Users.rowWith(Users.withText(root, "are you there?"));
        assertTrue(TestApp.texts(row).contains("1"));
        assertEquals(1, unread(her));

        Users.scrollOnto(row, Users.withText(row, "are you there?"), "are you there?");
        Rect r = new Rect();
        row.getGlobalVisibleRect(r);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0));
        Intent open = shadowOf(m).getNextStartedActivity();
        assertEquals(NIMConversationActivity.class.getName(), open.getComponent().getClassName());
        NIMConversationActivity c = Robolectric.buildActivity(NIMConversationActivity.class, open).setup().get();
        RecyclerView messages = c.findViewById(R.id.rcv_message);
        TestApp.waitUntil("message shown", () -> { Posts.layout(messages); return Posts.shows(messages, "are you there?"); });
        assertEquals(0, unread(her));
    }

    @Test
    public void aSystemNoticeOpensTheNoticeListWhichCanBeCleared() {
        MainActivity m = main(Posts.user(309));
        receive("10000", "Your profile was approved", java.util.Collections.singletonMap("isAlert", "0"));
        RecyclerView chats = recentList(m);
        TestApp.waitUntil("the notice row named as its screen", () -> { Posts.layout(chats); return Posts.shows(chats, "系统通知"); });
        Intent notices = startChat(m, "10000");
        assertEquals(NIMSystemNoticeActivity.class.getName(), notices.getComponent().getClassName());
        NIMSystemNoticeActivity n = Robolectric.buildActivity(NIMSystemNoticeActivity.class, notices).setup().get();
        RecyclerView list = n.findViewById(R.id.rcv_list);
        Posts.layout(list);
        assertTrue(Posts.shows(list, "Your profile was approved"));
        assertEquals(0, unread("10000"));
        Posts.click(n.findViewById(android.R.id.content), "清空");
        Posts.layout(list);
        assertFalse(Posts.shows(list, "Your profile was approved"));
        assertTrue(history("10000").isEmpty());
    }

    /** The IM's user-info provider fetches chat partners' names a hundred accounts to a request: those past the first hundred are fetched too. */
    @Test
    public void namesPastTheFirstHundredAccountsAreFetchedToo() {
        String her = Posts.user(312);
        Posts.user(313);
        List<String> accounts = new ArrayList<>();
        for (int i = 0; i < 100; i++) accounts.add(String.valueOf(98000000 + i)); // accounts the server no longer has
        accounts.add(her);
        new NimUserInfoProvider2().getUserInfoAsync(accounts, null);
        TestApp.waitUntil("her name fetched", () -> NimUserInfoCache.getInstance().getUserInfo(her) != null);
        assertEquals("n0312", NimUserInfoCache.getInstance().getUserInfo(her).getName());
    }

    /** One chat partner's name asked of the IM's user-info provider with a callback comes back to the callback. */
    @Test
    public void aNameAskedForWithACallbackComesBackToIt() {
        String her = Posts.user(314);
        Posts.user(315);
        List<UserInfo> got = new ArrayList<>();
        new NimUserInfoProvider2().getUserInfoAsync(her, (success, user, code) -> { if (success && user != null) got.add((UserInfo) user); });
        TestApp.waitUntil("her name handed back", () -> !got.isEmpty());
        assertEquals("n0314", got.get(0).getName());
    }

    @Test
    public void clearingChatHistoryInSettingsEmptiesRecentChats() {
        String her = Posts.user(311);
        MainActivity m = main(Posts.user(310));
        receive(her, "old news");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.rl_clear_chated).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Posts.click(Posts.dialog(), s.getString(R.string.txt_ensure));
        assertTrue(history(her).isEmpty());
        assertTrue(recent().isEmpty());
        RecyclerView chats = recentList(m);
        Posts.layout(chats);
        assertFalse(Posts.shows(chats, "old news"));
    }
}
