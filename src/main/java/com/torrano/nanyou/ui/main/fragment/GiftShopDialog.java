/*
 * Builds a fixed-size dialog for a single gift, showing its name, price and image, with a close
 * button and a send button. The send button passes the gift to OnGiftSendListener and then
 * dismisses. Each show call builds a new CommonDialog and replaces the field.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.ms.baselibrary.widget.dialog.CommonDialog;

public class GiftShopDialog {
    private CommonDialog dialog;

    public void show(final Activity activity, final OnGiftSendListener listener, final GiftBean gift) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        // Size is a share of the screen: 70% of the width by 60% of the height. On a 1000×2000
        // screen that gives 700×1200, with each product truncated to int.
        dialog = builder.setSize((int) (SystemUtils.getScreenWidth() * 0.7)
                , (int) (SystemUtils.getScreenHeight() * 0.6))
                .setContentView(R.layout.dialog_gift_shop)
                .setBackground(R.drawable.sp_gift_shop)
                .setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.btn_send_gift, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener is allowed; the dialog still dismisses.
                        if (listener != null) {
                            listener.onGiftSent(gift);
                        }
                        dialog.dismiss();
                    }
                })
                .setText(R.id.tv_gift_name, gift.getGiftName())
                .setText(R.id.tv_gift_price, ((int) Float.parseFloat(gift.giftPrice)) + activity.getString(R.string.petal))
                .build();

        ImageView imageView = (ImageView) dialog.getView(R.id.iv_gift_show);

        GlideImageLoader.loadImageWithPlaceholderRes(activity, ImageUrlHelper.ensureNotEmpty(gift.giftUrl), R.drawable.ic_gift_preload, imageView);
    }

    public interface OnGiftSendListener {
        void onGiftSent(GiftBean gift);
    }
}
