/*
 * Shows a non-cancelable agreement dialog over MainActivity, with a message that may contain links
 * and two buttons. Declining dismisses the dialog and finishes the activity; accepting dismisses
 * it and reports the agreement through the activity's API service. show() returns null instead of
 * a dialog when the activity is null, destroyed or finishing, so callers must handle null.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.util.rx.RxTransformers;


public class CustomAgreementDialog extends Dialog {
    public CustomAgreementDialog(Context context) {
        super(context);
    }

    public CustomAgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private MainActivity context;
        private CharSequence message;

        public Builder(MainActivity context) {
            this.context = context;
        }

        /**
         * Taking a CharSequence keeps any spans, such as clickable links, that the message
         * carries.
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;

            return this;
        }

        public CustomAgreementDialog show() {
            // Showing a dialog on a finishing or destroyed activity can fail with a window-token
            // error; create() has no such guard.
            if (context == null) {
                return null;
            } else if (context.isDestroyed() || context.isFinishing()) {
                return null;
            } else {
                CustomAgreementDialog dialog = create();
                dialog.show();
                return dialog;
            }
        }

        public CustomAgreementDialog create() {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            CustomAgreementDialog dialog = new CustomAgreementDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_custom_agreement, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Back cannot close it, so one of the two buttons must be pressed.
            dialog.setCancelable(false);
            TextView textMessage = (TextView) layout.findViewById(R.id.dialog_message);
            Button negative = (Button) layout.findViewById(R.id.dialog_negative);
            Button positive = (Button) layout.findViewById(R.id.dialog_positive);
            // 设置message
            textMessage.setMovementMethod(LinkMovementMethod.getInstance());
            // LinkMovementMethod, set just above, makes clickable spans in the message respond to
            // taps. The transparent highlight hides the colored box otherwise drawn while a link
            // is pressed.
            textMessage.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
            textMessage.setText(message);
            // set the cancel button


            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    //退出app
                    context.finish();
                }
            });

            // set the confirm button
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the request is sent, so it does not wait for the
                    // server. The empty onNext ignores the response, and failures are left to
                    // LoadingSubscriber.
                    dialog.dismiss();
                    //发送请求完成协议
                    context.addDisposable(context.apiService.agreeHomeReminder()
                            .compose(RxTransformers.applyMainThreadWithAuth())
                            .compose(RxTransformers.unwrapResponse())
                            .subscribeWith(new LoadingSubscriber<Object>() {
                                @Override
                                public void onNext(Object bean) {
                                }
                            }));
                }
            });

            // set the content view
            dialog.setContentView(layout);
            return dialog;
        }


    }
}
