package com.torrano.nanyou.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.SearchPrintActivity;
import com.torrano.nanyou.ui.main.activity.SearchResultActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.main.fragment.ActiveFragment;
import com.torrano.nanyou.ui.main.fragment.FollowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Home and discovery: the home lists and 活跃's 置顶, a card's long-press menu, search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /** The main tab's "new" list (girls, as it starts) shows the girls the server holds, its filter's 不限 and 确定 add the boys; a card, tapped whole on a phone's screen, opens their profile.
     *  关注 shows no one until I follow her and tap 刷新; then her card there opens her profile. */
    @Test
    public void theNewListShowsRegisteredUsersAndACardOpensTheProfile() {
        String other = Users.signIn("13940010001", "0");
        Users.signIn("13940010003");
        String me = Users.signIn("13940010002");
        String A = Users.nick("13940010001"), B = Users.nick("13940010002"), boy = Users.nick("13940010003");
        MainActivity main = Users.main();
        main.findViewById(R.id.rl_main_container).performClick();
        Users.waitText(main.getWindow().getDecorView(), "新人");
        Users.withText(main.getWindow().getDecorView(), "新人").performClick();
        Users.frames(main.getWindow().getDecorView());
        Users.waitText(main.getWindow().getDecorView(), A);
        assertFalse(TestApp.texts(main.getWindow().getDecorView()).contains(B));
        Users.tapShown(main.findViewById(R.id.iv_title_filter), "filter");
        View filter = TestApp.dialog(android.app.Dialog.class).getWindow().getDecorView();
        Users.tapShown(filter.findViewById(R.id.tv_sex_default), "不限");
        Users.tap(filter, "确定");
        Users.waitText(main.getWindow().getDecorView(), boy);

        Users.tap(main.getWindow().getDecorView(), A);
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.toUri(0).contains(other));

        Users.tap(main.getWindow().getDecorView(), "关注");
        Users.frames(main.getWindow().getDecorView());
        View follows = main.getSupportFragmentManager().getFragments().stream().flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof FollowFragment).findFirst().get().getView();
        Users.waitText(follows, "暂无关注");
        Users.api().addFollow(me, other).blockingFirst();
        Users.tap(follows, "刷新");
        Users.waitText(follows, A);
        Users.tap(follows, A);
        profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.toUri(0).contains(other));
        Users.idle();
    }

    /** A long press on a card offers follow and block; the server stores both, and refuses a follow while she blocks me. */
    @Test
    public void aLongPressFollowsThenBlocksTheUser() {
        String other = Users.signIn("13940020001", "0");
        String me = Users.signIn("13940020002");
        String A = Users.nick("13940020001");
        MainActivity main = Users.main();
        main.findViewById(R.id.rl_main_container).performClick();
        View root = main.getWindow().getDecorView();
        Users.waitText(root, "新人");
        Users.withText(root, "新人").performClick();
        Users.waitText(root, A);

        Users.switchTo(other);
        Users.api().addBlackList(other, me).blockingFirst();
        Users.switchTo(me);
        ShadowToast.reset();
        Users.rowWith(Users.withText(root, A)).performLongClick();
        Users.withText(Users.rowWith(Users.withText(root, A)), "关注").performClick();
        TestApp.waitUntil("refused", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(main.getString(R.string.txt_follow_suc).equals(ShadowToast.getTextOfLatestToast()));
        Users.rowWith(Users.withText(root, A)).performLongClick();
        assertEquals("关注", ((android.widget.TextView) Users.rowWith(Users.withText(root, A)).findViewById(R.id.tv_like)).getText().toString());
        Users.switchTo(other);
        Users.api().cancelBlackList(other, me).blockingFirst();
        Users.switchTo(me);

        Users.rowWith(Users.withText(root, A)).performLongClick();
        Users.withText(Users.rowWith(Users.withText(root, A)), "关注").performClick();
        TestApp.waitUntil("follow", () -> Users.follows(me).contains(other));

        Users.rowWith(Users.withText(root, A)).performLongClick();
        Users.rowWith(Users.withText(root, A)).findViewById(R.id.tv_unlike).performClick();
        TestApp.waitUntil("row gone", () -> Users.withText(root, A) == null);
        assertEquals(main.getString(R.string.txt_black_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(Users.ids(Users.api().getMyBlackList(me, 1, "50").blockingFirst().getData()).contains(other));
        Users.idle();
    }

    /** On a phone's screen: 活跃's 置顶 shows only to a user the server allows (a certified VIP); her tap pins her first on the others' 活跃 list. */
    @Test
    public void aPinPutsTheUserFirstOnTheActiveList() {
        String viewer = Users.signIn("13940040001");
        String pinner = Users.signIn("13940040002", "0");
        Users.signIn("13940040003", "0"); // active after her
        Users.switchTo(pinner);
        TestApp.server().setVip(pinner, 1, System.currentTimeMillis() + 86400_000L);
        TestApp.server().passRealName(pinner, "Li Lei");
        View page0 = activeTab();
        TestApp.waitUntil("置顶 allowed", () -> TestApp.find(page0, "置顶") != null);
        ShadowToast.reset();
        Users.tap(page0, "置顶");
        TestApp.waitUntil("pinned", () -> ShadowToast.shownToastCount() > 0);

        Users.switchTo(viewer);
        View page = activeTab();
        RecyclerView list = page.findViewById(R.id.rc_view);
        assertEquals(pinner, ((HomeListBean.HomeDataDtosBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).customerId);
        assertNull(TestApp.find(page, "置顶"));
        Users.idle();
    }

    /** The main screen's 首页 on its 活跃 tab, once the list shows the last girl; the tab's page. */
    static View activeTab() {
        MainActivity main = Users.main();
        View screen = main.getWindow().getDecorView();
        Users.tap(screen, "首页");
        Users.tap(screen, "活跃");
        Users.frames(screen);
        View page = main.getSupportFragmentManager().getFragments().stream().flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof ActiveFragment).findFirst().get().getView();
        Users.waitText(page, Users.nick("13940040003"));
        return page;
    }

    /** Searching a nickname lists that user, a girl. */
    @Test
    public void searchByNicknameFindsTheUser() {
        Users.signIn("13940030001", "0");
        Users.signIn("13940030002");
        String A = Users.nick("13940030001");
        SearchPrintActivity search = Robolectric.buildActivity(SearchPrintActivity.class).setup().get();
        EditText box = search.findViewById(R.id.edt_search);
        shadowOf(search).setCurrentFocus(box);
        box.setText(A);
        Users.tap(search.findViewById(R.id.ll_search_tip), A); // the row under the box that shows the typed words
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        Users.waitText(result.getWindow().getDecorView(), A);
        Users.idle();
    }

    /** A girl's search, opened from the 消息 tab's 搜索, closes on its 取消. */
    @Test
    public void cancelClosesTheSearch() {
        Users.signIn("13940030101", "0");
        View root = Users.main().getWindow().getDecorView();
        Users.tap(root, "消息");
        Users.tap(root, "搜索");
        SearchPrintActivity search = Robolectric.buildActivity(SearchPrintActivity.class, StartPathTest.next(SearchPrintActivity.class)).setup().get();
        Users.tap(search.getWindow().getDecorView(), "取消");
        assertTrue(search.isFinishing());
    }

    /** With no one to suggest, 刷新 on 关注 asks the server once round its lists and then stops asking. */
    @Test
    public void refreshWithNoOneToSuggestStopsAsking() {
        Users.signIn("13940230001");
        MainActivity main = Users.main();
        main.findViewById(R.id.rl_main_container).performClick();
        Users.waitText(main.getWindow().getDecorView(), "新人");
        Users.tap(main.getWindow().getDecorView(), "关注");
        Users.frames(main.getWindow().getDecorView());
        View follows = main.getSupportFragmentManager().getFragments().stream().flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof FollowFragment).findFirst().get().getView();
        Users.waitText(follows, "暂无关注");
        long asked = TestApp.serverLines(() -> {
            Users.tap(follows, "刷新");
            long end = System.currentTimeMillis() + 4000;
            while (System.currentTimeMillis() < end) {
                Users.idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }).stream().filter(line -> line != null && line.startsWith("GET /app/getRandomCustomer/")).count();
        assertTrue("asked " + asked + " times", asked > 0 && asked <= 5);
    }
}
