package com.torrano.nanyou.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.HkWallBean;
import com.torrano.nanyou.module.bean.HkWallItemBean;
import com.torrano.nanyou.module.bean.HkMusicInfo;
import com.torrano.nanyou.ui.main.activity.HkWallActivity;
import com.torrano.nanyou.ui.main.activity.SearchMusicPrintActivity;
import com.torrano.nanyou.ui.main.activity.SearchMusicResultActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.widget.dialog.HkMusicDialog;
import com.torrano.nanyou.ui.order.activity.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

/** The music wall: watching it, bullet comments, history, paying to go on it, and requesting songs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallTest {

    static HkWallBean wall() {
        return Users.api().getWallIndex().blockingFirst().getData();
    }

    static boolean onWall(String id) {
        for (HkWallItemBean i : wall().wallCurrentList) if (id.equals(i.customerId)) return true;
        return false;
    }

    /** Whether the list (a wall list of the screen) holds an entry of the user. */
    static boolean lists(View list, String id) {
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView) list).getAdapter()).getData())
            if (id.equals(((HkWallItemBean) o).customerId)) return true;
        return false;
    }

    /** Whether the person list holds the user alone. */
    static boolean listsOnly(androidx.recyclerview.widget.RecyclerView list, String id) {
        java.util.List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        return data.size() == 1 && id.equals(((com.torrano.nanyou.module.bean.HomeListBean.HomeDataDtosBean) data.get(0)).customerId);
    }

    static HkWallActivity open() {
        HkWallActivity w = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        Users.idle();
        return w;
    }

    /** Taps "I want the wall" and returns the confirmation, which names the price in coins. */
    static Dialog askSelfWall(HkWallActivity w) {
        int price = wall().mySelfPrice;
        TestApp.waitUntil("wall loaded", () -> { Users.tap(w.getWindow().getDecorView(), "我要上墙"); return ShadowDialog.getLatestDialog() != null; });
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.dialog_message)).getText().toString().contains(price + " 柚币"));
        return ask;
    }

    static void yes(Dialog d) {
        d.findViewById(R.id.dialog_positive).performClick();
        Users.idle();
    }

    /** Paying for the wall puts me on it, charges the price and shows me there. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void payingPutsMeOnTheWall() {
        String me = Users.signIn("13911110001");
        int price = wall().mySelfPrice;
        TestApp.server().setBalance(me, price + 5);
        HkWallActivity w = open();
        yes(askSelfWall(w));
        TestApp.waitUntil("on the wall", () -> onWall(me));
        assertEquals(5, TestApp.server().balance(me), 0.001);
        TestApp.waitUntil("shown", () -> lists(w.findViewById(R.id.hk_item_recycler), me));
        Users.idle();
    }

    /** Without enough coins the wall is not bought and the error offers the recharge page. */
    @Test
    public void aShortBalanceOffersRecharge() {
        String me = Users.signIn("13911110002");
        TestApp.server().setBalance(me, 0);
        HkWallActivity w = open();
        Dialog ask = askSelfWall(w);
        yes(ask);
        TestApp.waitUntil("recharge offer", () -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
        yes(ShadowDialog.getLatestDialog());
        assertEquals(RechargeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!onWall(me));
        Users.idle();
    }

    /** A bullet comment typed on the wall is stored, and the history panel lists who went on the wall before the entries shown. */
    @Test
    public void aBulletCommentIsStoredAndHistoryIsListed() {
        String me = Users.signIn("13911100101");
        TestApp.server().setBalance(me, 100000);
        Users.api().payMySelf().blockingFirst();
        // Ten later entries push mine off the wall into its history.
        String other = Users.signIn("13911100102");
        TestApp.server().setBalance(other, 100000);
        for (int i = 0; i < 10; i++) Users.api().payMySelf().blockingFirst();
        Users.switchTo(me);
        HkWallActivity w = open();
        ((EditText) w.findViewById(R.id.edt_input)).setText("h11 hello wall");
        w.findViewById(R.id.iv_send_damu).performClick();
        TestApp.waitUntil("comment stored", () -> Users.api().getTextBarrageList().blockingFirst().getData().wallBarrageDOList
                .stream().anyMatch(d -> "h11 hello wall".equals(d.barrageContent) && me.equals(d.customerId)));

        w.findViewById(R.id.iv_history).performClick();
        TestApp.waitUntil("history", () -> lists(w.findViewById(R.id.recycler_history), me));
        Users.idle();
    }

    /** A song searched from the wall's music list and requested there is on the wall's play list, whole on a phone's window;
     *  my own song there offers 置顶 and, paid for, reads 已置顶. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSearchedSongIsRequestedOntoTheWall() {
        Users.signIn("13911120002");
        HkMusicInfo playing = new HkMusicInfo();
        playing.hash = "s1"; // another user's song plays ahead of mine
        Users.api().saveSong(playing).blockingFirst();
        String me = Users.signIn("13911120001");
        HkWallActivity w = open();
        Users.tap(w.getWindow().getDecorView(), "音乐");
        HkMusicDialog music = TestApp.dialog(HkMusicDialog.class);
        music.findViewById(R.id.fl_search).performClick();
        Users.idle();
        SearchMusicPrintActivity search = Robolectric.buildActivity(SearchMusicPrintActivity.class, StartPathTest.next(SearchMusicPrintActivity.class)).setup().get();
        EditText words = search.findViewById(R.id.edt_search);
        shadowOf(search).setCurrentFocus(words); // the field typed in; the host knows an activity's focus only as a test tells it
        words.setText("暮雨");
        Users.tap(search.findViewById(R.id.ll_search_tip), "暮雨"); // the row under the box that shows the typed words
        SearchMusicResultActivity result = Robolectric.buildActivity(SearchMusicResultActivity.class, StartPathTest.next(SearchMusicResultActivity.class)).setup().get();
        RecyclerView songs = result.findViewById(R.id.search_list_recycler);
        TestApp.waitUntil("song found", () -> { layout(songs); return TestApp.texts(songs).contains("暮雨"); });
        songs.getChildAt(0).findViewById(R.id.tv_song_status).performClick();
        TestApp.waitUntil("requested", result::isFinishing);
        assertEquals("点播成功", ShadowToast.getTextOfLatestToast());
        RecyclerView playList = music.findViewById(R.id.rcv_list);
        TestApp.waitUntil("on the play list", () -> TestApp.texts(playList).contains("暮雨"));
        assertEquals(1, Users.withText(playList, "暮雨").getLineCount());
        TestApp.server().setBalance(me, 20);
        Users.tap(playList, "置顶");
        Users.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        TestApp.waitUntil("pinned", () -> TestApp.texts(playList).contains("已置顶"));
        assertEquals(0, TestApp.server().balance(me), 0.001);
        Users.idle();
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        Users.idle();
    }

    /** Taps "let Ta on the wall" on the wall's screen; the dialog that chooses the user. */
    static Dialog letTaOnTheWall(HkWallActivity w) {
        w.findViewById(R.id.iv_let_it_wall).performClick();
        Users.idle();
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof com.torrano.nanyou.widget.dialog.HkWallChoosePersonDialog).findFirst().get();
    }

    /** "let Ta on the wall" lists the users I follow, each row whole on a phone's window; choosing one and confirming the price puts them on the wall. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void payingPutsAFollowedUserOnTheWall() {
        String other = Users.signIn("13911110101");
        String me = Users.signIn("13911110102");
        Users.api().addFollow(me, other).blockingFirst();
        int price = wall().helpPrice;
        TestApp.server().setBalance(me, price);
        Dialog choose = letTaOnTheWall(open());
        androidx.recyclerview.widget.RecyclerView people = choose.findViewById(R.id.wall_recycler);
        TestApp.waitUntil("follows listed", () -> listsOnly(people, other));
        TestApp.waitUntil("asked", () -> {
            Users.scrollOnto(people.getChildAt(0), people.getChildAt(0), "the row");
            Users.tapShown(people.getChildAt(0).findViewById(R.id.iv_type_wall), "让Ta上墙");
            return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null;
        });
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.dialog_message)).getText().toString().contains(price + " 柚币"));
        yes(ask);
        TestApp.waitUntil("on the wall", () -> onWall(other));
        assertEquals(0, TestApp.server().balance(me), 0.001);
        Users.idle();
    }

    /** In "let Ta on the wall", the 粉丝 tab of a user whom nobody follows shows 暂无数据, not the user of 关注. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFansTabDoesNotListMyFollows() {
        String other = Users.signIn("13911110201");
        String me = Users.signIn("13911110202");
        Users.api().addFollow(me, other).blockingFirst();
        Dialog choose = letTaOnTheWall(open());
        androidx.recyclerview.widget.RecyclerView people = choose.findViewById(R.id.wall_recycler);
        TestApp.waitUntil("follows listed", () -> listsOnly(people, other));
        Users.tap(choose.getWindow().getDecorView(), "粉丝");
        TestApp.waitUntil("no fans", () -> { layout(people); return TestApp.texts(people).contains("暂无数据"); });
        assertTrue(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) people.getAdapter()).getData().isEmpty());
        Users.idle();
    }
}
