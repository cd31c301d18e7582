package com.torrano.nanyou.jobs.services;

import static com.torrano.nanyou.jobs.services.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.jobs.home.Users;
import com.torrano.nanyou.module.bean.AnchorBaseInfoDtoEntity;
import com.torrano.nanyou.module.bean.CustomerBaseExamineInfoEntity;
import com.torrano.nanyou.module.bean.CustomerBaseInfoDtoEntity;
import com.torrano.nanyou.module.bean.CustomerInfoAnchor;
import com.torrano.nanyou.module.bean.PhotoBean;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.ui.mine.activity.AuthActivity;
import com.torrano.nanyou.ui.mine.activity.BecomeGoddessActivity;
import com.torrano.nanyou.ui.mine.activity.EditInfoActivity;
import com.torrano.nanyou.ui.mine.activity.ImageSelectActivity;
import com.torrano.nanyou.ui.mine.activity.UpdateToGoddessActivity;
import com.torrano.nanyou.ui.video.activity.BeautyAuthActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;

/**
 * From the goddess application's 本人认证, a beauty-camera selfie is cropped, uploaded and handed to the anchor
 * profile editor, which opens filled from the stored profile and saves the authentication with the photo picked there.
 * The camera shows only its shutter until a shot; then the shot with 取消 and 确定, which hands back the shot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfieAuthTest {

    @Test
    public void aCroppedSelfieIsUploadedAndOpensTheAnchorProfile() throws Exception {
        String me = Users.signIn("13915150331");
        // A full anchor profile but for the photo: the user has only the default avatar of his sex.
        ApiService api = MsApplication.getAppComponent().getApiService();
        CustomerBaseExamineInfoEntity.AlbumBean album = new CustomerBaseExamineInfoEntity.AlbumBean();
        album.urls.add(new PhotoBean("", TestApp.serverUrl() + "static/album.png"));
        api.updateAnchorInfo(new CustomerInfoAnchor(new CustomerBaseExamineInfoEntity(album, "Selfie Sam", null, "hello"),
                new CustomerBaseInfoDtoEntity("1995-05-05", "music", "广东 深圳", "baker"), new AnchorBaseInfoDtoEntity(0, "calm", 2, 70, 70, 1, 60, 1, 1, "park", 175), 0)).blockingFirst();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // From the Mine tab to the goddess application, and its 本人认证 row.
        View root = Users.mineTab();
        Users.tap(root, "申请认证");
        BecomeGoddessActivity intro = Robolectric.buildActivity(BecomeGoddessActivity.class, Jobs.next(BecomeGoddessActivity.class)).setup().get();
        intro.findViewById(R.id.tv_to_get).performClick();
        idle();
        UpdateToGoddessActivity apply = Robolectric.buildActivity(UpdateToGoddessActivity.class, Jobs.next(UpdateToGoddessActivity.class)).setup().get();
        TestApp.waitUntil("profile loaded", () -> ((TextView) apply.findViewById(R.id.tv_self_info_step)).getText().toString().startsWith("("));
        apply.findViewById(R.id.rl_self_auth).performClick();
        ActivityController<AuthActivity> c = Robolectric.buildActivity(AuthActivity.class, Jobs.next(AuthActivity.class)).setup();
        AuthActivity auth = c.get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4)); // the capture button ignores taps within 3 s of boot
        auth.findViewById(R.id.iv_capture_auth).performClick();
        idle();
        Intent camera = Jobs.next(BeautyAuthActivity.class);
        BeautyAuthActivity beauty = Robolectric.buildActivity(BeautyAuthActivity.class, camera).setup().get();
        for (int id : new int[]{R.id.btn_cancel, R.id.btn_ok, R.id.iv_pre_view}) assertFalse(beauty.findViewById(id).isShown());
        Users.tapShown(beauty.findViewById(R.id.btn_pre_view), "shutter");
        assertTrue(beauty.findViewById(R.id.btn_cancel).isShown() && beauty.findViewById(R.id.iv_pre_view).isShown());
        Users.tap(beauty.getWindow().getDecorView(), "确定");
        assertTrue(new java.io.File(shadowOf(beauty).getResultIntent().getStringExtra("authPath")).length() > 0);
        shadowOf(auth).receiveResult(camera, shadowOf(beauty).getResultCode(), shadowOf(beauty).getResultIntent());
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
        // A photo of his own, picked in the editor
        editor.findViewById(R.id.layout_choose_pic).performClick();
        shadowOf(editor).receiveResult(Jobs.next(ImageSelectActivity.class), Activity.RESULT_OK, new Intent().putExtra("path", Jobs.picture("avatar")));
        idle();
        editor.findViewById(R.id.btn_submit).performClick();
        TestApp.waitUntil("saved", () -> ShadowDialog.getLatestDialog() != null && TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
        assertEquals("2", api.findCustomerInfo(me).blockingFirst().getData().customerInfo.authentication);
        assertEquals("0", api.findCustomerInfo(me).blockingFirst().getData().customerInfo.certification); // in review, as the app reads it
        String photo = api.findCustomerInfo(me).blockingFirst().getData().customerInfo.photo;
        assertTrue(photo, photo.startsWith(TestApp.serverUrl() + "oss/"));
    }
}
