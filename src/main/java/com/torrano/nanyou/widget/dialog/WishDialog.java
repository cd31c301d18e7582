/*
 * Shows a bottom wish dialog for one gift. The Builder collects a WishGiftBean, a title, the send
 * button's enabled state and text, and a positive listener; create then inflates the layout and
 * fills it. Filling happens only when a bean was set; without one the layout is shown as inflated.
 * The send button calls the listener with the dialog and BUTTON_POSITIVE and leaves dismissing to
 * the caller.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.WishGiftBean;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

/**
 * 许愿弹窗
 *
 */
public class WishDialog extends Dialog {

    public WishDialog(@NonNull Context context) {
        super(context);
    }

    public WishDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Starts true and the builder has no setter for it, so create passes true to
         * setCancelable.
         */
        private boolean cancelable = true;
        private WishGiftBean wishGiftBean;
        private String wishTitle;
        /**
         * Drives both the selected look and the enabled state of the send button; when false the
         * button ignores clicks.
         */
        private boolean mCanClick;
        private String mBtnText;
        /**
         * Assigned in create before getView runs, so the send button's click handler passes the
         * built dialog to the listener.
         */
        private WishDialog mDialog;


        public Builder(Context context) {
            this.context = context;
        }


        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder initWishBean(WishGiftBean bean) {
            this.wishGiftBean = bean;
            return this;
        }

        public Builder wishTitle(String title) {
            this.wishTitle = title;
            return this;
        }

        public Builder setBtnState(boolean click) {
            mCanClick = click;
            return this;

        }

        public Builder setBtnText(String text) {
            this.mBtnText = text;
            return this;
        }

        public WishDialog show() {
            WishDialog wishDialog = create();
            wishDialog.show();
            return wishDialog;
        }

        public WishDialog create() {
            // instantiate the dialog with the custom Theme
            mDialog = new WishDialog(context, R.style.dialog_bottom_full);
            // The view is inflated and filled before it is attached, so every builder setter must
            // be called before create or show.
            View layout = getView(R.layout.dialog_wish_layout);
            mDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(layout);
            return mDialog;
        }

        private View getView(int layout) {
            View view = View.inflate(context, layout, null);
            if (wishGiftBean != null) {
                ImageView mIvGift = view.findViewById(R.id.iv_gift);
                WishGiftBean.WishGiftDot giftDto = wishGiftBean.giftDto;
                GlideImageLoader.loadImageWithCrossFade(context, giftDto.giftUrl, mIvGift);
                TextView mTvGiftName = view.findViewById(R.id.tv_gift_name);
                TextView mTvGiftPrice = view.findViewById(R.id.tv_gift_price);
                TextView mTvTitle = view.findViewById(R.id.tv_title);
                TextView mTvWishInfo = view.findViewById(R.id.tv_wish_info);
                TextView mBtnSendWishGift = view.findViewById(R.id.btn_send_wish_gift);
                mBtnSendWishGift.setSelected(true);
                mBtnSendWishGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Does not dismiss the dialog; the listener receives it and decides what
                        // to do.
                        positiveListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });

                mTvTitle.setText(wishTitle);
                mTvWishInfo.setText(wishGiftBean.wishTell);
                mTvGiftName.setText(giftDto.giftName);
                // The price gets a unit suffix; for example, a giftPrice of 520 is shown as "520
                // 柚币".
                mTvGiftPrice.setText(giftDto.giftPrice + " 柚币");
                mBtnSendWishGift.setSelected(mCanClick);
                mBtnSendWishGift.setEnabled(mCanClick);
                mBtnSendWishGift.setText(mBtnText);
            }
            return view;
        }


    }
}
