/*
 * Builds a permission prompt dialog whose open button forwards the click to a caller-supplied
 * listener. A Builder collects the listener, then create() inflates the permission layout, wires
 * the button and returns a dialog that cannot be dismissed with back or an outside tap. The open
 * button does not close the dialog itself; the listener receives the dialog and can dismiss it.
 * show() is create() followed by showing the result.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.torrano.nanyou.R;

public class PermissionDialog extends Dialog {
    public PermissionDialog(Context context) {
        super(context);
    }

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * Assigned in create() before the layout is built, so the button's click handler passes
         * the current dialog.
         */
        private PermissionDialog mDialog;

        private Context context;
        /**
         * Starts false and has no setter, so every dialog from this builder is non-cancelable.
         */
        private boolean cancelable;

        /**
         * Must be set via setPositiveButton before the button is tapped, since the click calls it
         * without a null check.
         */
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
            cancelable = false;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public PermissionDialog show() {
            PermissionDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public PermissionDialog create() {
            mDialog = new PermissionDialog(context, R.style.Dialog);
            // The click handler set up here reads mDialog when clicked, which is already assigned
            // on the line above.
            View layout = getView(R.layout.dialog_permission);
            mDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(layout);
            return mDialog;
        }

        /**
         * Inflates the given layout with no parent and attaches the open-button handler; the
         * layout must contain btn_open.
         */
        private View getView(@LayoutRes int layout) {
            View view = View.inflate(context, layout, null);
            view.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the tap as BUTTON_POSITIVE together with the dialog so the listener
                    // can dismiss it.
                    positiveListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            return view;
        }
    }
}
