package com.torrano.nanyou.screens2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.fragment.MainFragment;
import com.torrano.nanyou.ui.main.fragment.MainMessageFragment;
import com.torrano.nanyou.ui.mine.fragment.MineFragment;
import com.torrano.nanyou.ui.ranking.fragment.RankFragment;
import com.torrano.nanyou.ui.trend.fragment.TrendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's five tabs: selecting each shows its fragment and hides the others. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        ScreensOpenOtherTest.loggedIn("13922000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] tabs = {"动态", "首页", "排行", "消息", "我的"};
        Class<?>[] shown = {TrendFragment.class, MainFragment.class, RankFragment.class, MainMessageFragment.class, MineFragment.class};
        for (int t : new int[] {1, 2, 3, 4, 0}) {
            Users.tap(main.getWindow().getDecorView(), tabs[t]);
            shadowOf(Looper.getMainLooper()).idle();
            for (int f = 0; f < shown.length; f++) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(shown[f].getName());
                assertTrue(shown[f].getSimpleName(), fragment.isAdded() && fragment.getView() != null);
                assertEquals(shown[f].getSimpleName() + " on tab " + t, f == t, !fragment.isHidden());
            }
        }
    }
}
