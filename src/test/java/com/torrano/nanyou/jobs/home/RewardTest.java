package com.torrano.nanyou.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.reward.activity.PublishRewardActivity;
import com.torrano.nanyou.ui.reward.activity.RewardhallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reward: publishing a commission offer from the reward hall, and the hall listing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class RewardTest {

    static Dialog priceDialog(PublishRewardActivity page, String percent) {
        Users.tap(page.getWindow().getDecorView(), "设置悬赏");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_price)).setText(percent);
        dialog.findViewById(R.id.tv_ok).performClick();
        Users.idle();
        return dialog;
    }

    /** The hall's publish button leads to the form; a 25% offer is stored, the form then shows it, and the hall lists me with it. */
    @Test
    public void aPublishedOfferIsStoredAndListedInTheHall() {
        String me = Users.signIn("13940210001");
        RewardhallActivity hall = Robolectric.buildActivity(RewardhallActivity.class).setup().get();
        Users.idle();
        hall.findViewById(R.id.iv_pub_reward).performClick();
        Users.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishRewardActivity.class.getName(), next.getComponent().getClassName());

        PublishRewardActivity page = Robolectric.buildActivity(PublishRewardActivity.class, next).setup().get();
        Users.idle();
        priceDialog(page, "25");
        Users.waitText(page.getWindow().getDecorView(), "25%");

        RewardhallActivity again = Robolectric.buildActivity(RewardhallActivity.class).setup().get();
        Users.waitText(again.getWindow().getDecorView(), Users.nick("13940210001"));
        assertTrue(com.torrano.nanyou.TestApp.texts(again.getWindow().getDecorView()).contains(again.getString(R.string.tx_reward_video_info, "25%", "0")));
        Users.idle();
    }

    /** The form's rule: a commission outside 10-50% is refused on the device and nothing is stored. */
    @Test
    public void aCommissionOutsideTheRangeIsRefused() {
        Users.signIn("13940220001");
        PublishRewardActivity page = Robolectric.buildActivity(PublishRewardActivity.class).setup().get();
        Users.idle();
        priceDialog(page, "60");
        assertEquals("请输入10%--50%悬赏佣金", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Users.api().getRewardDetails().blockingFirst().getData());
    }
}
