package com.torrano.nanyou.jobs.services;

import static com.torrano.nanyou.jobs.services.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AnchorBaseInfoDtoEntity;
import com.torrano.nanyou.module.bean.CustomerBaseExamineInfoEntity;
import com.torrano.nanyou.module.bean.CustomerBaseInfoDtoEntity;
import com.torrano.nanyou.module.bean.CustomerInfoAnchor;
import com.torrano.nanyou.module.bean.PhotoBean;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.mine.activity.AuthActivity;
import com.torrano.nanyou.ui.mine.activity.EditInfoActivity;
import com.torrano.nanyou.ui.video.activity.BeautyAuthActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;

/**
 * V6: a beauty-camera selfie is cropped, uploaded and handed to the anchor profile editor, which opens filled from the
 * stored profile and saves the authentication.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SelfieAuthTest {

    @Test
    public void aCroppedSelfieIsUploadedAndOpensTheAnchorProfile() throws Exception {
        String me = Jobs.user("13915150331");
        // A full anchor profile, saved as the detailed editor saves it, with a photo and an album.
        ApiService api = MsApplication.getAppComponent().getApiService();
        CustomerBaseExamineInfoEntity.AlbumBean album = new CustomerBaseExamineInfoEntity.AlbumBean();
        album.urls.add(new PhotoBean("", TestApp.serverUrl() + "static/album.png"));
        api.updateAnchorInfo(new CustomerInfoAnchor(new CustomerBaseExamineInfoEntity(album, "Selfie Sam", new PhotoBean("", TestApp.serverUrl() + "static/me.png"), "hello"),
                new CustomerBaseInfoDtoEntity("1995-05-05", "music", "广东 深圳", "baker"), new AnchorBaseInfoDtoEntity(0, "calm", 2, 70, 70, 1, 60, 1, 1, "park", 175), 0)).blockingFirst();
        MsApplication.updateCustomerInfo(api.findCustomerInfo(me).blockingFirst().getData());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<AuthActivity> c = Robolectric.buildActivity(AuthActivity.class).setup();
        AuthActivity auth = c.get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4)); // the capture button ignores taps within 3 s of boot
        auth.findViewById(R.id.iv_capture_auth).performClick();
        idle();
        Intent camera = Jobs.next(BeautyAuthActivity.class);
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("authPath", Jobs.picture("selfie")));
        idle();
        Intent crop = Jobs.next(UCropActivity.class);
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(auth).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        TestApp.waitUntil("upload page", () -> auth.findViewById(R.id.iv_upload_auth) != null);
        auth.findViewById(R.id.iv_upload_auth).performClick();
        Intent edit = Jobs.next(EditInfoActivity.class);
        idle();
        assertEquals(2, edit.getIntExtra("type", 0));
        String url = edit.getStringExtra("imageUrl");
        try (InputStream in = new URL(url).openStream()) { assertTrue(in.readAllBytes().length > 0); }

        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, edit).setup().get();
        idle();
        assertTrue(TestApp.texts(editor.getWindow().getDecorView()).contains("Selfie Sam"));
        editor.findViewById(R.id.btn_submit).performClick();
        TestApp.waitUntil("saved", () -> ShadowDialog.getLatestDialog() != null && TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("ok"));
        assertEquals("2", api.findCustomerInfo(me).blockingFirst().getData().customerInfo.authentication);
        assertEquals("0", api.findCustomerInfo(me).blockingFirst().getData().customerInfo.certification); // in review, as the app reads it
    }
}
