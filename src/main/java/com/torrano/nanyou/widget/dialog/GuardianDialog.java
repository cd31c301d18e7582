/*
 * Builds a confirmation dialog from dialog_guardian that asks whether to spend a price in the
 * app's coin unit to buy one guardian charm for her or him. It can also show an image loaded from
 * a URL, a title and up to two buttons. Builder setters record values. create() inflates the
 * layout, composes the colored message from the price and sex, and wires the buttons. show() is
 * create() followed by Dialog.show() with no context check. The button handlers only call their
 * listeners and do not dismiss the dialog.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

public class GuardianDialog extends Dialog {

    public GuardianDialog(Context context) {
        super(context);
    }

    public GuardianDialog(Context context,int theme){
        super(context, theme);
    }

    public static class Builder{
        private Context context;
        /**
         * Only create() assigns this, overwriting it with the newly composed message each time.
         */
        private SpannableStringBuilder stringBuilder;
        private String message;
        private String mTitle;
        private String positive;
        private String negative;
        private String mPrice;
        /**
         * Only the exact string "1" selects the pronoun 他. Any other value, including null, keeps
         * 她.
         */
        private String mSex;
        private String mUrl;
        private boolean cancelable = true;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * setPrice and setSex return nothing, so they cannot be chained and must be called as
         * separate statements before create().
         */
        public void setPrice(String Price){
            this.mPrice = Price;
        }
        public void setSex(String sex){
            this.mSex = sex;
        }
        public Builder(Context context){
            this.context=context;
        }
        public Builder setMessage(int message){
            this.message= (String) context.getText(message);
            return this;
        }
        public Builder setMessage(String message){
            this.message = message;
            return this;
        }
        public Builder setTitle(String title){
            this.mTitle=title;
            return this;
        }
        /**
         * With a null or empty URL, no image load starts and the image view keeps whatever the
         * layout gives it.
         */
        public Builder setUrl(String url){
            this.mUrl = url;
            return this;
        }
        public Builder setCancelable(boolean cancelable){
            this.cancelable=cancelable;
            return this;
        }

        public Builder setPositiveButton(int positive, DialogInterface.OnClickListener listener){
            this.positive=(String)context.getText(positive);
            this.positiveListener=listener;
            return this;
        }
        public Builder setPositiveButton(String positive, DialogInterface.OnClickListener listener){
            this.positive=positive;
            this.positiveListener=listener;
            return this;
        }
        public Builder setNegativeButton(int negative, DialogInterface.OnClickListener listener){
            this.negative=(String)context.getText(negative);
            this.negativeListener=listener;
            return this;
        }
        public Builder setNegativeButton(String negative, DialogInterface.OnClickListener listener){
            this.negative=negative;
            this.negativeListener = listener;
            return this;
        }

        public GuardianDialog show(){
            GuardianDialog dialog=create();
            dialog.show();
            return dialog;
        }

        public GuardianDialog create(){
            LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final GuardianDialog dialog=new GuardianDialog(context,R.style.Dialog);
            View layout=inflater.inflate(R.layout.dialog_guardian, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView mDilogMessage = (TextView) layout.findViewById(R.id.dialog_message);
            // "1".equals(mSex) is used so that a null mSex simply falls through to the default
            // pronoun.
            String sexString = "她";
            if ("1".equals(mSex)){
                sexString = "他";
            }

            // Each append is followed by its color: the price and the count 1 use main_red, and
            // the surrounding words and the pronoun use main_text_black.
            stringBuilder = new SpanUtils()
                    .append("是否愿意消费").setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                    .append(mPrice).setForegroundColor(context.getResources().getColor(R.color.main_red))
                    .append("柚币," + "购买").setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                    .append("1").setForegroundColor(context.getResources().getColor(R.color.main_red))
                    .append("个守护符守护").setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                    .append(sexString).setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                    .create();
            mDilogMessage.setText(stringBuilder);
            ImageView mGuardian = (ImageView) layout.findViewById(R.id.iv_guardian);
            if (!TextUtils.isEmpty(mUrl)) {
                // The image is requested only when a URL was set, with ic_load_none passed as the
                // placeholder resource.
                GlideImageLoader.loadImageWithPlaceholderRes(context, mUrl, R.drawable.ic_load_none, mGuardian);
            }
            // With a blank or null title, the title view and title_line stay as the layout defines
            // them.
            if(FormatUtils.isNotBlank(mTitle)){
                ((TextView) layout.findViewById(R.id.dialog_title)).setText(mTitle);
                layout.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
            }
            dialog.setCancelable(cancelable);
            // If both labels are null the button row is left as the layout defines it.
            if(positive != null||negative != null) {
                layout.findViewById(R.id.dialog_llyt_btn).setVisibility(View.VISIBLE);
                if(positive != null) {
                    Button mPositivebBtn = layout.findViewById(R.id.dialog_positive);
                    mPositivebBtn.setText(positive);
                    // With a label but no listener, the button is shown but does nothing when
                    // tapped.
                    if(positiveListener != null) {
                        mPositivebBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
                    }
                }else{
                    layout.findViewById(R.id.dialog_positive).setVisibility(View.GONE);
                }
                if(negative != null) {
                    Button mNegativeBtn = (Button) layout.findViewById(R.id.dialog_negative);
                    mNegativeBtn.setText(negative);
                    if(negativeListener != null) {
                        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
                    }
                }else{
                    layout.findViewById(R.id.dialog_negative).setVisibility(View.GONE);
                }
                // The divider appears only when both buttons are visible.
                if(positive!=null && negative!=null) {
                    layout.findViewById(R.id.dialog_divider).setVisibility(View.VISIBLE);
                }
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
