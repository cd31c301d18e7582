package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.module.bean.DynamicPromotePay;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.mine.activity.ChooseDynamicActivity;
import com.torrano.nanyou.ui.mine.activity.ChooseServerActivity;
import com.torrano.nanyou.ui.mine.activity.DynamicPromotionActivity;
import com.torrano.nanyou.ui.mine.activity.DynamicPromotionHistoryActivity;
import com.torrano.nanyou.ui.mine.activity.DynamicPromotionPayActivity;
import com.torrano.nanyou.ui.trend.activity.ChooseAdLocationActivity;
import com.torrano.nanyou.widget.calendarview.weiget.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Buying a promotion for one of my voice posts: product, post, day, then paid from my coins; the history moves it to my other post, not to my text post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PromotionTest {

    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> to) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(to, i).setup().get();
    }

    /** Taps the picker's days from the day after tomorrow on (tomorrow here may be today in GMT+8, the server's days)
     *  until one is taken (a day sold before can't be) and hands that day back. */
    static Calendar tapFreeDay(View dialog) {
        CalendarView cal = dialog.findViewById(R.id.calendar);
        Calendar c = Calendar.getInstance();
        int shown = c.get(Calendar.MONTH);
        c.add(Calendar.DAY_OF_MONTH, 1);
        for (int k = 2; k <= 6; k++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            if (c.get(Calendar.MONTH) != shown) { Users.tapShown(dialog.findViewById(R.id.iv_next), "next month"); shown = c.get(Calendar.MONTH); }
            tap(cal, c);
            if (!cal.getMultiDate().isEmpty()) return c;
        }
        throw new AssertionError("no free day");
    }

    /** Taps a day of the month shown as a finger does: its cell (a seventh of the picker's width, a seventh of its height) all on the
     *  screen (the dialog's window within the screen's width) and at least 40dp a side, touched at its middle. */
    static void tap(CalendarView cal, Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        float w = cal.getWidth() / 7f, h = cal.getHeight() / 7f;
        Rect cell = new Rect(Math.round(w * (index % 7)), Math.round(h * (index / 7 + 1)), Math.round(w * (index % 7 + 1)), Math.round(h * (index / 7 + 2)));
        Rect shown = new Rect();
        Point at = new Point();
        cal.getGlobalVisibleRect(shown, at);
        cell.offset(at.x, at.y);
        float dp = cal.getResources().getDisplayMetrics().density;
        if (!shown.contains(cell) || cal.getRootView().getWidth() > cal.getResources().getDisplayMetrics().widthPixels || cell.width() < 40 * dp || cell.height() < 40 * dp)
            throw new AssertionError("the day " + day.get(Calendar.DAY_OF_MONTH) + " is not all on the screen at a finger's size: " + cell + " in " + shown);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            cal.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, cell.exactCenterX(), cell.exactCenterY(), 0));
        PostsOfEachKind.idle();
    }

    /** Swipes the list on a screenful at a time, as a finger does, until a row shows the words; that row. */
    static View swipeTo(RecyclerView list, String words) {
        TestApp.waitUntil(words, () -> {
            if (PostsOfEachKind.shows(list, words)) return true;
            list.scrollBy(0, list.getHeight());
            return false;
        });
        return row(list, words);
    }

    /** The list row with a text that holds the words. */
    static View row(View v, String words) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(words)) return Users.rowWith(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View r = row(((ViewGroup) v).getChildAt(i), words); if (r != null) return r; }
        return null;
    }

    @Test
    public void aPostPromotionIsBoughtWithCoins() {
        String me = PostsOfEachKind.user(701);
        PostsOfEachKind.text("just words");
        int other = PostsOfEachKind.voice(null, "my other post");
        int id = PostsOfEachKind.voice(null, "promote me");
        TestApp.server().setBalance(me, 100);

        ChooseAdLocationActivity ad = Robolectric.buildActivity(ChooseAdLocationActivity.class).setup().get();
        ViewGroup products = ad.findViewById(R.id.location_flowLayout);
        TestApp.waitUntil("products offered", () -> PostsOfEachKind.shows(products, "动态置顶（1天）"));
        assertTrue(PostsOfEachKind.shows(ad.findViewById(R.id.same_city_flowLayout), "个人置顶")); // the person product's tag shows its word
        for (int i = 0; i < products.getChildCount(); i++) if (PostsOfEachKind.shows(products.getChildAt(i), "动态置顶")) PostsOfEachKind.click(products.getChildAt(i));
        PostsOfEachKind.click(ad.findViewById(R.id.btn_next));

        ChooseDynamicActivity choose = next(ad, ChooseDynamicActivity.class);
        RecyclerView posts = choose.findViewById(R.id.choose_recycler);
        TestApp.waitUntil("my posts listed", () -> { PostsOfEachKind.layout(posts); return PostsOfEachKind.shows(posts, "promote me"); });
        CheckBox box = posts.getChildAt(0).findViewById(R.id.checkbox);
        box.setChecked(true);
        PostsOfEachKind.click(choose.findViewById(R.id.btn_next));

        ChooseServerActivity server = next(choose, ChooseServerActivity.class);
        Users.tap(server.getWindow().getDecorView(), "选择时间");
        TestApp.waitUntil("days offered", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.calendar) != null);
        View picker = PostsOfEachKind.dialog();
        Calendar day = tapFreeDay(picker);
        Users.tap(picker, "确定");
        assertEquals(day.get(Calendar.YEAR) + "." + (day.get(Calendar.MONTH) + 1) + "." + day.get(Calendar.DAY_OF_MONTH), ((android.widget.TextView) server.findViewById(R.id.tv_select_days)).getText().toString());
        PostsOfEachKind.click(server.findViewById(R.id.btn_next));

        DynamicPromotionPayActivity pay = next(server, DynamicPromotionPayActivity.class);
        ((CheckBox) pay.findViewById(R.id.checkbox)).setChecked(true);
        PostsOfEachKind.click(pay.findViewById(R.id.btn_ensure));
        assertTrue(PostsOfEachKind.shows(PostsOfEachKind.dialog(), "本次推广服务需支付50"));
        PostsOfEachKind.click(PostsOfEachKind.dialog(), "确定");
        TestApp.waitUntil("paid", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, TestApp.server().balance(me), 0);
        assertTrue(pay.isFinishing());
        assertEquals(id, PostsOfEachKind.api().getPromoteSoon().blockingFirst().getData().dynamicPromoteSoonItemList.get(0).dynamicDetailDto.dynamicId);

        // the day is sold now: the picker no longer lets it be chosen
        ChooseServerActivity again = Robolectric.buildActivity(ChooseServerActivity.class, server.getIntent()).setup().get();
        Users.tap(again.getWindow().getDecorView(), "选择时间");
        TestApp.waitUntil("days offered again", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.calendar) != null
                && PostsOfEachKind.dialog() != picker);
        View picker2 = PostsOfEachKind.dialog();
        CalendarView cal = picker2.findViewById(R.id.calendar);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) Users.tapShown(picker2.findViewById(R.id.iv_next), "next month");
        tap(cal, day);
        assertTrue(cal.getMultiDate().isEmpty());

        // a promotion of my other post running today (the picker offers days from tomorrow on)
        DynamicPromotePay today = new DynamicPromotePay();
        Calendar t = Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+8"));
        today.setDynamicId(other);
        today.setProductId(2);
        today.setDateList(java.util.Collections.singletonList(t.get(Calendar.YEAR) + "." + (t.get(Calendar.MONTH) + 1) + "." + t.get(Calendar.DAY_OF_MONTH)));
        PostsOfEachKind.api().buyDynamicPromote(today).blockingFirst();

        // the payment opened the main screen: Mine tab, 推广, the promotion screen's history shows the posts' rank and state; its button moves the coming one
        MainActivity main = next(pay, MainActivity.class);
        View mine = main.getWindow().getDecorView();
        PostsOfEachKind.click(main.findViewById(R.id.rl_me_container));
        TestApp.waitUntil("Mine tab", () -> PostsOfEachKind.shows(mine, "ID:" + me));
        Users.tap(mine, "推广");
        ChooseAdLocationActivity ad2 = next(next(main, DynamicPromotionActivity.class), ChooseAdLocationActivity.class);
        Users.tap(ad2.getWindow().getDecorView(), "推广记录");
        DynamicPromotionHistoryActivity history = next(ad2, DynamicPromotionHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.history_recycler);
        TestApp.waitUntil("the history", () -> rows.getChildCount() > 0);
        View running = swipeTo(rows, "my other post");
        assertTrue(TestApp.texts(running).toString(), TestApp.texts(running).containsAll(java.util.Arrays.asList("南柚语音第1位", "投放中")));
        View coming = swipeTo(rows, "promote me");
        assertTrue(TestApp.texts(coming).toString(), TestApp.texts(coming).containsAll(java.util.Arrays.asList("南柚语音第1位", "即将投放")));
        Users.tap(coming, "更换动态");
        ChooseDynamicActivity change = next(history, ChooseDynamicActivity.class);
        RecyclerView mined = change.findViewById(R.id.choose_recycler);
        TestApp.waitUntil("my posts listed to change to", () -> { PostsOfEachKind.layout(mined); return PostsOfEachKind.shows(mined, "my other post"); });
        // a 南柚语音 promotion is not moved onto a text post, as buying it refuses one
        for (int i = 0; i < mined.getChildCount(); i++) if (PostsOfEachKind.shows(mined.getChildAt(i), "just words")) PostsOfEachKind.click(mined.getChildAt(i).findViewById(R.id.checkbox));
        PostsOfEachKind.click(change.findViewById(R.id.btn_next));
        PostsOfEachKind.click(PostsOfEachKind.dialog(), "确定");
        TestApp.waitUntil("refused", () -> "你所选内容不属于【南柚语音】".equals(ShadowToast.getTextOfLatestToast()));
        PostsOfEachKind.layout(mined);
        for (int i = 0; i < mined.getChildCount(); i++) if (PostsOfEachKind.shows(mined.getChildAt(i), "my other post")) PostsOfEachKind.click(mined.getChildAt(i).findViewById(R.id.checkbox));
        PostsOfEachKind.click(change.findViewById(R.id.btn_next));
        PostsOfEachKind.click(PostsOfEachKind.dialog(), "确定");
        TestApp.waitUntil("moved", change::isFinishing);
        assertEquals(2, TestApp.server().stored("promote", "dynamicId", "" + other).size());
        assertTrue(TestApp.server().stored("promote", "dynamicId", "" + id).isEmpty());
    }
}
