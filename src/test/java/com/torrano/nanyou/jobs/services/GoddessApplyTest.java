package com.torrano.nanyou.jobs.services;

import static com.torrano.nanyou.jobs.services.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.module.bean.CustomerBaseExamineInfoEntity;
import com.torrano.nanyou.module.bean.CustomerBaseInfoDtoEntity;
import com.torrano.nanyou.module.bean.CustomerInfoUpdateDto;
import com.torrano.nanyou.module.bean.PhotoBean;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.mine.activity.BecomeGoddessActivity;
import com.torrano.nanyou.ui.mine.activity.UpdateToGoddessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** From the Mine tab, a girl's goddess page speaks of a goddess; the apply screen lists what is missing and, once the profile is complete, sends the application.
 *  A boy's page shows his picture and what he gains and needs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GoddessApplyTest {

    private static UpdateToGoddessActivity openApplyPage() {
        UpdateToGoddessActivity page = Robolectric.buildActivity(UpdateToGoddessActivity.class).setup().get();
        TestApp.waitUntil("profile loaded", () -> ((TextView) page.findViewById(R.id.tv_self_info_step)).getText().toString().startsWith("("));
        return page;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anIncompleteProfileIsRefusedAndACompleteOneIsSent() {
        String me = Users.signIn("13915150341", "0");
        ApiService api = MsApplication.getAppComponent().getApiService();
        View root = Users.mineTab();
        Users.tap(root, "申请认证");
        BecomeGoddessActivity intro = Robolectric.buildActivity(BecomeGoddessActivity.class, Jobs.next(BecomeGoddessActivity.class)).setup().get();
        assertEquals("女神认证", ((TextView) intro.findViewById(R.id.tv_title)).getText().toString());
        Users.tap(intro.getWindow().getDecorView(), "我要成为女神");
        Jobs.next(UpdateToGoddessActivity.class);

        UpdateToGoddessActivity page = openApplyPage();
        page.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals(page.getString(R.string.tx_perfect_self_info), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, api.applyGoddess().blockingFirst().getData().applyStatus);

        String[][] fields = {{"nickName", "Lan"}, {"photo", TestApp.serverUrl() + "static/me.png"}, {"birthday", "1995-05-05"}, {"city", "Hangzhou"}, {"job", "Teacher"}, {"chatTheme", "Films"}};
        for (String[] f : fields) api.updateInfo(me, f[0], f[1]).blockingFirst();
        api.createCertification(me, TestApp.serverUrl() + "static/selfie.png").blockingFirst(); // the selfie check, in review
        CustomerBaseExamineInfoEntity.AlbumBean album = new CustomerBaseExamineInfoEntity.AlbumBean();
        album.urls.add(new PhotoBean("", TestApp.serverUrl() + "static/album1.png"));
        api.updateCustomerInfo(new CustomerInfoUpdateDto(new CustomerBaseExamineInfoEntity(album, "Lan", null, null),
                new CustomerBaseInfoDtoEntity("1995-05-05", null, null, "Teacher"))).blockingFirst();

        UpdateToGoddessActivity ready = openApplyPage();
        assertEquals("(5/5)", ((TextView) ready.findViewById(R.id.tv_self_info_step)).getText().toString());
        ready.findViewById(R.id.btn_submit).performClick();
        TestApp.waitUntil("application sent", ready::isFinishing);
        idle();
        assertTrue(intro.isFinishing());
        assertEquals(0, api.applyGoddess().blockingFirst().getData().applyStatus); // in review
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBoysPageShowsHisPictureAndWords() {
        Users.signIn("13915150342", "1");
        Users.tap(Users.mineTab(), "申请认证");
        BecomeGoddessActivity intro = Robolectric.buildActivity(BecomeGoddessActivity.class, Jobs.next(BecomeGoddessActivity.class)).setup().get();
        assertEquals("男神认证", ((TextView) intro.findViewById(R.id.tv_title)).getText().toString());
        ImageView photo = intro.findViewById(R.id.iv_photo);
        assertEquals(intro.getDrawable(R.drawable.ic_boy_godness).getConstantState(), photo.getDrawable().getConstantState());
        for (int id : new int[]{R.id.tv_godness_get, R.id.tv_godness_get_detail, R.id.tv_godness_need, R.id.tv_godness_need_detail})
            assertTrue(((TextView) intro.findViewById(id)).length() > 0);
    }
}
