package com.torrano.nanyou.jobs.account;

import static com.torrano.nanyou.jobs.account.SignUpJobsTest.api;
import static com.torrano.nanyou.jobs.account.SignUpJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.service.KeepService;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.mine.activity.FeedbackActivity;
import com.torrano.nanyou.ui.msg.nim.config.NimConfig;
import com.torrano.nanyou.ui.setting.activity.BlacklistActivity;
import com.torrano.nanyou.ui.setting.activity.ChatFeeSettingActivity;
import com.torrano.nanyou.ui.setting.activity.MarkListActivity;
import com.torrano.nanyou.ui.setting.activity.NoticeSettingActivity;
import com.torrano.nanyou.ui.setting.activity.OneKeyStealthActivity;
import com.torrano.nanyou.ui.setting.activity.PetSettingActivity;
import com.torrano.nanyou.ui.setting.activity.SecrecySettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Settings: privacy, stealth, notices, pet animation, blacklist, feedback, remarks, chat fee. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @After
    public void forgetStoredUsers() {
        new SignUpJobsTest().forgetStoredUsers();
    }


    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void tap(Activity a, int id) {
        click(a, id);
    }

    static void waitToast(String text) {
        TestApp.waitUntil("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hideFromTheConsumptionRankingAndTheGuardianDisplay() {
        String me = StartPathTest.register("13930002201", "abc123");
        MsApplication.updateCustomerInfo(api().findCustomerInfo(me).blockingFirst().getData());
        SecrecySettingActivity s = open(SecrecySettingActivity.class);
        assertFalse(((CompoundButton) s.findViewById(R.id.sbtn_xiaofei)).isChecked());
        Users.tap(s.getWindow().getDecorView(), "隐藏消费榜");
        waitToast(s.getString(R.string.rank_xiaofei_gone) + " 已开启");
        assertEquals(1, api().findCustomerInfo(me).blockingFirst().getData().customerInfo.consumptionPrivateStatus);
        Users.tap(s.getWindow().getDecorView(), "隐藏守护");
        waitToast(s.getString(R.string.show_shouhu_gone) + " 已开启");
        assertEquals(1, api().getWatchSetting().blockingFirst().getData().privateStatus);
    }

    @Test
    public void oneKeyStealthForAVipMember() {
        String me = StartPathTest.register("13930002301", "abc123");
        TestApp.server().setVip(me, 1, System.currentTimeMillis() + 86_400_000L);
        OneKeyStealthActivity s = open(OneKeyStealthActivity.class);
        tap(s, R.id.stealth_switch);
        waitToast("隐身已开启");
        assertEquals("1", api().findCustomerInfo(me).blockingFirst().getData().customerInfo.invisible);
        assertTrue(MsApplication.getSharedPrefs().getBooleanWithDefault("one_key_stealth" + me, false));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void turnOffTheRingAndTheBackgroundNotice() {
        StartPathTest.register("13930002401", "abc123");
        NoticeSettingActivity s = open(NoticeSettingActivity.class);
        Users.tap(s.getWindow().getDecorView(), "消息提示音");
        Users.tap(s.getWindow().getDecorView(), "后台运行通知");
        assertFalse(NimConfig.isRingEnabled());
        assertFalse(MsApplication.getSharedPrefs().getBooleanWithDefault("hk_back_runinng_notice", true));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(KeepService.class.getName(), started.getComponent().getClassName());
        Users.tap(s.getWindow().getDecorView(), "开启通知");
        android.app.Dialog prompt = TestApp.dialog(android.app.Dialog.class);
        Users.tap(prompt.getWindow().getDecorView(), "取消");
        assertFalse(prompt.isShowing());
    }

    @Test
    public void hideMyPetAnimation() {
        StartPathTest.register("13930002501", "abc123");
        PetSettingActivity s = open(PetSettingActivity.class);
        CompoundButton sw = s.findViewById(R.id.sbtn_pet_ani);
        TestApp.waitUntil("pet state", sw::isShown);
        assertTrue(sw.isChecked());
        tap(s, R.id.sbtn_pet_ani);
        TestApp.waitUntil("pet hidden", () -> api().getPetPrivateSetting().blockingFirst().getData().privateStatus == 1);
    }

    @Test
    public void chatFeeSwitchTurnsOnPaidChat() {
        StartPathTest.register("13930002601", "abc123");
        ChatFeeSettingActivity s = open(ChatFeeSettingActivity.class);
        CompoundButton sw = s.findViewById(R.id.sbtn_msg_tip);
        TestApp.waitUntil("chat fee state", sw::isShown);
        assertFalse(sw.isChecked());
        tap(s, R.id.sbtn_msg_tip);
        TestApp.waitUntil("chat fee on", () -> api().getImSettings().blockingFirst().getData().tapechatSwitchStatus == 1);
    }

    @Test
    public void takeSomeoneOffTheBlacklist() {
        String other = StartPathTest.register("13930002602", "abc123");
        String me = StartPathTest.register("13930002603", "abc123");
        api().addBlackList(me, other).blockingFirst();
        BlacklistActivity s = open(BlacklistActivity.class);
        RecyclerView list = s.findViewById(R.id.blacklist_recycler);
        TestApp.waitUntil("blacklist row", () -> list.getChildCount() == 1);
        assertTrue(TestApp.texts(list).contains("n2602"));
        assertTrue(TestApp.texts(list).stream().anyMatch(t -> t.matches("拉黑时间:\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}")));
        list.getChildAt(0).findViewById(R.id.item_remove_black).performClick();
        TestApp.waitUntil("row removed", () -> !TestApp.texts(list).contains("n2602"));
        assertTrue(api().getMyBlackList(me, 1, "20").blockingFirst().getData().homeDataDtos.isEmpty());
    }

    @Test
    public void sendFeedback() {
        StartPathTest.register("13930002701", "abc123");
        FeedbackActivity s = open(FeedbackActivity.class);
        ((android.widget.EditText) s.findViewById(R.id.edt_input)).setText("The voice call drops after a minute.");
        tap(s, R.id.btn_submit);
        TestApp.waitUntil("thanks dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && TestApp.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("我们已收到你的意见反馈，你的宝贵意见我们会告知相关的工作人员，这里是留言箱无法回复你哦，感谢你的支持。"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void removeARemarkFromMyRemarks() {
        String other = StartPathTest.register("13930002604", "abc123");
        StartPathTest.register("13930002605", "abc123");
        api().saveCustomerRemark(other, "old friend").blockingFirst();
        MarkListActivity s = open(MarkListActivity.class);
        RecyclerView list = s.findViewById(R.id.blacklist_recycler);
        TestApp.waitUntil("remark row", () -> list.getChildCount() == 1);
        assertTrue(TestApp.texts(list).contains("old friend"));
        list.getChildAt(0).findViewById(R.id.item_remove_mark).performClick();
        TestApp.waitUntil("remark removed", () -> api().getRemarkCustomerList(1, 20).blockingFirst().getData().customerRemarkVoBeanList.isEmpty());
        TestApp.waitUntil("row removed", () -> !TestApp.texts(list).contains("old friend"));
    }
}
