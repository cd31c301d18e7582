/*
 * Shows a full-screen teen-protection dialog in one of two modes chosen on the Builder. With
 * protection open, it says features are closed, offers close and forgot-password actions and
 * cannot be cancelled; otherwise it shows an opening warning with set and I-know actions. The
 * themed constructor subscribes the dialog to two RxBus events: one cancels the dialog and one
 * finishes the hosting Activity. In open mode, two back presses within two seconds post that
 * finish event through the same bus. The Builder's set and I-know handlers dismiss the dialog and
 * dispose both subscriptions.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.event.CloseApp;
import com.torrano.nanyou.module.event.CloseTeenDialogEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.setting.activity.CloseTeenSecretActivity;
import com.torrano.nanyou.ui.setting.activity.ForgetPwdCloseTeenActivity;
import com.torrano.nanyou.ui.setting.activity.TeenProtectActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;

/**
 * 未成年保护弹窗
 *
 */
public class TeenProtectDialog extends Dialog {

    /**
     * Copied from the Builder in create; decides whether onKeyDown intercepts the back key.
     */
    private boolean mIsOpenTeenProtect;
    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press show
     * the toast, because the current time is far more than 2000 ms past it.
     */
    private long firstTime = 0;
    public static final String TAG = "TeenProtectDialog";
    private LoadingSubscriber<CloseTeenDialogEvent> mCommonSubscriber1;
    private LoadingSubscriber<CloseApp> mCommonSubscriber;

    /**
     * Unlike the themed constructor, this one registers no bus subscriptions, so both subscriber
     * fields stay null.
     */
    public TeenProtectDialog(Context context) {
        super(context);
    }

    public TeenProtectDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Any CloseTeenDialogEvent posted on the bus cancels this dialog, then the subscription
        // disposes itself so later events are ignored.
        mCommonSubscriber1 = RxBus.getInstance()
                .toFlowable(CloseTeenDialogEvent.class)
                .subscribeWith(new LoadingSubscriber<CloseTeenDialogEvent>() {
                    @Override
                    public void onNext(CloseTeenDialogEvent closeTeenDialogEvent) {
                        try {
                            TeenProtectDialog.this.cancel();
                            mCommonSubscriber1.dispose();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // A CloseApp event finishes the hosting screen when the dialog was given an Activity
        // context, then disposes this subscription.
        mCommonSubscriber = RxBus.getInstance()
                .toFlowable(CloseApp.class)
                .subscribeWith(new LoadingSubscriber<CloseApp>() {
                    @Override
                    public void onNext(CloseApp closeApp) {
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                        mCommonSubscriber.dispose();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // When protection is not open, keys behave as in a plain Dialog; back then cancels it,
        // since initView made it cancelable in this mode.
        if (!mIsOpenTeenProtect) {
            return super.onKeyDown(keyCode, event);
        }
        long secondTime = System.currentTimeMillis();
        //是否消费该事件
        boolean conSumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                DebugLog.logTagged(TAG, "back");
                conSumed = true;
                Context context = getContext();
                // Example: a first press at 10000 ms gives 10000 - 0, which is at least 2000, so
                // the toast shows and firstTime becomes 10000; a press at 11500 gives 1500, under
                // 2000, and posts CloseApp.
                if (secondTime - firstTime < 2000) {
                    RxBus.getInstance().post(new CloseApp());
                } else {
                    ToastUtils.showShortToast(context.getString(R.string.tx_second_click_back));
                    firstTime = System.currentTimeMillis();
                }
                break;
        }
        // In open mode the back key is consumed here and never reaches the default cancel
        // handling; other keys fall through to it.
        if (conSumed) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Collects the mode, builds the dialog and receives the layout's views and clicks through
     * ButterKnife. It keeps the created dialog in mDialog, which the click handlers use, so create
     * must run before any click can arrive.
     */
    public static class Builder {
        private Context mContext;
        private boolean mIsOpenTeenProtect;
        private TeenProtectDialog mDialog;
        @BindView(R.id.tv_teen_protect)
        TextView mTvTeenProtect;
        @BindView(R.id.tv_forget_pwd)
        TextView mTvForget;
        @BindView(R.id.tv_close_teen)
        TextView mTvCloseTeen;
        @BindView(R.id.layout_forget_pwd)
        LinearLayout mLayoutForgetPwd;
        @BindView(R.id.layout_i_know)
        LinearLayout mLayoutIKnow;


        public Builder(Context context) {
            this.mContext = context;
        }

        public TeenProtectDialog show() {
            TeenProtectDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public Builder setIsOpenTeenProtect(boolean isOpenTeenProtect) {
            this.mIsOpenTeenProtect = isOpenTeenProtect;
            return this;
        }

        /**
         * The dialog is built before initView because initView sets its cancelable flag through
         * mDialog. The window is stretched to MATCH_PARENT in both directions so the layout covers
         * the screen.
         */
        public TeenProtectDialog create() {
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDialog = new TeenProtectDialog(mContext, R.style.dialog_center);
            Window window = mDialog.getWindow();
            View layout = window.getDecorView();
            layout.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
            View layout2 = inflater.inflate(R.layout.dialog_teen_protect, null);
            mDialog.addContentView(layout2, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            initView(layout2);
            // Passes the mode to the dialog so its onKeyDown knows whether to trap the back key.
            mDialog.mIsOpenTeenProtect = mIsOpenTeenProtect;
            mDialog.setContentView(layout2);
            return mDialog;
        }

        private void initView(View layout) {

            ButterKnife.bind(this, layout);

            // Open mode shows the forgot-password row and hides the I-know row; the other mode
            // does the opposite, and only that mode lets the dialog be cancelled.
            mLayoutForgetPwd.setVisibility(mIsOpenTeenProtect ? View.VISIBLE : View.GONE);
            mLayoutIKnow.setVisibility(mIsOpenTeenProtect ? View.GONE : View.VISIBLE);
            mDialog.setCancelable(!mIsOpenTeenProtect);
            // The texts come from MsApplication.juvenileMode. When it is null, the non-open mode
            // keeps the layout's own text while open mode falls back to a fixed message.
            if (!mIsOpenTeenProtect && MsApplication.juvenileMode != null) {
                mTvTeenProtect.setText(MsApplication.juvenileMode.openWarnText);
            }
            if (mIsOpenTeenProtect) {
                if (MsApplication.juvenileMode != null) {
                    mTvTeenProtect.setText(MsApplication.juvenileMode.openedPopupWarnText);
                } else {
                    mTvTeenProtect.setText("你已开启未成年模式，所有功能已关闭");
                }

            }

        }

        @OnClick(R.id.tv_close_teen)
        public void onTvCloseTeenClicked() {
            // Opens the close-protection screen without dismissing the dialog or disposing its
            // subscriptions.
            mContext.startActivity(new Intent(mContext, CloseTeenSecretActivity.class));
        }

        @OnClick(R.id.tv_set_teen)
        public void onTvSetClicked() {
            // Dismisses the dialog first, then disposes both bus subscriptions so neither event
            // can act on it, and only then opens the protection settings screen.
            mDialog.dismiss();
            mDialog.mCommonSubscriber1.dispose();
            mDialog.mCommonSubscriber.dispose();
            mContext.startActivity(new Intent(mContext, TeenProtectActivity.class));
        }

        @OnClick(R.id.tv_forget_pwd)
        public void onTvForgetPwdClicked() {
            mContext.startActivity(new Intent(mContext, ForgetPwdCloseTeenActivity.class));
        }

        @OnClick(R.id.tv_i_know)
        public void onTvIKnowClicked() {
            // Same teardown as onTvSetClicked, without opening another screen.
            mDialog.dismiss();
            mDialog.mCommonSubscriber1.dispose();
            mDialog.mCommonSubscriber.dispose();
        }
    }

}
