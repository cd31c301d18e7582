package com.torrano.nanyou.jobs.wallet;

import static com.torrano.nanyou.jobs.wallet.Earner.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.mine.activity.VerifiedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Verification requests reach the server and stay unpassed. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    @Test
    public void aFaceCheckThatDoesNotPassLeavesTheUserUnverified() {
        new Earner("13990090060", null);
        VerifiedActivity verify = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        TestApp.waitUntil("status", () -> "验证您的身份".equals(((TextView) verify.findViewById(R.id.tv_verified_notice)).getText().toString()));
        assertEquals(View.VISIBLE, verify.findViewById(R.id.normal_layout).getVisibility());
        verify.findViewById(R.id.iv_ali_verity).performClick();
        TestApp.waitUntil("face check ends", () -> "取消..".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        ApiService api = MsApplication.getAppComponent().getApiService();
        assertEquals("0", api.getRealVerifiedHome().blockingFirst().getData().checkStatus);
        assertEquals(10040, api.checkAnchorRealVerified().blockingFirst().getCode());
    }
}
