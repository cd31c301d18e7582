package com.torrano.nanyou.screens2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.common.*;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.msg.activity.*;
import com.torrano.nanyou.ui.order.activity.*;
import com.torrano.nanyou.ui.order.module.CashAccount;
import com.torrano.nanyou.ui.order.module.CashSuccessResponse;
import com.torrano.nanyou.ui.ranking.activity.PkMarketActivity;
import com.torrano.nanyou.ui.reward.activity.*;
import com.torrano.nanyou.ui.setting.activity.*;
import com.torrano.nanyou.ui.share.activity.*;
import com.torrano.nanyou.ui.trend.activity.*;
import com.torrano.nanyou.ui.video.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Each screen of these packages opens for a logged-in user with the extras its starters pass: it resumes and shows its layout. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensOpenOtherTest {
    private static final String ME = "@me", PEER = "@peer";
    private final Class<? extends Activity> screen;
    private final Object[] extras;
    private final int index;

    public ScreensOpenOtherTest(String name, Class<? extends Activity> screen, Object[] extras, int index) {
        this.screen = screen;
        this.extras = extras;
        this.index = index;
    }

    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        CashSuccessResponse cash = new CashSuccessResponse();
        cash.withdraw = cash.new WithdrawEntity();
        cash.withdraw.price = "10";
        CashAccount account = new CashAccount();
        account.accountName = "n";
        account.accountNo = "6222000011112222";
        account.bankCode = "102";
        List<Object[]> out = new ArrayList<>();
        Object[][] all = {
            {CocosActivity.class, "url", "http://127.0.0.1/game"},
            {CocosWebActivity.class, "url", "http://127.0.0.1/game"},
            {WebViewActivity.class, "url", "http://127.0.0.1/page", "title", "t"},
            {AudioConversationActivity.class, "customerId", PEER},
            {AudioLikeListActivity.class, "type", 1},
            {AudioMsgListActivity.class},
            {HKClassRoomActivity.class},
            {NIMConversationActivity.class, "account", PEER},
            {NIMSystemNoticeActivity.class, "targetId", PEER},
            {VideoLogActivity.class, "customerId", PEER},
            {CashAlipayAccountActivity.class, "name", "n", "account", "a@b.c"},
            {CashAlipayActivity.class},
            {CashBankAccountActivity.class, "data", account},
            {CashBankCardActivity.class},
            {CashSuccessActivity.class, "data", cash},
            {OrderDetailActivity.class, "isNotes", false},
            {RechargeActivity.class},
            {RechargeH5Activity.class},
            {RuleActivity.class},
            {PkMarketActivity.class, "index", 0},
            {PublishRewardActivity.class},
            {RewardhallActivity.class},
            {AboutActivity.class},
            {AccountSafeActivity.class},
            {AccountSecurityActivity.class},
            {BindPhoneNumActivity.class},
            {BlacklistActivity.class},
            {CancelDeregisterActivity.class},
            {ChangePhoneActivity.class, "phoneNum", "13900000000"},
            {ChatFeeSettingActivity.class},
            {CloseTeenSecretActivity.class},
            {ForgetPwdCloseTeenActivity.class},
            {LogoutActivity.class},
            {MarkListActivity.class},
            {NoticeSettingActivity.class},
            {OneKeyStealthActivity.class},
            {PetSettingActivity.class},
            {SecrecySettingActivity.class},
            {SettingActivity.class},
            {SettingEnsureTeenSecretActivity.class, "secret", "1234"},
            {SettingTeenSecretActivity.class},
            {TeenProtectActivity.class},
            {VerificationPhoneActivity.class},
            {PosterActivity.class, "url", "http://127.0.0.1/share"},
            {RecommendActivity.class, "title", "t"},
            {ShareForMoneyActivity.class},
            {AudioDynamicActivity.class},
            {AudioRecordActivity.class},
            {AudioRecordForChatActivity.class},
            {AudioRecordTestActivity.class},
            {AudioVolumActivity.class},
            {ChooseAdLocationActivity.class},
            {ChooseTopicActivity.class},
            {CustomerTrendActivity.class, "customerId", ME, "title", "t", "isOwn", true},
            {HotTrendActivity.class},
            {KeyWordListActivity.class, "keyWordId", 1, "keyWord", "k"},
            {MoreTopicActivity.class},
            {PublishAudioActivity.class, "filePath", "/tmp/a.mp3", "time", 10},
            {ReleaseTopicTrendActivity.class, "topicTitle", "t", "topicId", 1},
            {ReleaseTrendActivity.class},
            {SearchKeyWordActivity.class},
            {TopicDetailActivity.class, "topicID", 1},
            {TrendDetailActivity.class, "dynamicId", 1, "type", 0},
            {TrendMsgListActivity.class},
            {AudioLiveActivity.class, "targetId", PEER, "sessionNo", "s", "channelKey", "k", "channelName", "c", "isInCall", false},
            {CallLiveActivity.class, "targetId", PEER, "isVideo", 1, "callId", "s", "channelKey", "k", "channelName", "c", "isInCall", false},
            {BeautyAuthActivity.class},
            {BeautySettingActivity.class},
            {ComplainActivity.class, "sessionNo", "s", "askCustomerId", ME, "answerCustomerId", PEER},
            {EvaluateActivity.class, "customerId", PEER, "sessionNo", "s", "nickName", "n", "isVideo", true},
            {VideoRecordActivity.class},
        };
        for (Object[] a : all) {
            Object[] extras = new Object[a.length - 1];
            System.arraycopy(a, 1, extras, 0, extras.length);
            out.add(new Object[] {((Class<?>) a[0]).getSimpleName(), a[0], extras, out.size()});
        }
        return out;
    }

    @Test
    public void opens() throws Exception {
        String peer = StartPathTest.register(String.format("13920%06d", index), "abc123");
        String me = loggedIn(String.format("13921%06d", index));
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            Object v = ME.equals(extras[i + 1]) ? me : PEER.equals(extras[i + 1]) ? peer : extras[i + 1];
            if (v instanceof String) intent.putExtra((String) extras[i], (String) v);
            else if (v instanceof Integer) intent.putExtra((String) extras[i], (int) (Integer) v);
            else if (v instanceof Boolean) intent.putExtra((String) extras[i], (boolean) (Boolean) v);
            else intent.putExtra((String) extras[i], (Serializable) v);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < 10; i++) { // the screen's first calls come back
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals(Lifecycle.State.RESUMED, ((LifecycleOwner) activity).getLifecycle().getCurrentState());
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    /** A logged-in user as the app holds one after its start, on a host given what a device has and the host lacks. */
    static String loggedIn(String phone) throws Exception {
        String me = StartPathTest.register(phone, "abc123");
        MsApplication.updateCustomerInfo(MsApplication.getAppComponent().getApiService().findCustomerInfo(me).blockingFirst().getData());
        // The test screen's music folder, which a device has.
        new File(Environment.getExternalStorageDirectory(), "vvs").mkdirs();
        new File(Environment.getExternalStorageDirectory(), "vvs/a.mp3").createNewFile();
        return me;
    }
}
