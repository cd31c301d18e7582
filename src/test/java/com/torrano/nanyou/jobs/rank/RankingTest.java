package com.torrano.nanyou.jobs.rank;

import android.view.View;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** Rankings (R1): the rankings tab lists users by what the server stored they spent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class RankingTest {

    /** R1: a user who sent 99 yachts (51480 coins) tops the consumption list on the rankings tab. */
    @Test
    public void aBigSpenderIsShownOnTheConsumptionRanking() {
        String taker = Users.signIn("13912100002", "h12tk");
        String giver = Users.signIn("13912100001", "h12gv");
        TestApp.server().setBalance(giver, 99 * 520);
        Map<String, String> gift = new HashMap<>();
        gift.put("gainCustomerId", taker);
        gift.put("giftId", "5");
        gift.put("giftNumber", "99");
        Users.api().sendGift(gift).blockingFirst();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        Users.click(screen, R.id.rl_rank_container);
        Users.waitText(screen, "h12gv");
        Users.waitText(screen, "5.15万");
    }
}
