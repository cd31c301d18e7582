/*
 * Receives the results of ImageUploader.upload: optional per-file progress, then either both lists
 * or an ApiException.
 */
package com.torrano.nanyou.util.upload;

import com.torrano.nanyou.module.bean.OssUploadBean;
import com.torrano.nanyou.module.http.exception.ApiException;

import java.util.List;

public abstract class UploadCallback {
    public void onProgress(int progress, float percent) {
    }

    public abstract void onError(ApiException e);
    public abstract void onComplete(List<OssUploadBean> success, List<OssUploadBean> error);
}
