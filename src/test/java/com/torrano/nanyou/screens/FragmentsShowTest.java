package com.torrano.nanyou.screens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.mine.activity.AuthActivity;
import com.torrano.nanyou.ui.mine.fragment.AuthSampleFragment;
import com.torrano.nanyou.ui.mine.fragment.AuthUploadFragment;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The fragments the screen tests do not show. Every other fragment of the app is shown by the
 * screens it sits in (the other tests in screens/ and screens2/, pagers included); only the upload page
 * of the verification screen appears after a step: a cropped photo.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentsShowTest {

    @Test
    public void croppedPhotoOpensTheUploadPage() throws Exception {
        String me = StartPathTest.register("13916100001", "abc123");
        MsApplication.updateCustomerInfo(MsApplication.getAppComponent().getApiService().findCustomerInfo(me).blockingFirst().getData());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, new Intent().putExtra("certification", "0")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AuthSampleFragment sample = null;
        for (Fragment f : auth.getSupportFragmentManager().getFragments()) if (f instanceof AuthSampleFragment) sample = (AuthSampleFragment) f;
        File photo = File.createTempFile("crop", ".jpg");
        sample.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment upload = null;
        for (Fragment f : auth.getSupportFragmentManager().getFragments()) if (f instanceof AuthUploadFragment) upload = f;
        assertTrue(upload.isAdded() && !upload.isHidden() && upload.getView() != null);
        assertTrue(sample.isHidden());
    }
}
