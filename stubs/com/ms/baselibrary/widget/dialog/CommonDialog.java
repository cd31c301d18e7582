// Stand-in for the maker's base library CommonDialog: a dialog built from a layout with texts and click handlers.
package com.ms.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class CommonDialog extends Dialog {
    private View contentView;

    CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) contentView.findViewById(viewId);
    }

    public static class Builder {
        private final Context context;
        private final int theme;
        private int layoutId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int background;
        private boolean cancelable = true, outsideCancel = true, bottom, animation;
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        private final SparseArray<View.OnClickListener> clicks = new SparseArray<>();
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setLayout(int layoutId) {
            return setContentView(layoutId);
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        public Builder setClickListener(int viewId, View.OnClickListener listener) {
            return setOnClickListener(viewId, listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder disableOutsideCancel() {
            outsideCancel = false;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            return setSize(width, height);
        }

        public Builder setBackground(int drawableRes) {
            background = drawableRes;
            return this;
        }

        public Builder fromBottom() {
            bottom = true;
            return this;
        }

        public Builder withAnimation() {
            animation = true;
            return this;
        }

        public Builder addDefaultAnimation() {
            return withAnimation();
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        private CommonDialog make() {
            CommonDialog dialog = new CommonDialog(context, theme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            dialog.contentView = view;
            dialog.setContentView(view);
            for (int i = 0; i < texts.size(); i++) {
                ((TextView) view.findViewById(texts.keyAt(i))).setText(texts.valueAt(i));
            }
            for (int i = 0; i < clicks.size(); i++) {
                view.findViewById(clicks.keyAt(i)).setOnClickListener(clicks.valueAt(i));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable && outsideCancel);
            if (dismissListener != null) dialog.setOnDismissListener(dismissListener);
            Window window = dialog.getWindow();
            if (background != 0) window.setBackgroundDrawableResource(background);
            else window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            if (bottom) lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            if (animation) {
                window.setWindowAnimations(bottom ? android.R.style.Animation_InputMethod : android.R.style.Animation_Dialog);
            }
            return dialog;
        }

        /** create() and build() show too, as the callers expect: they call show() themselves only when reusing the dialog. */
        public CommonDialog create() {
            return show();
        }

        public CommonDialog build() {
            return show();
        }

        public CommonDialog show() {
            CommonDialog dialog = make();
            dialog.show();
            return dialog;
        }
    }
}
