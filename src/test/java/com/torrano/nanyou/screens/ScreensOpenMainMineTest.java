package com.torrano.nanyou.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.LoginPhoneBean;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.main.activity.StartPathTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every activity of ui.main.activity and ui.mine.activity opens for a logged-in user (customer info
 * loaded as the welcome screen loads it) with the extras its starters pass: it reaches RESUMED,
 * stays open and shows its layout. "$me", "$other" and "$server" stand for the user, another user
 * and the server's address.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensOpenMainMineTest {
    private static final Object[][] SCREENS = {
        {"main.activity.ApplyTagActivity"},
        {"main.activity.AudioChatActivity"},
        {"main.activity.ChooseTagActivity", "imageThumb", "/tmp/t.jpeg", "videoPath", "/tmp/v.mp4", "duration", 3000L},
        {"main.activity.ComplainForMainActivity", "customId", "$other"},
        {"main.activity.CustomerInfoActivity", "customerId", "$other"},
        {"main.activity.CustomerListActivity"},
        {"main.activity.GiftOrSendReceiveActivity", "id", "$other", "title", "收到的礼物"},
        {"main.activity.GiftShopActivity", "targetId", "$other", "sex", "1"},
        {"main.activity.HkWallActivity"},
        {"main.activity.MainActivity"},
        {"main.activity.MainListActivity", "type", "4", "title", "颜值聊主"},
        {"main.activity.PendantMoreActivity", "title", "精选推荐"},
        {"main.activity.PendantShopActivity"},
        {"main.activity.RecRandomActivity"},
        {"main.activity.SearchMusicPrintActivity", "searchMusic", true},
        {"main.activity.SearchMusicResultActivity", "url", "$servermusic/search"},
        {"main.activity.SearchPrintActivity"},
        {"main.activity.SearchResultActivity", "type", 1, "keywords", "n"},
        {"main.activity.WelcomeActivity"},
        {"mine.activity.AccessListActivity"},
        {"mine.activity.AddressActivity"},
        {"mine.activity.AlbumActivity", "album", "a.jpg,b.jpg"},
        {"mine.activity.ApplyGirlGodActivity"},
        {"mine.activity.AudioChatInfoActivity"},
        {"mine.activity.AuthActivity", "certification", "0"},
        {"mine.activity.AuthPhoneActivity", "msg", "name"},
        {"mine.activity.BecomeGoddessActivity"},
        {"mine.activity.ChooseDynamicActivity", "dataDynamicProduct", "{\"productId\":1,\"productName\":\"p\",\"price\":10.0,\"dynamicPromoteType\":1}", "mProtocolUrl", "$server"},
        {"mine.activity.ChooseEditInfoActivity"},
        {"mine.activity.ChooseServerActivity", "dataPersonProduct", "{\"productId\":1,\"productName\":\"p\",\"price\":10.0,\"dynamicPromoteType\":1}", "mProtocolUrl", "$server", "city", "全国"},
        {"mine.activity.CompleteInfoActivity"},
        {"mine.activity.DelCallActivity"},
        {"mine.activity.DynamicPromotionActivity"},
        {"mine.activity.DynamicPromotionHistoryActivity"},
        {"mine.activity.DynamicPromotionPayActivity", "personProduct", "{\"productId\":1,\"productName\":\"p\",\"price\":10.0,\"dynamicPromoteType\":1}", "city", "全国", "date", "[\"2024-01-01\"]", "protocolUrl", "$server"},
        {"mine.activity.EditInfoActivity", "type", 1},
        {"mine.activity.EditOrAddAddressActivity"},
        {"mine.activity.FanListActivity"},
        {"mine.activity.FeedbackActivity"},
        {"mine.activity.FollowListActivity"},
        {"mine.activity.ForgetPwdActivity"},
        {"mine.activity.GroupIMActivity"},
        {"mine.activity.GroupIMAddActivity", "edt_hint", "hint"},
        {"mine.activity.GroupIMRecordActivity"},
        {"mine.activity.GuardianActivity", "customerId", "$me", "title", "守护", "sex", "1"},
        {"mine.activity.HomeBindPhoneActivity", "phone", "13912345678"},
        {"mine.activity.HuakaiPosterActivity"},
        {"mine.activity.HuakaiQuoActivity"},
        {"mine.activity.ImageSelectActivity", "isNeedCrop", false, "selectNum", 9},
        {"mine.activity.LoginActivity"},
        {"mine.activity.LoginBindPhoneActivity", "loginBean", new LoginPhoneBean()},
        {"mine.activity.LoginPhoneActivity"},
        {"mine.activity.MarkNameActivity", "targetId", "$other", "nickName", "n"},
        {"mine.activity.NewFansActivity", "size", 1},
        {"mine.activity.NickNameActivity", "isAudio", true, "isBozhu", false, "name", "n"},
        {"mine.activity.NoteExchangeHistoryActivity"},
        {"mine.activity.NotesToCoinsActivity"},
        {"mine.activity.PhotoActivity", "config", "{\"urls\":[\"a.jpg\",\"b.jpg\"]}"},
        {"mine.activity.ProductOrderActivity", "data", "{\"id\":1,\"productName\":\"p\",\"exchangeProductPrice\":\"10\",\"stock\":5}"},
        {"mine.activity.ReceiveGiftActivity"},
        {"mine.activity.RegisterActivity"},
        {"mine.activity.SelSendGroupIMActivity", "sendTips", "tips", "sendId", "1"},
        {"mine.activity.SelectPhotoActivity", "img", "a.jpg", "isSelect", false, "isCanSelect", true},
        {"mine.activity.SignatureActivity", "content", "hello"},
        {"mine.activity.TagActivity", "title", "t", "currentTags", "a", "tags", new String[] {"a", "b"}, "maxNum", 5},
        {"mine.activity.Test1Activity"},
        {"mine.activity.UnbindActivity", "type", "qq", "phone", "13912345678"},
        {"mine.activity.UpdateToGoddessActivity"},
        {"mine.activity.VerifiedActivity", "needVer", true},
        {"mine.activity.VerifiedAliActivity"},
        {"mine.activity.VertifiedCallbackActivity", "uri", "nanyou://verify?biz_content={\"passed\":\"false\",\"failed_reason\":\"x\"}"},
        {"mine.activity.VertifiedNormalActivity", "tips", "tips", "update", false},
        {"mine.activity.VideoPlayerActivity", "urlVideo", "$serverv.mp4"},
        {"mine.activity.VideoPreviewActivity", "urlVideo", "/tmp/v.mp4", "videoDuration", 3000L},
        {"mine.activity.VipActivity"},
        {"mine.activity.WhoVisitedMeActivity", "targetId", "$me", "title", "访客"},
        {"mine.activity.WishListActivity"},
        {"mine.activity.WishRankActivity"}
    };

    /** Screens that close as they open: a hop to the ad-location choice; a recorded video shorter than the limit. */
    private static final Set<String> CLOSE_THEMSELVES = new HashSet<>(Arrays.asList(
            "mine.activity.DynamicPromotionActivity", "mine.activity.VideoPreviewActivity"));

    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        List<Object[]> out = new ArrayList<>();
        for (int i = 0; i < SCREENS.length; i++) out.add(new Object[] {SCREENS[i][0], i});
        return out;
    }

    private final String name;
    private final int index;

    public ScreensOpenMainMineTest(String name, int index) {
        this.name = name;
        this.index = index;
    }

    @Test
    public void opens() throws Exception {
        String other = StartPathTest.register(String.format("1391000%03d1", index), "abc123");
        String me = StartPathTest.register(String.format("1391000%03d0", index), "abc123");
        ApiService api = MsApplication.getAppComponent().getApiService();
        MsApplication.updateCustomerInfo(api.findCustomerInfo(me).blockingFirst().getData());
        // The call log's delete screen is opened only when there are calls: one call from me.
        if (name.endsWith("DelCallActivity")) api.getVideoChannelKey(me, other, "", "").blockingFirst();
        Application app = RuntimeEnvironment.getApplication();
        Class<?> type = Class.forName("com.torrano.nanyou.ui." + name);
        Intent intent = new Intent(app, type);
        Object[] extras = SCREENS[index];
        for (int i = 1; i < extras.length; i += 2) {
            Object value = extras[i + 1] instanceof String
                    ? ((String) extras[i + 1]).replace("$other", other).replace("$me", me).replace("$server", TestApp.serverUrl())
                    : extras[i + 1];
            if ("uri".equals(extras[i])) intent.setData(Uri.parse((String) value));
            else intent.putExtra((String) extras[i], (Serializable) value);
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        for (long end = System.currentTimeMillis() + 400; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Lifecycle.State.RESUMED, ((LifecycleOwner) activity).getLifecycle().getCurrentState());
        assertEquals(CLOSE_THEMSELVES.contains(name), activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
