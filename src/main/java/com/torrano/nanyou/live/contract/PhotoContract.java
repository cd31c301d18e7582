/*
 * Defines the avatar photo contract. The presenter opens the camera or gallery, receives Android
 * activity results, crops, uploads and releases. The view gets loading state, the avatar bitmap,
 * crop start and end, upload success or failure, cancellation and finish.
 */
package com.torrano.nanyou.live.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import com.torrano.nanyou.ui.base.MvpPresenter;
import com.torrano.nanyou.ui.base.MvpView;

public interface PhotoContract {

    interface Presenter extends MvpPresenter<PhotoContract.View2> {
        void init();

        /**
         * Takes three strings: a file path and two more values that are sent with the upload.
         */
        void uploadAvatar(String filePath, String real, String userpic);

        /**
         * Mirrors Activity.onActivityResult, so the hosting screen forwards its results to the
         * presenter.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void openCamera();

        void openGallery();

        void cropImage();

        void release();
    }

    interface View2 extends MvpView {

        void showLoading();

        void showAvatar(Bitmap bitmap);

        void hideLoading();

        void onUploadSuccess();

        void onUploadFail();

        void onCancel2();

        void onCropStart();

        void onCropEnd();

        void onFinish();

    }
}
