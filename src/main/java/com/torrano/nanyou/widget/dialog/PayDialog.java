/*
 * Offers a bottom-anchored recharge dialog in which the user picks one of two payment channels and
 * confirms an amount. A Builder records itself in the static mBuilder and, when built from an
 * Activity, watches for that Activity's destruction so it can clear the reference. show inflates
 * the layout, sets the price texts and wires three click handlers. The two channel rows toggle
 * which selection marker is visible, and the recharge button reads that visibility to call either
 * aliPay or wxPay on the PayDialogListener with the same price string.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrano.nanyou.R;

public class PayDialog extends Dialog {

    /**
     * This holds the most recently constructed Builder, and through it that Builder's Context and
     * listener, until another Builder replaces it or the Activity it was built with is destroyed.
     */
    public static Builder mBuilder;

    public PayDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        /**
         * Stays null unless setPayDialogListener is called, and the recharge button calls it
         * without a check, so it must be set before the user can press that button.
         */
        private PayDialogListener mPayDialogListener;
        private String price;
        private Context mContext;

        /**
         * Each new Builder overwrites the static mBuilder, so only the latest one is reachable
         * through it. A non-Activity context registers no cleanup, and the reference then stays
         * until another Builder replaces it.
         */
        public Builder(Context context, String price) {
            this.price = price;
            mContext = context;
            PayDialog.mBuilder = this;
            if (context instanceof Activity) {
                clearWhenDestroyed((Activity) context);
            }
        }

        /**
         * The callback is registered on the Application, so it hears about every Activity and has
         * to filter by identity.
         */
        private void clearWhenDestroyed(final Activity activity) {
            activity.getApplication().registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity a, Bundle b) {
                        }

                        @Override
                        public void onActivityStarted(Activity a) {
                        }

                        @Override
                        public void onActivityResumed(Activity a) {
                        }

                        @Override
                        public void onActivityPaused(Activity a) {
                        }

                        @Override
                        public void onActivityStopped(Activity a) {
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity a, Bundle b) {
                        }

                        @Override
                        public void onActivityDestroyed(Activity a) {
                            // The destruction of any other Activity is ignored.
                            if (a == activity) {
                                // Clears the slot only if no newer Builder has taken it, so a
                                // later Builder from another screen survives this Activity's end.
                                if (PayDialog.mBuilder == Builder.this) {
                                    PayDialog.mBuilder = null;
                                }
                                // Unregistering makes the cleanup run once and stops the
                                // Application from holding this callback, and through it the
                                // Activity, afterwards.
                                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                            }
                        }
                    });
        }

        public Builder setPayDialogListener(PayDialogListener dialogListener) {
            mPayDialogListener = dialogListener;
            return this;
        }

        /**
         * The dialog texts and the listener callbacks use the price passed here.
         */
        public PayDialog show(String price) {
            PayDialog dialog = create(price);
            dialog.show();
            return dialog;
        }

        private PayDialog create(final String price) {
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PayDialog dialog = new PayDialog(mContext,
                    R.style.dialog_bottom_full);
            // Bottom gravity, zero decor padding and full width are set before any content is
            // added, so the sheet spans the screen from edge to edge.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            View layout = inflater.inflate(R.layout.dialog_rechage, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // These markers record the chosen channel; their starting visibility comes from the
            // layout, and nothing here resets it.
            final View aliIv = layout.findViewById(R.id.iv_alipay_sel);
            final View wechatIv = layout.findViewById(R.id.iv_wxpay_sel);
            TextView priceTxt = (TextView) layout.findViewById(R.id.tv_recharge_money);
            TextView flowerTxt = (TextView) layout.findViewById(R.id.tv_recharge_flower);

            priceTxt.setText(price + mContext.getString(R.string.txt_rmb_unit));
            // The price string is inserted into the flower count resource by String.format, so
            // that resource's format specifiers must accept a String argument.
            flowerTxt.setText(String.format(mContext.getString(R.string.txt_recharge_flower_cnt), price));

            // Each channel row shows its own marker and hides the other one, leaving exactly one
            // marker visible after any tap.
            layout.findViewById(R.id.rl_ali_pay_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aliIv.setVisibility(View.VISIBLE);
                    wechatIv.setVisibility(View.GONE);
                }
            });
            layout.findViewById(R.id.rl_wx_pay_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aliIv.setVisibility(View.GONE);
                    wechatIv.setVisibility(View.VISIBLE);
                }
            });

            // the visible selection marker decides the payment channel
            layout.findViewById(R.id.btn_to_recharge).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any state of the Alipay marker other than VISIBLE routes to wxPay, including
                    // an untapped layout default that hides it. The dialog is not dismissed here.
                    if (aliIv.getVisibility() == View.VISIBLE) {
                        mPayDialogListener.aliPay(price);
                    } else {
                        mPayDialogListener.wxPay(price);
                    }
                }
            });


            dialog.setContentView(layout);

            return dialog;
        }
    }

    /**
     * Both callbacks receive the price exactly as it was passed to show, as a String.
     */
    public interface PayDialogListener {
        void wxPay(String price);

        void aliPay(String price);
    }

}
