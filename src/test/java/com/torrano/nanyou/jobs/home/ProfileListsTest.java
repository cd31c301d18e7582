package com.torrano.nanyou.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.mine.activity.AccessListActivity;
import com.torrano.nanyou.ui.mine.activity.FanListActivity;
import com.torrano.nanyou.ui.mine.activity.FollowListActivity;
import com.torrano.nanyou.ui.mine.activity.NewFansActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Profile lists: my footprints, my fans and new fans, the users I follow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ProfileListsTest {

    static View root(android.app.Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Long-presses the row showing the text and taps the pin popup it opens. */
    static void pin(View root, String text) {
        Users.rowWith(Users.withText(root, text)).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("置顶", ((android.widget.TextView) popup.getContentView()).getText().toString());
        popup.getContentView().performClick();
    }

    /** Whether the row showing the text shows a time as the list's label and "yyyy/MM/dd HH:mm" (not raw milliseconds). */
    static boolean showsTime(View root, String text, String label) {
        return TestApp.texts(Users.rowWith(Users.withText(root, text))).stream().anyMatch(t -> t.matches(label + "\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
    }

    /** The names of the list rows, top to bottom. */
    static java.util.List<String> names(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The names of a list's rows, top to bottom, read as a finger scrolls it from its top to its end. */
    static java.util.List<String> names(androidx.recyclerview.widget.RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (list.scrollBy(0, -1_000_000); ; list.scrollBy(0, list.getHeight() / 2)) {
            collect(list, out);
            if (!list.canScrollVertically(1)) return new java.util.ArrayList<>(new java.util.LinkedHashSet<>(out));
        }
    }

    /** The row showing the text, once a finger has scrolled the list from its top down to it. */
    static View scrolledTo(androidx.recyclerview.widget.RecyclerView list, String text) {
        list.scrollBy(0, -1_000_000);
        while (Users.withText(list, text) == null && list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2);
        return Users.rowWith(Users.withText(list, text));
    }

    private static void collect(View v, java.util.List<String> out) {
        if (v.getId() == R.id.item_tv_name && v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** A profile I opened is listed in my footprints with the time of the visit, and its button follows that user. */
    @Test
    public void myFootprintsListAVisitedUserAndFollowThem() {
        String other = Users.signIn("13911060001");
        String me = Users.signIn("13911060002");
        Users.api().getOtherCustomerHome(me, other).blockingFirst();
        AccessListActivity list = Robolectric.buildActivity(AccessListActivity.class).setup().get();
        String A = Users.nick("13911060001");
        Users.waitText(root(list), A);
        assertTrue(showsTime(root(list), A, ""));
        Users.rowWith(Users.withText(root(list), A)).findViewById(R.id.item_tv_follow).performClick();
        TestApp.waitUntil("followed", () -> Users.follows(me).contains(other));
        Users.idle();
    }

    /** The users I follow are listed with the time I followed them; pinning moves one to the top and unfollowing removes it. */
    @Test
    public void myFollowsArePinnedAndUnfollowed() {
        String a = Users.signIn("13911080001");
        String b = Users.signIn("13911080002");
        String me = Users.signIn("13911080003");
        Users.api().addFollow(me, a).blockingFirst();
        Users.api().addFollow(me, b).blockingFirst();
        FollowListActivity list = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        String A = Users.nick("13911080001"), B = Users.nick("13911080002");
        Users.waitText(root(list), A);
        Users.waitText(root(list), B);
        assertTrue(showsTime(root(list), A, "关注时间:"));
        String last = names(root(list)).get(1);
        pin(root(list), last);
        TestApp.waitUntil("pinned first", () -> names(root(list)).size() == 2 && names(root(list)).get(0).equals(last));

        Users.rowWith(Users.withText(root(list), last)).findViewById(R.id.item_tv_follow).performClick();
        TestApp.waitUntil("row gone", () -> Users.withText(root(list), last) == null);
        assertEquals(1, Users.follows(me).size());
        Users.idle();
    }

    /** A new fan shows in my fans with the time of the follow and a count of new fans; I follow back, pin them, and see them among the new fans. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myFansAreFollowedBackPinnedAndListedAsNew() {
        String me = Users.signIn("13911070001");
        String a = Users.signIn("13911070002");
        Users.api().addFollow(a, me).blockingFirst();
        String b = Users.signIn("13911070003");
        Users.api().addFollow(b, me).blockingFirst();
        Users.switchTo(me);
        Users.tap(Users.mineTab(), "粉丝");
        FanListActivity list = Robolectric.buildActivity(FanListActivity.class, com.torrano.nanyou.ui.main.activity.StartPathTest.next(FanListActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.blacklist_recycler);
        String A = Users.nick("13911070002");
        TestApp.waitUntil("both fans listed", () -> names(rows).containsAll(java.util.Arrays.asList(A, Users.nick("13911070003"))));
        assertTrue(TestApp.texts(root(list)).contains(list.getString(R.string.new_fans, 2)));
        assertTrue(showsTime(scrolledTo(rows, A), A, "关注时间:"));

        scrolledTo(rows, A).findViewById(R.id.item_tv_follow).performClick();
        TestApp.waitUntil("followed back", () -> Users.follows(me).contains(a));
        Users.idle();
        String last = names(rows).get(1);
        pin(scrolledTo(rows, last), last);
        TestApp.waitUntil("pinned first", () -> names(rows).size() == 2 && names(rows).get(0).equals(last));
        Users.idle();

        list.findViewById(R.id.tv_new_count).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewFansActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(list.findViewById(R.id.tv_new_count).isShown());
        NewFansActivity fresh = Robolectric.buildActivity(NewFansActivity.class, next).setup().get();
        androidx.recyclerview.widget.RecyclerView fresher = fresh.findViewById(R.id.blacklist_recycler);
        TestApp.waitUntil("new fans listed", () -> names(fresher).contains(A));
        Users.idle();
    }
}
