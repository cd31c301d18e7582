package com.torrano.nanyou.jobs.posts;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DynamicDto;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.bean.PhotoBean;
import com.torrano.nanyou.module.bean.TrendDetailData;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.main.activity.StartPathTest;

import java.util.ArrayList;
import java.util.List;

/** Accounts and posts made through the app's own ApiService calls, for the screens under test. */
final class Posts {
    private Posts() {}

    /** Whether a visible text of the screen contains the given words. */
    static boolean shows(android.app.Activity a, String words) {
        return shows(a.findViewById(android.R.id.content), words);
    }

    static boolean shows(android.view.View v, String words) {
        for (String t : com.torrano.nanyou.TestApp.texts(v)) if (t.contains(words)) return true;
        return false;
    }

    /** Lays out a list as a screen would, so its rows exist. */
    static void layout(android.view.View v) {
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** Clicks the visible view whose text is exactly the given words (a dialog button, a menu row). */
    static void click(android.view.View root, String words) {
        android.view.View v = find(root, words);
        if (v == null) throw new AssertionError("no \"" + words + "\" in " + com.torrano.nanyou.TestApp.texts(root));
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list that shows the given words. */
    static void tapRow(androidx.recyclerview.widget.RecyclerView list, String words) {
        for (int i = list.getChildCount() - 1; i >= 0; i--) if (shows(list.getChildAt(i), words)) {
            list.getChildAt(i).performClick();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return;
        }
        throw new AssertionError("no row with \"" + words + "\"");
    }

    static android.view.View find(android.view.View v, String words) {
        return com.torrano.nanyou.TestApp.find(v, words);
    }

    static android.view.View dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static ApiService api() {
        return MsApplication.getAppComponent().getApiService();
    }

    /** A fresh account (its phone: 1395 + 7 digits), left logged in. */
    static String user(int n) {
        return StartPathTest.register(String.format("1395%07d", n), "abc123");
    }

    /** The signed-in user's profile, loaded as the Mine presenter loads it (screens read MsApplication.customerInfo). */
    static void profile() {
        MsApplication.updateCustomerInfo(api().findCustomerInfo(MsApplication.customerId).blockingFirst().getData());
    }

    /** Logs in as an account made before (the app keeps one current user). */
    static void as(String customerId, String token) {
        MsApplication.customerId = customerId;
        MsApplication.token = token;
    }

    /** Publishes a text post of the current user and hands back its id. */
    static int post(String text) {
        List<PhotoBean> photos = new ArrayList<>();
        api().saveDynamic(new DynamicDto(new DynamicDto.ImgUrlEntity(photos), new DynamicDto.AddressEntity("p", "c"), 1,
                Integer.parseInt(MsApplication.customerId), text)).blockingFirst();
        return own(MsApplication.customerId).get(0).dynamicId;
    }

    static List<DynamicsEntity> own(String customerId) {
        return api().getOwnDynamicList(0, Integer.parseInt(customerId)).blockingFirst().getData().dynamics;
    }

    static TrendDetailData detail(int dynamicId) {
        return api().getDynamicDetail(dynamicId).blockingFirst().getData();
    }

    /** The views that the server counted for a post. */
    static long views(int dynamicId) {
        return com.google.gson.JsonParser.parseString(com.torrano.nanyou.TestApp.server().stored("dynamic", "id", "" + dynamicId).get(0)).getAsJsonObject().get("views").getAsLong();
    }

    /** The views that the server counted for each of a list's posts, by dynamic id. */
    static java.util.Map<Integer, Long> views(List<DynamicsEntity> data) {
        java.util.Map<Integer, Long> views = new java.util.HashMap<>();
        for (DynamicsEntity d : data) views.put(d.dynamicId, views(d.dynamicId));
        return views;
    }

    /** Waits until the list's screen counts views, then checks that it counted one for each post on the screen under the list's
     *  header row (adapter position 0; post p sits at position p + 1), and none for a post below them. */
    static void countsViewsOfShownPostsOnly(androidx.recyclerview.widget.RecyclerView list, List<DynamicsEntity> data, java.util.Map<Integer, Long> before) {
        com.torrano.nanyou.TestApp.waitUntil("views counted", () -> data.stream().anyMatch(d -> views(d.dynamicId) > before.get(d.dynamicId)));
        androidx.recyclerview.widget.LinearLayoutManager rows = (androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager();
        java.util.Set<Integer> shown = new java.util.HashSet<>(), counted = new java.util.HashSet<>();
        for (int p = Math.max(1, rows.findFirstVisibleItemPosition()); p <= rows.findLastVisibleItemPosition() && p <= data.size(); p++) {
            shown.add(data.get(p - 1).dynamicId);
        }
        for (DynamicsEntity d : data) if (views(d.dynamicId) > before.get(d.dynamicId)) counted.add(d.dynamicId);
        org.junit.Assert.assertTrue("more posts than the screen shows", data.size() > shown.size());
        org.junit.Assert.assertEquals(shown, counted);
    }
}
