/*
 * Shows a confirmation dialog for buying a pet item with coins. A Builder collects a price, an
 * item name and a buy callback. create() inflates the purchase layout and builds a styled sentence
 * in tv_content from the price and name. It also wires a cancel button that dismisses the dialog
 * and a buy button that forwards to the callback. The dialog is not cancelable, so cancel is the
 * only built-in way to close it; buying leaves closing to the callback.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.util.SpanUtils;

public class PetProsBuyDialog extends Dialog {
    public PetProsBuyDialog(Context context) {
        super(context);
    }

    public PetProsBuyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        private CharSequence prosPrice;
        private CharSequence prosName;
        /**
         * Required before the buy button is tapped; the click calls it without a null check.
         */
        private DialogInterface.OnClickListener mOnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProsPrice(CharSequence prosPrice) {
            this.prosPrice = prosPrice;
            return this;
        }

        public Builder setProsName(CharSequence prosName) {
            this.prosName = prosName;
            return this;
        }


        public Builder setBuyCallback(DialogInterface.OnClickListener listener){
            mOnClickListener = listener;
            return this;
        }

        public PetProsBuyDialog show() {
            // With no context nothing can be inflated, so show() returns null instead of a dialog.
            if (context == null) return null;
            PetProsBuyDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public PetProsBuyDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PetProsBuyDialog custom_dialog = new PetProsBuyDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_pet_purchase, null);
            custom_dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Back and outside taps do nothing; only btn_cancel or the buy callback can close it.
            custom_dialog.setCancelable(false);

            layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // custom_dialog is a local, so each dialog's cancel button closes only that
                    // instance.
                    custom_dialog.dismiss();
                }
            });
            Button button = layout.findViewById(R.id.btn_buy);
            TextView textView = layout.findViewById(R.id.tv_content);

            // The text alternates colours: the spend phrase and coin icon in the main text colour,
            // then the price in red, then the purchase phrase in the main colour, then the item
            // name in red.
            SpanUtils utils = new SpanUtils();
            textView.setText(utils.append("消耗").setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                    .appendImage(R.drawable.ic_pet_coin_pay).append(prosPrice).setForegroundColor(context.getResources().getColor(R.color.huakai_red))
                    .append("柚币购买").setForegroundColor(context.getResources().getColor(R.color.main_text_black)).append(prosName)
                    .setForegroundColor(context.getResources().getColor(R.color.huakai_red)).create());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets the dialog and BUTTON_POSITIVE and must dismiss it itself
                    // if wanted.
                    mOnClickListener.onClick(custom_dialog,DialogInterface.BUTTON_POSITIVE);
                }
            });

            custom_dialog.setContentView(layout);
            return custom_dialog;
        }
    }
}
