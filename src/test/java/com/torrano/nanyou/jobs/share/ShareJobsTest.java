package com.torrano.nanyou.jobs.share;

import static com.torrano.nanyou.jobs.share.Jobs.api;
import static com.torrano.nanyou.jobs.share.Jobs.click;
import static com.torrano.nanyou.jobs.share.Jobs.next;
import static com.torrano.nanyou.jobs.share.Jobs.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.mine.activity.HuakaiPosterActivity;
import com.torrano.nanyou.ui.mine.activity.HuakaiQuoActivity;
import com.torrano.nanyou.ui.setting.activity.AboutActivity;
import com.torrano.nanyou.ui.share.activity.PosterActivity;
import com.torrano.nanyou.ui.share.activity.RecommendActivity;
import com.torrano.nanyou.widget.dialog.ShareDialog;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Share a web page's link and the QR poster, share a promotional poster, share a quote (the server counts it), web pages (the Mine tab's banner opens one) and their JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @After
    public void forgetStoredUsers() {
        Jobs.forgetStoredUsers();
    }

    static String loggedIn(String phone) {
        String me = StartPathTest.register(phone, "abc123");
        MsApplication.updateCustomerInfo(api().findCustomerInfo(me).blockingFirst().getData());
        return me;
    }

    /** The share sheet's grid, once it is up. */
    static RecyclerView shareSheet() {
        ShareDialog[] sheet = new ShareDialog[1];
        TestApp.waitUntil("share sheet", () -> {
            ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShareDialog && d.isShowing()).forEach(d -> sheet[0] = (ShareDialog) d);
            return sheet[0] != null;
        });
        RecyclerView grid = sheet[0].findViewById(R.id.share_recycler);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1000);
        return grid;
    }

    static void tapItem(RecyclerView grid, int position) {
        click(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    static WebViewActivity page(String url, boolean needShare) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "Rules").putExtra("needShare", needShare);
        return Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
    }

    @Test
    public void shareAPageToWechatThenCopyItsInviteLinkAndOpenThePoster() {
        loggedIn("13910102101");
        WebViewActivity web = page(TestApp.serverUrl() + "page/rules", true);
        click(web, R.id.iv_title_right);
        tapItem(shareSheet(), 0); // WeChat
        waitToast("分享成功");

        click(web, R.id.iv_title_right);
        tapItem(shareSheet(), 5); // copy link: the page's own link
        ClipboardManager clip = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TestApp.serverUrl() + "page/rules", clip.getText().toString());

        // The recommend screen's share sheet ends with 海报, which opens the poster of my invite link.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class).putExtra("title", "推荐");
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class, i).setup().get();
        click(recommend, R.id.btn_recommend);
        RecyclerView sheet = shareSheet();
        assertEquals("海报", ((android.widget.TextView) sheet.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.item_share_tv)).getText().toString());
        tapItem(sheet, 7);
        assertEquals(api().getShareCode().blockingFirst().getData().url, next(PosterActivity.class).getStringExtra("url"));
    }

    /** A girl's poster reads 女. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void thePosterShowsMyInviteCodeAndIsDrawnWithoutItsButtons() {
        String me = Users.signIn("13910102102", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String invite = api().getShareCode().blockingFirst().getData().url;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class).putExtra("url", invite);
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, i).setup().get();
        assertTrue(TestApp.texts(poster.getWindow().getDecorView()).contains(poster.getString(R.string.poster_share_code, me)));
        assertEquals("女", ((android.widget.TextView) poster.findViewById(R.id.poster_tv_sex)).getText().toString());
        click(poster, R.id.poster_iv_down);
        // The poster is drawn without its buttons and handed to the gallery (the host has no gallery provider, so only the drawing is checked).
        TestApp.waitUntil("poster drawn", poster::isFinishing);
        assertFalse(poster.findViewById(R.id.poster_iv_down).isShown());
        assertFalse(poster.findViewById(R.id.poster_iv_close).isShown());
    }

    @Test
    public void shareAPromotionalPosterSnapshot() {
        loggedIn("13910102201");
        HuakaiPosterActivity posters = Robolectric.buildActivity(HuakaiPosterActivity.class).setup().get();
        RecyclerView list = posters.findViewById(R.id.poster_recycler);
        TestApp.waitUntil("posters", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        click(posters, R.id.btn_hk_poster);
        tapItem(shareSheet(), 1); // QQ
        waitToast("分享成功");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void shareAQuoteAndTheServerCountsIt() {
        loggedIn("13910102301");
        HuakaiQuoActivity quotes = Robolectric.buildActivity(HuakaiQuoActivity.class).setup().get();
        RecyclerView list = quotes.findViewById(R.id.recycler_quo);
        TestApp.waitUntil("quotes", () -> TestApp.texts(list).contains("每一天都是新的开始。"));
        Users.tap(list.getChildAt(0), "复制");
        waitToast("复制成功");
        assertEquals(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.item_quo_tv_content)).getText().toString(),
                ((ClipboardManager) quotes.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        Users.tap(list.getChildAt(0), "分享");
        tapItem(shareSheet(), 2); // WeChat Moments
        waitToast("分享成功");
        TestApp.waitUntil("share counted", () -> api().getQuotesList(1, 18).blockingFirst().getData().quotesItemList.get(0).shareNum == 1);
    }

    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void aWebPageLoadsAndItsJsBridgeOpensScreensAndPages() throws Exception {
        loggedIn("13910102401");
        android.view.ViewGroup pager = (android.view.ViewGroup) ((android.view.ViewGroup) Users.mineTab().findViewById(R.id.mine_fragment_banner)).getChildAt(0);
        TestApp.waitUntil("Mine tab banner", () -> pager.getChildCount() > 0 && pager.getChildAt(0).isShown());
        click(pager.getChildAt(0)); // the Mine tab's banner opens its page
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next(WebViewActivity.class)).setup().get();
        WebView view = findWebView(web.getWindow().getDecorView());
        assertEquals(TestApp.serverUrl() + "page/rules", shadowOf(view).getLastLoadedUrl());
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        assertNotNull(bridge);
        call(bridge, "toActivity", "com.torrano.nanyou.ui.setting.activity.AboutActivity", "[{\"key\":\"from\",\"value\":\"web\"}]");
        assertEquals("web", next(com.torrano.nanyou.ui.setting.activity.AboutActivity.class).getStringExtra("from"));
        call(bridge, "toWeb", TestApp.serverUrl() + "page/agreement", "Agreement");
        assertEquals(TestApp.serverUrl() + "page/agreement", next(WebViewActivity.class).getStringExtra("url"));
        Method finish = bridge.getClass().getMethod("finish");
        finish.setAccessible(true);
        finish.invoke(bridge);
        assertTrue(web.isFinishing());
    }

    static void call(Object bridge, String name, String a, String b) throws Exception {
        Method m = bridge.getClass().getMethod(name, String.class, String.class);
        m.setAccessible(true);
        m.invoke(bridge, a, b);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static WebView findWebView(android.view.View v) {
        return TestApp.find(v, WebView.class);
    }
}
