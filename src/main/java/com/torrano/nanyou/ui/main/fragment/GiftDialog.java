/*
 * Shows a bottom-anchored, non-cancelable gift-picking dialog and reports the user's choice
 * through OnGiftActionListener. On the first call, show builds the CommonDialog and embeds a
 * GiftPanel view in it. Later calls only re-show that cached dialog, so the gift list and listener
 * from the first call stay in effect. The cancel button only dismisses, the pay button and the
 * panel's recharge action both lead to onPay, and a send from the panel leads to onGiftPicked.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.ui.msg.fragment.gift.GiftPanel;
import com.ms.baselibrary.widget.dialog.CommonDialog;

import java.util.List;

public class GiftDialog {
    private CommonDialog dialog;
    private Context context;

    public void show(Context context, final List<GiftBean> data, final OnGiftActionListener listener) {
        this.context = context;

        // The dialog is built once and cached, so data and listener passed on later calls are
        // ignored; the anonymous listeners below keep the first call's arguments.
        if (dialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(context);
            dialog = builder.setSize(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setContentView(R.layout.dialog_gift)
                    .setOnClickListener(R.id.tv_gift_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_gift_pay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null listener is allowed; the dialog is dismissed either way.
                            if (listener != null) {
                                listener.onPay();
                            }
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .fromBottom()
                    .disableOutsideCancel()
                    .build();
            // This branch runs only when the dialog is first built, so the panel view is added to
            // the container exactly once.
            FrameLayout container = (FrameLayout) dialog.getView(R.id.fl_gift_container);
            //礼物视图
            GiftPanel giftPanel = new GiftPanel();
            giftPanel.setListener(new GiftPanel.GiftSendListener() {
                @Override
                public void onSendGift(GiftBean gift, String targetUserId) {
                    if (listener != null) {
                        listener.onGiftPicked(gift, targetUserId);
                    }
                }

                @Override
                public void onRechargeClick() {
                    // Unlike the pay button, the panel's recharge action reports onPay but leaves
                    // the dialog open.
                    if (listener != null) {
                        listener.onPay();
                    }
                }
            });
            View giftView = giftPanel.createView(this.context, data);
            container.addView(giftView);
        } else {
            dialog.show();
        }
    }

    public void dismiss() {
        // Does nothing if show has never built the dialog or the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnGiftActionListener {
        void onPay();

        void onGiftPicked(GiftBean gift, String targetUserId);
    }
}
