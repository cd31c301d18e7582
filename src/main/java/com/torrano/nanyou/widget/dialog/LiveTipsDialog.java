/*
 * Shows a full-width bottom dialog holding a single tip image. The Builder stores the image URL
 * and a listener, then inflates the layout and loads the image with rounded corners. A tap on the
 * image is reported to the listener as the positive button. The dialog cannot be cancelled with
 * the back key.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.torrano.nanyou.R;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;

public class LiveTipsDialog extends Dialog {
    public LiveTipsDialog(@NonNull Context context) {
        super(context);
    }

    public LiveTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        public static final String TAG = "Builder";

        private ConvenientBanner mBanner;

        private Context context;
        /**
         * Set through initBanner. It must be set before create, since getView loads it
         * immediately.
         */
        private String imageUrl;
        private LiveTipsDialog mDialog;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Stays false, so the back key does not dismiss the dialog and the image tap is the only
         * exit that this code offers.
         */
        private boolean cancelable = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder initBanner(String url) {
            this.imageUrl=url;
            return this;
        }

        public LiveTipsDialog show() {
            LiveTipsDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public LiveTipsDialog create() {
            // Uses the same dialog_bottom_full theme as the home banner dialog. Each create call
            // replaces mDialog, and the listener receives the newest one.
            mDialog = new LiveTipsDialog(context, R.style.dialog_bottom_full);

            //加载弹窗的样式
            View mView = getView(R.layout.dialog_live_tips);
            mDialog.addContentView(mView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 如果设置了取消，就让dialog可以按返回键取消掉
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(mView);
            return mDialog;
        }

        private View getView(int i) {
            View mView = View.inflate(context, i, null);
            ImageView imageView=mView.findViewById(R.id.iv_tips_image);
            GlideImageLoader.loadRoundedImage(context,imageUrl,20,imageView);
            // The whole image is the tap target. The listener receives the dialog and
            // BUTTON_POSITIVE, and it decides whether to dismiss.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            return mView;
        }

    }
}
