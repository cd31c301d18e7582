package com.torrano.nanyou.jobs.msg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.msg.activity.NIMConversationActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Accounts, screens and view look-ups for the message jobs (their phones: 13914 + 6 digits). */
final class Msgs {
    private Msgs() {}

    /** A fresh account, left logged in; hands back its id. */
    static String user(int n) {
        return StartPathTest.register(String.format("13914%06d", n), "abc123");
    }

    static ApiService api() {
        return MsApplication.getAppComponent().getApiService();
    }

    static void as(String customerId, String token) {
        MsApplication.customerId = customerId;
        MsApplication.token = token;
    }

    /** The main screen after a login, logged in to the IM. */
    static MainActivity main(String me) {
        MsApplication.updateCustomerInfo(api().findCustomerInfo(me).blockingFirst().getData());
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitUntil("IM login", () -> me.equals(NIMClient.getAccount()));
        return m;
    }

    /** Opens the private chat with a user as her profile's chat button does. */
    static NIMConversationActivity chat(Activity from, String with) {
        NIMConversationActivity.start(from, with);
        NIMConversationActivity c = Robolectric.buildActivity(NIMConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TestApp.waitUntil("her card loaded", () -> ((TextView) c.findViewById(R.id.tv_title)).getText().length() > 0);
        return c;
    }

    /** What the chat screen's relation with her is, as the server reports it (3 blocked, 1 following, 0 none). */
    static int relation(String her) {
        return api().getChatViewInfo(her).blockingFirst().getData().relation;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View v) {
        v.performClick();
        idle();
    }

    static boolean shows(View v, String words) {
        for (String t : TestApp.texts(v)) if (t.contains(words)) return true;
        return false;
    }

    static boolean shows(Activity a, String words) {
        return shows(a.findViewById(android.R.id.content), words);
    }

    /** Lays out a view as a screen would, so list rows exist. */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    static View find(View v, String words) {
        return TestApp.find(v, words);
    }

    /** Clicks the visible view whose text is exactly the given words. */
    static void click(View root, String words) {
        View v = find(root, words);
        if (v == null) throw new AssertionError("no \"" + words + "\" in " + TestApp.texts(root));
        tap(v);
    }

    /** Clicks the list row (of a dialog or screen) that shows exactly the given words. */
    static void clickRow(View root, String words) {
        View v = find(root, words);
        if (v == null) throw new AssertionError("no \"" + words + "\" in " + TestApp.texts(root));
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView) && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** What the IM keeps of the conversation with a user. */
    static java.util.List<com.netease.nimlib.sdk.msg.model.IMMessage> nimHistory(String with) {
        java.util.List<com.netease.nimlib.sdk.msg.model.IMMessage> out = new java.util.ArrayList<>();
        com.netease.nimlib.sdk.msg.model.IMMessage anchor = com.netease.nimlib.sdk.msg.MessageBuilder.createEmptyMessage(with, com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, 0);
        NIMClient.getService(com.netease.nimlib.sdk.msg.MsgService.class).queryMessageListEx(anchor, com.netease.nimlib.sdk.msg.model.QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<java.util.List<com.netease.nimlib.sdk.msg.model.IMMessage>>() {
                    @Override
                    public void onResult(int code, java.util.List<com.netease.nimlib.sdk.msg.model.IMMessage> result, Throwable e) { if (result != null) out.addAll(result); }
                });
        return out;
    }
}
