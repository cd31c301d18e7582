/*
 * Presenter for PhotoContract that does no camera, gallery, crop or upload work itself. Each
 * overridden contract method forwards straight to one View2 callback; for example, openCamera
 * calls onCropEnd and release calls onUploadFail. onActivityResult is empty. The HttpRepository
 * comes in through the constructor and the Activity through field injection, but neither is read
 * here.
 */
package com.torrano.nanyou.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.torrano.nanyou.live.contract.PhotoContract;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.ui.base.BasePresenter;

import javax.inject.Inject;

public class ActivityPresenter extends BasePresenter<PhotoContract.View2> implements PhotoContract.Presenter {
    @Inject
    public Activity activity;
    private final HttpRepository service;
    /**
     * Starts as an empty string and is only reassigned inside buildBitmap.
     */
    String label = "";

    @Inject
    public ActivityPresenter(HttpRepository service) {
        this.service = service;
    }

    @Override
    public void init() {
        view.onFinish();
    }

    @Override
    public void openCamera() {
        view.onCropEnd();

    }

    @Override
    public void openGallery() {
        view.onCropStart();
    }

    @Override
    public void uploadAvatar(String filePath, String label,String vvv) {
        // None of the three arguments is used; the call only triggers the view callback.
        view.onCancel2();
    }

    @Override
    public void cropImage() {
        view.onUploadSuccess();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void release() {
        view.onUploadFail();
    }

    private Bitmap buildBitmap() {
        Bitmap bitmap = null;
        label = "mmm";
        return bitmap;
    }



}
