package com.torrano.nanyou.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Same city: the posts tab's second page lists the users of my city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SameCityTest {

    /** A user of my city is listed, one of another city is not; a row opens the profile. */
    @Test
    public void theSameCityPageListsUsersOfMyCity() {
        String near = Users.signIn("13911030101");
        Users.api().updateInfo(near, "city", "h11town").blockingFirst();
        String far = Users.signIn("13911030102");
        Users.api().updateInfo(far, "city", "h11elsewhere").blockingFirst();
        String me = Users.signIn("13911030103");
        Users.api().updateInfo(me, "city", "h11town").blockingFirst();
        Users.switchTo(me);

        MainActivity main = Users.main();
        View root = main.getWindow().getDecorView();
        ((ViewPager) root.findViewById(R.id.trend_viewpager)).setCurrentItem(1);
        String A = Users.nick("13911030101");
        Users.waitText(root, A);
        assertFalse(TestApp.texts(root).contains(Users.nick("13911030102")));

        Users.rowWith(Users.withText(root, A)).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.toUri(0).contains(near));
        Users.idle();
    }
}
