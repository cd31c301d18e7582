package com.torrano.nanyou.jobs.rank;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.ui.share.activity.ShareForMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Share for money: a user who joined with my invitation code shows on my invitee page and counts on the invite ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class InviteTest {

    @Test
    public void anInviteeIsListedAndCountedOnTheInviteRanking() {
        String inviter = Users.signIn("13912400001", "h12iv");
        String url = Users.api().getShareCode().blockingFirst().getData().url;
        Users.signIn("13912400002", "h12ie");
        Users.api().updateInfo(com.torrano.nanyou.app.MsApplication.customerId, "share", url.substring(url.lastIndexOf('/') + 1)).blockingFirst();
        Users.switchTo(inviter);

        ShareForMoneyActivity page = Robolectric.buildActivity(ShareForMoneyActivity.class).setup().get();
        View screen = page.getWindow().getDecorView();
        ViewPager pager = page.findViewById(R.id.vp_container);
        pager.setCurrentItem(1);
        Users.waitText(screen, "已邀请1人");
        pager.setCurrentItem(2);
        Users.waitText(screen, "h12ie");
    }
}
