package com.torrano.nanyou.jobs.posts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DynamicDto;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.main.activity.StartPathTest;

import java.util.ArrayList;
import java.util.List;

/** Accounts and posts made through the app's own ApiService calls (their phones: 13913 + 6 digits). */
public final class PostsOfEachKind {
    private PostsOfEachKind() {}

    static ApiService api() { return MsApplication.getAppComponent().getApiService(); }

    static String user(int n) { return StartPathTest.register(String.format("13913%06d", n), "abc123"); }

    static void as(String customerId, String token) { MsApplication.customerId = customerId; MsApplication.token = token; }

    static int me() { return Integer.parseInt(MsApplication.customerId); }

    static DynamicDto.AddressEntity here() { return new DynamicDto.AddressEntity("p", "c"); }

    /** Publishes a post of the current user and hands back its id. */
    static int post(DynamicDto d) {
        api().saveDynamic(d).blockingFirst();
        return own(MsApplication.customerId).get(0).dynamicId;
    }

    static int text(String text) { return post(new DynamicDto(new DynamicDto.ImgUrlEntity(new ArrayList<>()), here(), 1, me(), text)); }

    /** A post with text and a photo, as the publish screen requires. */
    public static int photo(String text) {
        List<com.torrano.nanyou.module.bean.PhotoBean> photos = new ArrayList<>();
        photos.add(new com.torrano.nanyou.module.bean.PhotoBean("", TestApp.serverUrl() + "static/topic/1.png"));
        return post(new DynamicDto(new DynamicDto.ImgUrlEntity(photos), here(), 1, me(), text));
    }

    static int voice(String keyWord, String text) {
        return post(new DynamicDto(keyWord, here(), me(), 2, text, "http://127.0.0.1/bg.png", 12, "http://127.0.0.1/v.mp3"));
    }

    static List<DynamicsEntity> own(String customerId) {
        return api().getOwnDynamicList(0, Integer.parseInt(customerId)).blockingFirst().getData().dynamics;
    }

    static boolean shows(View v, String words) {
        for (String t : TestApp.texts(v)) if (t.contains(words)) return true;
        return false;
    }

    static boolean shows(android.app.Activity a, String words) { return shows(a.findViewById(android.R.id.content), words); }

    /** Lays out a view as a screen would, so a list's rows exist. */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    static void idle() { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); }

    static void click(View v) { v.performClick(); idle(); }

    static View find(View v, String words) {
        return TestApp.find(v, words);
    }

    static void click(View root, String words) {
        View v = find(root, words);
        if (v == null) throw new AssertionError("no \"" + words + "\" in " + TestApp.texts(root));
        click(v);
    }

    /** Taps the list row that holds the given words (a row's item click, not its text's). */
    static void tapRow(View root, String words) {
        View v = find(root, words);
        if (v == null) throw new AssertionError("no \"" + words + "\" in " + TestApp.texts(root));
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        click(v);
    }

    static View dialog() { return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(); }
}
