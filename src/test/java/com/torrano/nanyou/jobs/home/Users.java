package com.torrano.nanyou.jobs.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.main.activity.StartPathTest;

/** Accounts for these tests, made and signed in through the app's own calls. */
public final class Users {
    private Users() { }

    public static ApiService api() {
        return MsApplication.getAppComponent().getApiService();
    }

    /** Registers an account and signs in as it, loading its own info as the welcome screen does. */
    public static String signIn(String phone) {
        return signIn(phone, "1");
    }

    /** The same for a boy ("1") or a girl ("0"). */
    public static String signIn(String phone, String sex) {
        String id = StartPathTest.register(phone, "abc123", sex);
        TOKENS.put(id, MsApplication.token);
        api().updateInfo(id, "nickName", nick(phone)).blockingFirst();
        MsApplication.updateCustomerInfo(api().findCustomerInfo(id).blockingFirst().getData());
        return id;
    }

    /** Signs in again as an account made earlier in this run (its session stays valid). */
    public static void switchTo(String id) {
        MsApplication.customerId = id;
        MsApplication.token = TOKENS.get(id);
        MsApplication.updateCustomerInfo(api().findCustomerInfo(id).blockingFirst().getData());
    }

    private static final java.util.Map<String, String> TOKENS = new java.util.HashMap<>();

    public static com.torrano.nanyou.ui.main.activity.MainActivity main() {
        return org.robolectric.Robolectric.buildActivity(com.torrano.nanyou.ui.main.activity.MainActivity.class).setup().get();
    }

    /** A nickname of its own: "h4u" and the phone's last six digits. */
    public static String nick(String phone) {
        return "h4u" + phone.substring(5);
    }

    /** The customer ids of a list the server returns. */
    public static java.util.List<String> ids(com.torrano.nanyou.module.bean.HomeListBean list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (list != null && list.homeDataDtos != null) for (com.torrano.nanyou.module.bean.HomeListBean.HomeDataDtosBean b : list.homeDataDtos) out.add(b.customerId);
        return out;
    }

    public static java.util.List<String> follows(String me) {
        return ids(api().getMyFollows(me, 1, 50).blockingFirst().getData());
    }

    /** Runs the main looper until the view shows the text. */
    public static void waitText(android.view.View root, String text) {
        com.torrano.nanyou.TestApp.waitUntil(text, () -> com.torrano.nanyou.TestApp.texts(root).contains(text));
    }

    /** The view (under root) whose text is exactly the given one, or null. */
    public static android.widget.TextView withText(android.view.View v, String t) {
        return (android.widget.TextView) com.torrano.nanyou.TestApp.find(v, t);
    }

    /** The list row (a direct child of a RecyclerView) that shows the text. */
    public static android.view.View rowWith(android.view.View text) {
        android.view.View v = text;
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (android.view.View) v.getParent();
        return v;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a second of a phone's frames (the clock, then a drawing of the window), so that a pager's page has slid onto the window. */
    public static void frames(android.view.View root) {
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /** Taps the entry that shows the text as a finger does: scrolled onto the screen, all of it there, then clicked
     *  (the touch goes to the innermost clickable view or list row that holds the text, or to the control that the word names
     *  with android:labelFor). */
    public static void tap(android.view.View root, String text) {
        android.view.View v = withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + com.torrano.nanyou.TestApp.texts(root));
        android.view.View word = v;
        // a word that names the image control beside it (the nearest of that id): the finger taps that control
        for (android.view.View p = word; v == word && word.getLabelFor() != android.view.View.NO_ID && p.getParent() instanceof android.view.View; p = (android.view.View) p.getParent())
            if (((android.view.View) p.getParent()).findViewById(word.getLabelFor()) != null) v = ((android.view.View) p.getParent()).findViewById(word.getLabelFor());
        for (android.view.View p = v; p.getParent() instanceof android.view.View; p = (android.view.View) p.getParent())
            if (p.isClickable() || p.getParent() instanceof androidx.recyclerview.widget.RecyclerView) { v = p; break; }
        tap(v, word, text);
    }

    /** Taps a control that shows no word of its own (an icon with its count) as a finger does: all of it on the screen. */
    public static void tapShown(android.view.View v, String what) {
        tap(v, v, what);
    }

    private static void tap(android.view.View v, android.view.View word, String what) {
        scrollOnto(v, word, what);
        v.performClick();
        idle();
    }

    /** Scrolls a view onto the screen as a finger does and checks that all of it, and all of its word, is there. */
    public static void scrollOnto(android.view.View v, android.view.View word, String what) {
        // the rectangle is in the view's content, which a one-line centred text scrolls by its own scrollX
        v.requestRectangleOnScreen(new android.graphics.Rect(v.getScrollX(), v.getScrollY(), v.getScrollX() + v.getWidth(), v.getScrollY() + v.getHeight()), true);
        word.requestRectangleOnScreen(new android.graphics.Rect(word.getScrollX(), word.getScrollY(), word.getScrollX() + word.getWidth(), word.getScrollY() + word.getHeight()), true);
        idle();
        android.graphics.Rect shown = new android.graphics.Rect(), read = new android.graphics.Rect();
        if (v.getHeight() == 0 || !v.getGlobalVisibleRect(shown) || shown.height() < v.getHeight()
                || !word.getGlobalVisibleRect(read) || read.width() < word.getWidth() || read.height() < word.getHeight())
            throw new AssertionError("\"" + what + "\" is not all on the screen: " + shown + " " + read);
    }

    /** The main screen on its Mine tab, once the tab shows the signed-in user; its root view. */
    public static android.view.View mineTab() {
        com.torrano.nanyou.ui.main.activity.MainActivity main = main();
        android.view.View root = main.getWindow().getDecorView();
        tap(root, "我的");
        waitText(root, "ID:" + MsApplication.customerId);
        return root;
    }

    /** Opens the user's profile as a user does: the home tab's new list, then the user's card. */
    public static com.torrano.nanyou.ui.main.activity.CustomerInfoActivity profile(String phone) {
        com.torrano.nanyou.ui.main.activity.MainActivity main = main();
        android.view.View root = main.getWindow().getDecorView();
        tap(root, "首页");
        waitText(root, "新人");
        withText(root, "新人").performClick();
        frames(root);
        // a user waits for the list to load before filtering it: else the first answer may land last
        java.util.function.BooleanSupplier loaded = () -> main.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof com.torrano.nanyou.ui.main.fragment.NewFragment && f.getView() != null)
                .anyMatch(f -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) f.getView().findViewById(com.torrano.nanyou.R.id.swp_view)).isRefreshing());
        com.torrano.nanyou.TestApp.waitUntil("new list loaded", loaded);
        // the list starts on girls: its filter's 不限 lists everyone
        main.findViewById(com.torrano.nanyou.R.id.iv_title_filter).performClick();
        android.app.Dialog filter = com.torrano.nanyou.TestApp.dialog(android.app.Dialog.class);
        filter.findViewById(com.torrano.nanyou.R.id.tv_sex_default).performClick();
        filter.findViewById(com.torrano.nanyou.R.id.btn_ensure).performClick();
        com.torrano.nanyou.TestApp.waitUntil("everyone listed", loaded); // a girl shows on the first list too: a finger taps her once the list lists everyone
        waitText(root, nick(phone));
        tap(root, nick(phone));
        com.torrano.nanyou.ui.main.activity.CustomerInfoActivity page = org.robolectric.Robolectric.buildActivity(
                com.torrano.nanyou.ui.main.activity.CustomerInfoActivity.class, StartPathTest.next(com.torrano.nanyou.ui.main.activity.CustomerInfoActivity.class)).setup().get();
        waitText(page.getWindow().getDecorView(), nick(phone));
        // The page binds its info tab once the tab is built, trying again each 100 ms of the clock.
        com.torrano.nanyou.TestApp.waitUntil("info tab", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return ((android.widget.TextView) page.findViewById(com.torrano.nanyou.R.id.tv_visited)).length() > 0;
        });
        return page;
    }
}
