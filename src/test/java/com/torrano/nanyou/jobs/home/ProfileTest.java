package com.torrano.nanyou.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.ChannelKeyBean;
import com.torrano.nanyou.module.bean.CustomerHomeBean;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.mine.activity.EditInfoActivity;
import com.torrano.nanyou.ui.mine.activity.MarkNameActivity;
import com.torrano.nanyou.ui.mine.activity.NickNameActivity;
import com.torrano.nanyou.ui.mine.activity.SignatureActivity;
import com.torrano.nanyou.ui.mine.activity.WhoVisitedMeActivity;
import com.torrano.nanyou.widget.dialog.PetProsBuyDialog;
import com.torrano.nanyou.widget.dialog.PetProsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Profile: another user's page, follow, block, remark, my own edits, visitors, the pet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ProfileTest {

    static CustomerInfoActivity profile(String customerId) {
        CustomerInfoActivity page = Robolectric.buildActivity(CustomerInfoActivity.class, new Intent().putExtra("customerId", customerId)).setup().get();
        Users.waitText(page.getWindow().getDecorView(), "ID:" + customerId);
        return page;
    }

    static CustomerHomeBean home(String me, String other) {
        return Users.api().getOtherCustomerHome(me, other).blockingFirst().getData();
    }

    static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The profile shows the other user's data and call rate (one of two calls answered); I open it twice, and that user then sees
     * me once among the visitors, with the time of the visit. From the profile I (a VIP) open that user's visitors, find my visit and hide
     * it (10 coins): no row of it stays.
     */
    @Test
    public void aProfileShowsTheUsersDataAndTheVisitIsListed() {
        String other = Users.signIn("13940110001");
        Users.api().updateInfo(other, "job", "baker").blockingFirst();
        Users.api().updateInfo(other, "signature", "hello there").blockingFirst();
        String me = Users.signIn("13940110002");
        TestApp.server().setBalance(me, 50);
        TestApp.server().setVip(me, 1, System.currentTimeMillis() + 86400_000L);
        ChannelKeyBean.VideoSession answered = Users.api().getVideoChannelKey(me, other, "", "").blockingFirst().getData().videoSessionHistory;
        Users.api().startVideoSession(me, other, answered.sessionNo, answered.sessionToken).blockingFirst();
        Users.api().overVideoSession(me, other, answered.sessionNo, answered.sessionToken).blockingFirst();
        ChannelKeyBean.VideoSession missed = Users.api().getVideoChannelKey(me, other, "", "").blockingFirst().getData().videoSessionHistory;
        Users.api().cancelVideoSession(me, other, missed.sessionNo, missed.sessionToken, "1").blockingFirst();
        Users.profile("13940110001");
        CustomerInfoActivity page = Users.profile("13940110001");
        assertTrue(TestApp.texts(page.getWindow().getDecorView()).containsAll(java.util.List.of("baker", "hello there")));
        assertEquals("50%", ((android.widget.TextView) page.findViewById(R.id.tv_connect_rate)).getText().toString());

        Users.switchTo(other);
        Users.tap(Users.mineTab(), "谁看过我");
        WhoVisitedMeActivity visitors = Robolectric.buildActivity(WhoVisitedMeActivity.class, StartPathTest.next(WhoVisitedMeActivity.class)).setup().get();
        Users.waitText(visitors.getWindow().getDecorView(), Users.nick("13940110002"));
        assertTrue(TestApp.texts(visitors.getWindow().getDecorView()).contains("看过我")); // my own visitors: the title 看过我
        assertEquals(1, TestApp.texts(visitors.getWindow().getDecorView()).stream().filter(Users.nick("13940110002")::equals).count());
        android.widget.TextView when = Users.rowWith(Users.withText(visitors.getWindow().getDecorView(), Users.nick("13940110002"))).findViewById(R.id.tv_time);
        assertTrue(when.getText().toString(), java.util.List.of("刚刚", "1分钟前").contains(when.getText().toString())); // a visit just made (to the minute)

        Users.switchTo(me);
        double coins = TestApp.server().balance(me);
        Users.tap(page.getWindow().getDecorView(), "看过他");
        WhoVisitedMeActivity theirs = Robolectric.buildActivity(WhoVisitedMeActivity.class, started(page, WhoVisitedMeActivity.class)).setup().get();
        Users.waitText(theirs.getWindow().getDecorView(), Users.nick("13940110002"));
        Users.rowWith(Users.withText(theirs.getWindow().getDecorView(), Users.nick("13940110002"))).findViewById(R.id.tv_del).performClick();
        Users.idle();
        Users.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        TestApp.waitUntil("my visit hidden", () -> !TestApp.texts(theirs.getWindow().getDecorView()).contains(Users.nick("13940110002")));
        assertTrue(Users.api().getAccessToMyList(other, 1, 18).blockingFirst().getData().data.isEmpty());
        assertEquals(coins - 10, TestApp.server().balance(me), 0);
    }

    /** On a phone's screen, a VIP opens a girl's visitors from her profile (看过她): the screen reads her name and 的访客. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void herVisitorsScreenReadsHerNameAndVisitors() {
        Users.signIn("13940110051", "0");
        String me = Users.signIn("13940110052");
        TestApp.server().setVip(me, 1, System.currentTimeMillis() + 86400_000L);
        CustomerInfoActivity page = Users.profile("13940110051");
        Users.tap(page.getWindow().getDecorView(), "看过她");
        WhoVisitedMeActivity hers = Robolectric.buildActivity(WhoVisitedMeActivity.class, started(page, WhoVisitedMeActivity.class)).setup().get();
        Users.waitText(hers.getWindow().getDecorView(), Users.nick("13940110051") + "的访客");
    }

    /** On a phone's screen, the profile's 关注 (scrolled to) follows, then 已关注 unfollows; the server stores each. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFollowButtonFollowsAndUnfollows() {
        String other = Users.signIn("13940120001");
        String me = Users.signIn("13940120002");
        View root = Users.profile("13940120001").getWindow().getDecorView();
        Users.tap(root, "关注");
        Users.waitText(root, "已关注");
        assertTrue(Users.follows(me).contains(other));

        Users.tap(root, "已关注");
        TestApp.waitUntil("unfollowed", () -> !TestApp.texts(root).contains("已关注"));
        assertTrue(!Users.follows(me).contains(other));
        Users.idle();
    }

    /** Remarks and blocking from the profile's menu: a remark name and the block are stored. */
    @Test
    public void theMenuSetsARemarkAndBlocks() {
        String other = Users.signIn("13940130001");
        String me = Users.signIn("13940130002");
        CustomerInfoActivity page = profile(other);

        page.findViewById(R.id.iv_right_more).performClick();
        Users.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        Users.rowWith(Users.withText(menu.getWindow().getDecorView(), "设置备注")).performClick();
        MarkNameActivity mark = Robolectric.buildActivity(MarkNameActivity.class, started(page, MarkNameActivity.class)).setup().get();
        ((EditText) mark.findViewById(R.id.nick_name_edt).findViewById(R.id.edt_input)).setText("Baker Bob");
        mark.findViewById(R.id.tv_right).performClick();
        TestApp.waitUntil("remark saved", mark::isFinishing);
        shadowOf(page).receiveResult(new Intent(page, MarkNameActivity.class), Activity.RESULT_OK, shadowOf(mark).getResultIntent());
        Users.waitText(page.getWindow().getDecorView(), "Baker Bob");
        assertEquals("Baker Bob", home(me, other).baseInfo.remark);

        page.findViewById(R.id.iv_right_more).performClick();
        Users.idle();
        menu = ShadowDialog.getLatestDialog();
        Users.rowWith(Users.withText(menu.getWindow().getDecorView(), "拉黑")).performClick();
        TestApp.waitUntil("blocked", () -> "3".equals(home(me, other).relation));
        Users.idle();
    }

    /** Opens a pet item list from its icon on the profile; closes it after the step. */
    static void pet(CustomerInfoActivity page, int icon, java.util.function.Consumer<PetProsDialog> step) {
        page.findViewById(icon).performClick();
        PetProsDialog list = TestApp.dialog(PetProsDialog.class);
        Users.idle();
        step.accept(list);
        list.findViewById(R.id.iv_close).performClick();
    }

    static void choose(RecyclerView grid, int position) {
        Users.tapShown(grid.findViewHolderForAdapterPosition(position).itemView, "tile " + position);
    }

    /** From another user's profile I feed the pet and buy it a toy, a house and a dress, each paid, each tile tapped whole on a phone's screen; buying no dress does nothing. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePetIsFedAndGivenAToyAHouseAndADress() {
        Users.signIn("13940150001");
        String me = Users.signIn("13940150002");
        TestApp.server().setBalance(me, 1000);
        CustomerInfoActivity page = Users.profile("13940150001");
        int[][] items = {{R.id.iv_eat, 995}, {R.id.iv_play, 985}, {R.id.iv_house, 935}};
        for (int[] item : items) {
            pet(page, item[0], list -> {
                choose(list.findViewById(R.id.rcv_list), 0);
                list.findViewById(R.id.btn_buy).performClick();
                TestApp.dialog(PetProsBuyDialog.class).findViewById(R.id.btn_buy).performClick();
                TestApp.waitUntil("paid down to " + item[1], () -> TestApp.server().balance(me) == item[1]);
            });
        }
        pet(page, R.id.iv_wear, list -> {
            list.findViewById(R.id.btn_buy).performClick();
            Users.idle();
            assertEquals(935, TestApp.server().balance(me), 0);
            choose((RecyclerView) ((ViewPager) list.findViewById(R.id.vp_container)).getChildAt(0), 0);
            list.findViewById(R.id.btn_buy).performClick();
            TestApp.waitUntil("dress paid", () -> TestApp.server().balance(me) == 915);
        });
        Users.idle();
    }

    /** The edit page opens with my nickname; a new nickname and signature, chosen on their screens from the rows 昵称 and 个性签名 and saved from it on a phone's screen, are stored. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editingMyNicknameAndSignatureIsStored() {
        String me = Users.signIn("13940140001");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        Users.idle();
        assertTrue(TestApp.texts(edit.getWindow().getDecorView()).contains(Users.nick("13940140001")));

        Users.tap(edit.getWindow().getDecorView(), "昵称");
        NickNameActivity name = Robolectric.buildActivity(NickNameActivity.class, started(edit, NickNameActivity.class)).setup().get();
        ((EditText) name.findViewById(R.id.nick_name_edt).findViewById(R.id.edt_input)).setText("h4 Baker");
        name.findViewById(R.id.tv_right).performClick();
        Users.idle();
        shadowOf(edit).receiveResult(new Intent(edit, NickNameActivity.class), Activity.RESULT_OK, shadowOf(name).getResultIntent());

        Users.tap(edit.getWindow().getDecorView(), "个性签名");
        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, started(edit, SignatureActivity.class)).setup().get();
        ((EditText) sign.findViewById(R.id.edt_content)).setText("I bake bread");
        sign.findViewById(R.id.tv_right).performClick();
        Users.idle();
        shadowOf(edit).receiveResult(new Intent(edit, SignatureActivity.class), Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        assertTrue(TestApp.texts(edit.getWindow().getDecorView()).containsAll(java.util.List.of("h4 Baker", "I bake bread")));

        Users.tap(edit.getWindow().getDecorView(), "保存");
        TestApp.waitUntil("saved", () -> ShadowDialog.getLatestDialog() != null && TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
        com.torrano.nanyou.module.bean.FindCusResultBean stored = Users.api().findCustomerInfo(me).blockingFirst().getData();
        assertEquals("h4 Baker", stored.customerInfo.nickName);
        assertEquals("I bake bread", stored.customerInfo.signature);
        Users.idle();
    }

    /** Another user's 动态 tab on a phone's screen offers no 发布动态: that is for one's own page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anotherUsersPostsTabOffersNoPosting() {
        Users.signIn("13940190001");
        Users.signIn("13940190002");
        View root = Users.profile("13940190001").getWindow().getDecorView();
        Users.tap(root, "动态");
        Users.frames(root);
        assertFalse(TestApp.texts(root).contains("发布动态"));
    }
}
