/*
 * Lets the user review, retake and upload the cropped selfie named by the "img_path" argument. A
 * retake opens BeautyAuthActivity under request code 11 and crops the returned image to a square
 * through UCrop under REQUEST_CROP. It then replaces imagePath and the preview, so imagePath holds
 * what the next upload will send. upload runs ImageUploader on the IO scheduler, handles the
 * outcome on the main thread, and dismisses the loading dialog in both the success and error
 * paths. A first result that passes the QR-code, URL and check-status tests opens EditInfoActivity
 * with the uploaded image's URL and MD5.
 */
package com.torrano.nanyou.ui.mine.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.db.IMImageInfoBean;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.mine.activity.EditInfoActivity;
import com.torrano.nanyou.ui.video.activity.BeautyAuthActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.upload.ImageUploader;
import com.yalantis.ucrop.UCrop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 用户认证-上传页面
 */
public class AuthUploadFragment extends SimpleFragment {
    /**
     * Request code passed to UCrop so that onActivityResult can tell a crop result from a camera
     * result, which uses 11.
     */
    private static final int REQUEST_CROP = 14;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_sample)
    ImageView mIvSample;
    @BindView(R.id.iv_self)
    ImageView mIvSelf;

    @Inject
    HttpRepository apiService;

    /**
     * Local path that upload sends. It is set from the arguments in initView, from a new bundle in
     * onNewBundle, and from each finished crop in handleCropResult.
     */
    private String imagePath;
    /**
     * Kept so that the success and error consumers can dismiss the dialog that upload opened.
     */
    private Dialog loadingDialog;
    private String cachedPath;

    /**
     * The path is stored under "img_path", the key that initView reads back.
     */
    public static AuthUploadFragment newInstance(String imgPath) {
        AuthUploadFragment authUploadFragment = new AuthUploadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("img_path", imgPath);
        authUploadFragment.setArguments(bundle);
        return authUploadFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth_upload;
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        super.onNewBundle(bundle);
        // A bundle without the key sets imagePath to an empty string.
        imagePath = bundle.getString("img_path", "");
    }

    @Override
    protected void initInject() {
        // Fills the @Inject fields, such as apiService, from the base class's component.
        getComponent().inject(this);
    }


    @Override
    protected void initView() {
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        imagePath = getArguments().getString("img_path");

        mTvRight.setText(R.string.tx_re_capture);
        mTvRight.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.tx_upload_auth);

        Glide.with(context).load(imagePath).into(mIvSelf);
        DebugLog.logPretty("mImagePath====" + imagePath);
    }

    @OnClick({R.id.iv_return, R.id.btn_re_capture, R.id.tv_right, R.id.iv_upload_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_re_capture:
            case R.id.tv_right:
                openBeautyCamera();
                break;
            case R.id.iv_return:
                exitPage();
                break;
            case R.id.iv_upload_auth:
                upload();
                break;
            default:
        }
    }

    private void upload() {
        // The dialog is opened before subscribing, and each consumer below closes it as its first
        // step.
        loadingDialog = DialogUtils.showLoadingDialog(context, "正在上传图片...", false);
        // Upload work is subscribed on the IO scheduler and observed on the main thread, so the
        // consumers can touch views and show toasts.
        addDisposable(new ImageUploader().uploadImage(imagePath, 0, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                               @Override
                               public void accept(List<IMImageInfoBean> list) throws Exception {
                                   handleUploadResult(list);
                               }

                               public void handleUploadResult(List<IMImageInfoBean> list) throws Exception {
                                   DialogUtils.dismissLoadingDialog(loadingDialog);
                                   // Only the first bean is checked, and each test returns early.
                                   // A non-empty qrCode, an empty imageUrl, an isCheck of -100, or
                                   // any isCheck other than 1 stops with a toast. For example,
                                   // isCheck 0 with a URL and no qrCode gets the violation
                                   // message, while isCheck 1 reaches EditInfoActivity. An empty
                                   // or null list also shows the failure toast.
                                   if (list != null && list.size() > 0) {
                                       IMImageInfoBean imageInfoBean = list.get(0);
                                       //最后成功返回判断
                                       if (!TextUtils.isEmpty(imageInfoBean.qrCode)) {
                                           ToastUtils.showShortToast("图片包含二维码，请重新上传！");
                                           return;
                                       }
                                       if (TextUtils.isEmpty(imageInfoBean.imageUrl)) {
                                           ToastUtils.showShortToast("上传失败，请重新上传！");

                                           return;
                                       }
                                       if (imageInfoBean.isCheck == -100) {
                                           ToastUtils.showShortToast("上传失败，请重新上传！");
                                           return;
                                       }
                                       if (imageInfoBean.isCheck != 1) {
                                           ToastUtils.showShortToast("上传图片违规，请重新上传！");
                                           return;
                                       }

                                       Intent intent = new Intent(context, EditInfoActivity.class);
                                       intent.putExtra("imageUrl", imageInfoBean.imageUrl);
                                       intent.putExtra("imageMD5", imageInfoBean.imageMd5);
                                       intent.putExtra("type", 2);
                                       startActivity(intent);
                                   } else {
                                       ToastUtils.showShortToast("上传失败，请重新上传！");
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleUploadError(throwable);
                            }

                            public void handleUploadError(Throwable throwable) throws Exception {
                                DialogUtils.dismissLoadingDialog(loadingDialog);
                                // Any error from the upload chain ends here, and its message
                                // becomes the toast.
                                ToastUtils.showShortToast(throwable.getMessage());
                            }
                        }));
    }

    @Override
    public boolean onBackPressed() {

        return super.onBackPressed();
    }

    private void openBeautyCamera() {
        Intent intent = new Intent(context, BeautyAuthActivity.class);
        // Request code 11 is the camera case in onActivityResult.
        startActivityForResult(intent, 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 11:
                // Cancelled or failed camera results are dropped before the Intent is read.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                String path = data.getStringExtra("authPath");
                if (!TextUtils.isEmpty(path)) {
                    startCrop(path);
                }
                break;
            case REQUEST_CROP:
                // Any crop result other than RESULT_OK, including a crop error, is ignored here.
                if (resultCode == Activity.RESULT_OK) {
                    handleCropResult(data);
                }
                break;
            default:
        }
    }

    private void startCrop(String path) {
        Uri sourceUri = Uri.fromFile(new File(path));
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), new Date().getTime() + "SampleCropImage.jpeg"));
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.main_red));
        options.setHideBottomControls(true);

        com.yalantis.ucrop.UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(16, 16)
                .withOptions(options)
                .withMaxResultSize(1280, 1280)
                .start(context, this, REQUEST_CROP);
    }

    private void handleCropResult(Intent result) {
        final Uri resultUri = com.yalantis.ucrop.UCrop.getOutput(result);
        // Overwriting imagePath makes the next upload send the new crop. The preview is refreshed
        // from the same path with a cross-fade.
        imagePath = resultUri.getPath();
        GlideImageLoader.loadImageWithCrossFade(context, imagePath, mIvSelf);
        DebugLog.logPretty("path=====" + imagePath);
    }
}
