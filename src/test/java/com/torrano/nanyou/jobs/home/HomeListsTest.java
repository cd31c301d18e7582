package com.torrano.nanyou.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.CustomerListActivity;
import com.torrano.nanyou.ui.main.activity.MainListActivity;
import com.torrano.nanyou.ui.main.activity.RecRandomActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.msg.activity.NIMConversationActivity;
import com.torrano.nanyou.widget.dialog.RadioDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Home lists opened from the first tab's banner grid: recommended batch follow, one category grid, users by sex. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HomeListsTest {

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** From the first tab's banner grid: "follow all" follows every recommended user except the one tapped off. */
    @Test
    public void followAllFollowsTheRecommendedUsersLeftSelected() {
        for (String phone : new String[]{"13911050001", "13911050002"}) {
            String id = Users.signIn(phone);
            Users.api().updateInfo(id, "photo", "http://127.0.0.1/p" + phone + ".jpg").blockingFirst();
        }
        String me = Users.signIn("13911050003");
        View home = Users.main().getWindow().getDecorView();
        Users.waitText(home, "推荐关注");
        Users.rowWith(Users.withText(home, "推荐关注")).findViewById(R.id.iv_res).performClick();
        RecRandomActivity rec = Robolectric.buildActivity(RecRandomActivity.class, StartPathTest.next(RecRandomActivity.class)).setup().get();
        RecyclerView list = rec.findViewById(R.id.rcv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestApp.waitUntil("recommended", () -> adapter.getData().size() >= 2);
        List<String> shown = new ArrayList<>();
        for (Object o : adapter.getData()) shown.add(((HomeListBean.HomeDataDtosBean) o).customerId);
        assertFalse(shown.contains(me));

        list.getChildAt(0).performClick();
        Users.tap(rec.getWindow().getDecorView(), "一键关注");
        TestApp.waitUntil("followed", () -> Users.follows(me).size() == shown.size() - 1);
        assertFalse(Users.follows(me).contains(shown.get(0)));
        assertTrue(Users.follows(me).containsAll(shown.subList(1, shown.size())));
        Users.idle();
    }

    /**
     * From the main screen's first tab: its banner grid opens a web page (a type 2 banner) and the Hong
     * Kong/Macau/Taiwan grid (type 3), which lists a user who logged in from Hong Kong, not one from elsewhere; a
     * card opens the profile.
     */
    @Test
    public void theBannerGridOpensAPageAndTheHmtGrid() {
        String hk = Users.signIn("13911060101");
        Users.api().updateLoginInfo("114.1", "22.3", "中国", "香港", "香港").blockingFirst();
        Users.signIn("13911060102");
        Users.api().updateLoginInfo("121.4", "31.2", "中国", "上海", "上海").blockingFirst();
        View home = Users.main().getWindow().getDecorView();
        Users.waitText(home, "港澳台");
        Users.rowWith(Users.withText(home, "分享你的一天")).findViewById(R.id.iv_res).performClick();
        StartPathTest.next(WebViewActivity.class);
        Users.rowWith(Users.withText(home, "港澳台")).findViewById(R.id.iv_res).performClick();
        MainListActivity grid = Robolectric.buildActivity(MainListActivity.class, StartPathTest.next(MainListActivity.class)).setup().get();
        View root = grid.getWindow().getDecorView();
        assertEquals("港澳台", ((android.widget.TextView) grid.findViewById(R.id.tv_title)).getText().toString());
        String A = Users.nick("13911060101");
        Users.waitText(root, A);
        assertFalse(TestApp.texts(root).contains(Users.nick("13911060102")));

        Users.rowWith(Users.withText(root, A)).performClick();
        Intent profile = nextStarted();
        assertEquals(CustomerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.toUri(0).contains(hk));
        Users.idle();
    }

    /** From the first tab's banner grid: the customer list starts a boy on girls only, "all" adds the boys; a row opens a chat with that user; girls only with no girl left empties the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theCustomerListOpensAChat() {
        String other = Users.signIn("13911070101", "0");
        Users.signIn("13911070103");
        Users.signIn("13911070102");
        View home = Users.main().getWindow().getDecorView();
        Users.waitText(home, "用户列表");
        Users.rowWith(Users.withText(home, "用户列表")).findViewById(R.id.iv_res).performClick();
        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class, StartPathTest.next(CustomerListActivity.class)).setup().get();
        View root = list.getWindow().getDecorView();
        String A = Users.nick("13911070101"), boy = Users.nick("13911070103");
        Users.waitText(root, A);
        assertFalse(TestApp.texts(root).contains(boy));
        Users.tap(root, "筛选");
        View choices = TestApp.dialog(RadioDialog.class).getWindow().getDecorView();
        Users.waitText(choices, "查看全部");
        Users.rowWith(Users.withText(choices, "查看全部")).performClick();
        Users.waitText(root, boy);
        Users.rowWith(Users.withText(root, A)).performClick();
        Intent chat = nextStarted();
        assertEquals(NIMConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.toUri(0).contains(other));

        // the only girl is banned: 只看女生 lists no one, so the boys go and the empty view shows
        TestApp.server().ban(other, "spam");
        Users.tap(root, "筛选");
        choices = TestApp.dialog(RadioDialog.class).getWindow().getDecorView();
        Users.waitText(choices, "只看女生");
        Users.rowWith(Users.withText(choices, "只看女生")).performClick();
        Users.waitText(root, "暂无数据");
        assertFalse(TestApp.texts(root).contains(boy));
        Users.idle();
    }
}
