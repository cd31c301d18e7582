/*
 * Base RxJava subscriber that can show a loading dialog while a request runs, and turns every
 * error into an ApiException for one overridable handler. With a context and mIsShowDialog set,
 * onStart opens the dialog, and onComplete, onError and closeDialog dismiss it. Without a context,
 * no dialog and no toast are shown.
 */
package com.torrano.nanyou.module.http.exception;

import android.app.Dialog;
import android.content.Context;

import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.ms.baselibrary.util.ToastUtils;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class LoadingSubscriber<T> extends ResourceSubscriber<T> {

     private Boolean mIsShowDialog = true;
    private boolean mIsCancel = true;
    private Dialog mLoadingDialog;
    private Context mContext;

    public LoadingSubscriber() {
    }

    public LoadingSubscriber(Context context) {
        this.mContext = context;
    }

    public LoadingSubscriber(Context context, boolean isCancel) {
        this.mContext = context;
        this.mIsCancel = isCancel;
    }

    public LoadingSubscriber(Context context, boolean isCancel, boolean isShowDialog) {
        this.mContext = context;
        this.mIsCancel = isCancel;
        this.mIsShowDialog = isShowDialog;
    }

    @Override
    protected void onStart() {
        // super.onStart requests unbounded items from upstream; without it the stream would stall.
        super.onStart();
        if (null != mContext && mIsShowDialog) {
            mLoadingDialog = DialogUtils.showLoadingDialog(mContext, "正在加载中...", mIsCancel);
        }
    }

    @Override
    public void onComplete() {
        if (null != mLoadingDialog) {
            DialogUtils.dismissLoadingDialog(mLoadingDialog);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            // The cast selects the ApiException overload rather than this method, so the call does
            // not recurse.
            onError((ApiException) e);
        } else if (e instanceof ServerException) {
            ServerException serverException = (ServerException)e;
            // ServerException is wrapped here directly with its code, message and data instead of
            // going through ExceptionHandler.
            onError(new ApiException(e, serverException.getCode(), serverException.getMsg(), serverException.getData()));
        } else {
            onError(ExceptionHandler.handleException(e));
        }
        e.printStackTrace();
    }

    /**
     * 错误信息统一处理
     *
     * @param e  服务器返回的错误信息
     */
    protected void onError(ApiException e) {
        DebugLog.logPretty(e.toString());
        if (null != mContext) {
            ToastUtils.showToast(mContext, e.getDisplayMessage());
        }
        if (null != mLoadingDialog) {
            DialogUtils.dismissLoadingDialog(mLoadingDialog);
        }
    }

    public void closeDialog() {
        if (null != mLoadingDialog) {
            DialogUtils.dismissLoadingDialog(mLoadingDialog);
        }
    }

}
