package com.torrano.nanyou.jobs.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.setting.activity.SecrecySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Rankings: the rankings tab lists users by what the server stored they spent; on a phone's screen a name on its podium opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class RankingTest {

    /** The signed-in user sends yachts (520 coins each) to the taker. */
    static void sendYachts(String giver, String taker, int n) {
        TestApp.server().setBalance(giver, n * 520);
        Map<String, String> gift = new HashMap<>();
        gift.put("gainCustomerId", taker);
        gift.put("giftId", "5");
        gift.put("giftNumber", "" + n);
        Users.api().sendGift(gift).blockingFirst();
    }

    static View rankTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        Users.click(screen, R.id.rl_rank_container);
        return screen;
    }

    /** On a phone's screen: a user who sent 99 yachts (51480 coins) tops the consumption list on the rankings tab;
     *  his name on the podium, tapped as a finger does, opens his profile (his avatar's tap). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBigSpenderIsShownOnTheConsumptionRanking() {
        String taker = Users.signIn("13912100002", "h12tk");
        String giver = Users.signIn("13912100001", "h12gv");
        sendYachts(giver, taker, 99);

        View screen = rankTab();
        Users.waitText(screen, "h12gv");
        Users.waitText(screen, "5.15万");
        com.torrano.nanyou.jobs.home.Users.tap(screen, "h12gv");
        assertEquals(giver, StartPathTest.next(CustomerInfoActivity.class).getStringExtra("customerId"));
    }

    /** A spender who hid himself from the consumption ranking (privacy settings) is left off it; another is shown. */
    @Test
    public void aSpenderWhoHidHimselfIsNotOnTheConsumptionRanking() {
        String taker = Users.signIn("13912110003", "y2tk");
        String shy = Users.signIn("13912110001", "y2shy");
        sendYachts(shy, taker, 2);
        SecrecySettingActivity privacy = Robolectric.buildActivity(SecrecySettingActivity.class).setup().get();
        Users.click(privacy.getWindow().getDecorView(), R.id.sbtn_xiaofei);
        TestApp.waitUntil("hidden", () -> (privacy.getString(R.string.rank_xiaofei_gone) + " 已开启").equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String other = Users.signIn("13912110002", "y2gv");
        sendYachts(other, taker, 1);

        View screen = rankTab();
        Users.waitText(screen, "y2gv");
        assertFalse(TestApp.texts(screen).contains("y2shy"));
    }
}
