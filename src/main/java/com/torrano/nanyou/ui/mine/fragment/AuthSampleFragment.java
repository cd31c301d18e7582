/*
 * Shows the self-authentication sample page: a tap on the capture image asks for the camera
 * permission, then opens BeautyAuthActivity for a result under request code 11. A non-empty
 * "authPath" extra from that result is sent to UCrop for a square crop of at most 1280 by 1280
 * pixels; if the OK result has no Intent, the cache file named by photoFileName is cropped
 * instead. The crop result returns under UCrop.REQUEST_CROP, and its output path is passed to a
 * new AuthUploadFragment through startFragment.
 */
package com.torrano.nanyou.ui.mine.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.video.activity.BeautyAuthActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Date;

public class AuthSampleFragment extends SimpleFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Elapsed-realtime milliseconds of the last accepted capture tap. It starts at 0, so the first
     * tap passes once the device has been up for more than three seconds.
     */
    private long lastClickTime;
    /**
     * Name of the cache file that takePhoto gives to the system camera. When a request-code-11
     * result carries no Intent, onActivityResult rebuilds the same path from this name.
     */
    private String photoFileName;

    public static AuthSampleFragment newInstance() {
        return new AuthSampleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragement_auth_sample;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.tx_self_auth);
    }

    @OnClick({R.id.iv_capture_auth, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_capture_auth:
                long curTime = SystemClock.elapsedRealtime();
                // Taps less than 3000 ms after the last accepted tap are ignored. For example,
                // after a tap accepted at 10000, a tap at 12500 is dropped (2500 ms) and a tap at
                // 13500 passes (3500 ms) and becomes the new mark.
                if (curTime - lastClickTime > 3000) {
                    lastClickTime = curTime;
                    requestCameraPermission();
                }
                break;
            case R.id.iv_return:
                getActivity().finish();
                break;
            default:
        }
    }

    private void requestCameraPermission() {
        // 申请摄像头权限
        RxPermissions permissions = new RxPermissions(activity);

        // RxPermissions emits true when the camera permission is granted. The subscription is
        // handed to the base class through addDisposable.
        addDisposable(permissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    openBeautyCamera();
                } else {
                    ToastUtils.showShortToast(getString(R.string.tx_open_camera_fail));
                }
            }
        }));
    }

    private void openBeautyCamera() {
        Intent intent = new Intent(context, BeautyAuthActivity.class);
        // Request code 11 is the code onActivityResult matches for camera results.
        startActivityForResult(intent, 11);
    }

    /**
     * 系统相机拍照
     */
    private void takePhoto() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFileName = System.currentTimeMillis() + ".jpg";
        final File file = new File(SystemUtils.getCacheDirPath(activity), photoFileName);
        Uri value;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            value = Uri.fromFile(file);
        } else {
            value = FileProvider.getUriForFile(context, "com.torrano.nanyou.FileProvider", file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, value);

        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // 使前置相机默认开启使用
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

        startActivityForResult(intent, 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                // The camera activity reports its image through the "authPath" extra. A blank path
                // or a result code other than OK leaves the page unchanged.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("authPath");
                    if (!TextUtils.isEmpty(path)) {
                        startCrop(path);
                    }
                } else if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(photoFileName)) {
                    File file = new File(SystemUtils.getCacheDirPath(activity), photoFileName);
                    startCrop(file.getAbsolutePath());
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    handleCropResult(data);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // When a crop fails, UCrop puts its Throwable in the result Intent, and that
                    // Throwable's message is shown.
                    ToastUtils.showShortToast(UCrop.getError(data).getMessage());
                }
                break;
            default:

        }

    }

    private void startCrop(String path) {
        // The destination name carries the current time in milliseconds, so each crop writes a new
        // file in the cache directory instead of overwriting the previous one.
        Uri sourceUri = Uri.fromFile(new File(path));
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), new Date().getTime() + "SampleCropImage.jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.main_red));
        options.setHideBottomControls(true);

        // A 16:16 ratio gives a square crop. start(context, this) uses UCrop's default request
        // code, so the result comes back to this fragment as UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(16, 16)
                .withOptions(options)
                .withMaxResultSize(1280, 1280)
                .start(context, this);
    }

    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        // The destination was built with Uri.fromFile, so getPath returns a plain file path that
        // AuthUploadFragment can load.
        String path = resultUri.getPath();
        DebugLog.logPretty("path=====" + path);
        startFragment(AuthUploadFragment.newInstance(path));
    }
}
