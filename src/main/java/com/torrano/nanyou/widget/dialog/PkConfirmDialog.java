/*
 * Shows a PK confirmation dialog with a message, a tips line, a close control and negative and
 * positive buttons. A Builder collects the message, tips, cancelable flag and two button
 * listeners. create() builds the dialog, and initView inflates the layout, sets it as content,
 * binds the builder's fields with ButterKnife and fills in the texts. All three clickable views
 * report to onViewClicked. Close dismisses the dialog, while negative and positive only call their
 * listeners, which must dismiss it themselves if wanted. A missing listener makes that button do
 * nothing. The builder keeps the last dialog it created, and the click handling acts on that one.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;

public class PkConfirmDialog extends Dialog {
    public PkConfirmDialog(Context context) {
        super(context);
    }

    public PkConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        /**
         * Shown in dialog_message; stays empty when setContent was not called.
         */
        private CharSequence message;
        private boolean checked;
        private boolean cancelable;
        /**
         * Shown in dialog_tips; setText(null) on a TextView shows empty text.
         */
        private String tips;

        private DialogInterface.OnClickListener mPosListener;
        private DialogInterface.OnClickListener mNegListener;
        @BindView(R.id.dialog_title)
        TextView mDialogTitle;
        @BindView(R.id.tv_close)
        TextView mTvClose;
        @BindView(R.id.dialog_message)
        TextView mDialogMessage;
        @BindView(R.id.dialog_tips)
        TextView mDialogTips;

        /**
         * Assigned in create() before initView, so the click handler always has a dialog to pass
         * or dismiss.
         */
        private PkConfirmDialog mDialog;

        public Builder(Context context) {
            this.context = context;
            // Cancelable unless setCancelable(false) is called before create().
            cancelable = true;
        }

        public Builder setContent(String str) {
            message = str;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPosListener(DialogInterface.OnClickListener listener) {
            mPosListener = listener;
            return this;
        }

        public Builder setNegListener(DialogInterface.OnClickListener listener) {
            mNegListener = listener;
            return this;
        }

        public PkConfirmDialog show() {
            PkConfirmDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public PkConfirmDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Assigned before initView so that clicks bound during initView refer to this dialog.
            mDialog = new PkConfirmDialog(context, R.style.Dialog);
            initView(inflater, mDialog);
            return mDialog;
        }

        private void initView(final LayoutInflater inflater, PkConfirmDialog custom_dialog) {
            View layout = inflater.inflate(R.layout.dialog_pk_custom, null);
            custom_dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Reads the flag at creation time, so later setCancelable calls do not affect a dialog
            // that already exists.
            custom_dialog.setCancelable(cancelable);
            custom_dialog.setContentView(layout);

            // Must come after inflation and before the setText calls, since it is what makes
            // mDialogTips and mDialogMessage non-null.
            ButterKnife.bind(this, layout);
            mDialogTips.setText(tips);
            mDialogMessage.setText(message);
        }

        /**
         * For example, a tap on dialog_positive reaches the positive case and calls mPosListener
         * with BUTTON_POSITIVE, leaving the dialog open unless the listener dismisses it.
         */
        @OnClick({R.id.tv_close, R.id.dialog_negative, R.id.dialog_positive})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_close:
                    mDialog.dismiss();
                    break;
                case R.id.dialog_negative:
                    // A null listener leaves the tap with no effect rather than failing.
                    if (mNegListener != null) {
                        mNegListener.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    break;
                case R.id.dialog_positive:
                    if (mPosListener != null) {
                        mPosListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
