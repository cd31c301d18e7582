package com.torrano.nanyou.jobs.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.jobs.money.GiftShopTest;
import com.torrano.nanyou.jobs.posts.ChatTest;
import com.torrano.nanyou.jobs.posts.PostsOfEachKind;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.GiftShopActivity;
import com.torrano.nanyou.ui.main.activity.HkWallActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.msg.activity.NIMConversationActivity;
import com.torrano.nanyou.ui.msg.nim.msg.CustomAttachParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;

/** The private chat's messages (and on a phone's screen 重发 on a message the IM could not send; gifts from her profile's gift shop and the chat's guardian icon), each drawn by its holder, and the wall link in a message (a way onto the music wall). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ChatMessagesTest {

    static boolean listed(RecyclerView list, String words) {
        Msgs.layout(list);
        return Msgs.shows(list, words);
    }

    /** A custom message from her, its attachment parsed as the IM parses what arrives. */
    static void receive(String from, String content, String json) {
        IMMessage m = MessageBuilder.createCustomMessage(from, SessionTypeEnum.P2P, content, new CustomAttachParser().parse(json));
        m.setFromAccount(from);
        m.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(m, true);
    }

    @Test
    public void eachKindOfMessageShowsAsItsHolderDrawsIt() {
        String her = Msgs.user(61);
        PostsOfEachKind.photo("sunny beach");
        String me = Msgs.user(62);
        TestApp.server().setBalance(me, 200);
        MainActivity m = Msgs.main(me);
        CustomerInfoActivity.start(m, her, false);
        CustomerInfoActivity page = Robolectric.buildActivity(CustomerInfoActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        TestApp.waitUntil("her profile", () -> Msgs.shows(page, "ID:" + her));
        Msgs.tap(page.findViewById(R.id.ll_send_gift));
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        GiftShopTest.tapFirstGiftAndSend(shop);
        TestApp.waitUntil("gift paid", () -> TestApp.server().balance(me) == 190);

        NIMConversationActivity c = Msgs.chat(page, her);
        ((EditText) c.findViewById(R.id.edt_input)).setText("hi there");
        Msgs.tap(c.findViewById(R.id.btn_send));
        RecyclerView list = c.findViewById(R.id.rcv_message);
        TestApp.waitUntil("text", () -> listed(list, "hi there"));
        TestApp.waitUntil("gift", () -> listed(list, "送出玫瑰，花费10"));
        TestApp.waitUntil("post card", () -> listed(list, "sunny beach") && listed(list, c.getString(R.string.tv_pulish_time)));
        TestApp.waitUntil("tips", () -> listed(list, "切勿透露支付信息。"));
        Users.tap(c.getWindow().getDecorView(), "守护TA");
        Msgs.tap(Msgs.dialog().findViewById(R.id.dialog_positive));
        TestApp.waitUntil("guardian gift", () -> listed(list, "开通守护，花费99"));
        assertFalse(Msgs.shows(list, "[礼物]") || Msgs.shows(list, "[守护符]"));
        assertFalse(Msgs.shows(list, "im_tips_"));

        receive(her, "[贴图]", "{\"type\":3,\"data\":{\"catalog\":\"a_cq\",\"chartlet\":\"dice_4\"}}");
        receive(her, "[动图]", "{\"type\":17,\"data\":{\"txt_msg_type\":\"webtype\",\"msg_data\":{\"data_id\":\"1\",\"sticker_url\":\"http://127.0.0.1/a.gif\"}}}");
        ChatTest.receive(her, "Come to the wall", Collections.singletonMap("wall", "1"));
        TestApp.waitUntil("wall link", () -> listed(list, "Come to the wall"));
        assertFalse(Msgs.shows(list, "[贴图]") || Msgs.shows(list, "[动图]"));
        Msgs.click(list, "Come to the wall");
        assertEquals(HkWallActivity.class.getName(), Msgs.started(c));
    }

    /** On a phone's screen: after her post card (and the chat's tip), the recent-chat row names the last one's kind, not its key. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPostCardsRecentChatRowShowsItsKindNotItsKey() {
        String her = Msgs.user(71);
        PostsOfEachKind.photo("windy hill");
        MainActivity m = Msgs.main(Msgs.user(72));
        NIMConversationActivity c = Msgs.chat(m, her);
        RecyclerView list = c.findViewById(R.id.rcv_message);
        TestApp.waitUntil("post card", () -> listed(list, "windy hill"));
        View root = m.getWindow().getDecorView();
        Users.tap(root, "消息");
        RecyclerView chats = m.findViewById(R.id.rcv_list);
        TestApp.waitUntil("her row", () -> chats.getChildCount() > 0);
        List<String> row = TestApp.texts(chats.getChildAt(0));
        assertFalse(row.toString(), row.toString().contains("dynamicId_") || row.toString().contains("im_tips_"));
        assertTrue(row.toString(), row.contains("[动态]"));
    }

    /** A text longer than a phone's row: its bubble wraps beside the failed-message icon and 重发. */
    static final String LONG_TEXT = "今天下班以后有空吗？我们一起去湖边那家新开的咖啡馆坐坐，顺便聊聊周末去爬山的安排吧";

    /** The status of the text I sent her, as the IM keeps it. */
    static MsgStatusEnum sent(String her) {
        for (IMMessage m : Msgs.nimHistory(her)) if (LONG_TEXT.equals(m.getContent())) return m.getStatus();
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailedMessageIsSentAgainFromItsResendWord() {
        String her = Msgs.user(66);
        String me = Msgs.user(67);
        NIMConversationActivity c = Msgs.chat(Msgs.main(me), her);
        View root = c.getWindow().getDecorView();
        // the IM's session ends (a lost connection): what is sent meanwhile fails
        NimUIKit.logout();
        ((EditText) c.findViewById(R.id.edt_input)).setText(LONG_TEXT);
        Users.tap(root, "发送");
        TestApp.waitUntil("failed", () -> sent(her) == MsgStatusEnum.fail);
        NimUIKit.login(new LoginInfo(me, Msgs.api().getNetEaseToken().blockingFirst().getData().token), null);
        Users.tap(root, "重发");
        assertEquals(MsgStatusEnum.success, sent(her));
        Users.frames(root);
        assertNull(TestApp.find(root, "重发"));
    }

    /** A plain file she sends (a file message with no extra fields) is taken in without breaking the chat: her next text shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFileSheSendsLeavesTheChatWorking() throws Exception {
        String her = Msgs.user(81);
        NIMConversationActivity c = Msgs.chat(Msgs.main(Msgs.user(82)), her);
        java.io.File notes = java.io.File.createTempFile("notes", ".txt");
        IMMessage file = MessageBuilder.createFileMessage(her, SessionTypeEnum.P2P, notes, "notes.txt");
        file.setFromAccount(her);
        file.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(file, true);
        IMMessage text = MessageBuilder.createTextMessage(her, SessionTypeEnum.P2P, "see you at noon");
        text.setFromAccount(her);
        text.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(text, true);
        RecyclerView list = c.findViewById(R.id.rcv_message);
        TestApp.waitUntil("her text", () -> listed(list, "see you at noon"));
    }
}
