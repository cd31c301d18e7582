/*
 * Builds and shows a themed dialog from the dialog_custom layout, with an optional title, a
 * message that can hold tappable links, a tips line, a check box and up to two buttons. Builder
 * setters only record values. create() inflates the layout and applies them, and show() calls
 * create() only after checking that the context can still host a window. The check box writes its
 * state back into the builder's checked field, which the button handlers read at click time and
 * pass to any multi-choice listener. The button handlers only call listeners and never dismiss the
 * dialog, so a listener that wants it closed must dismiss it.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.util.FormatUtils;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context,int theme){
        super(context, theme);
    }

    /**
     * Every field stays null or false until its setter runs. A button whose label is still null is
     * hidden in create().
     */
    public static class Builder{
        private Context context;
        private CharSequence message;
        private String mTitle;
        private String mTips;
        private String checkTips;
        private String positive;
        private String negative;
        /**
         * Defaults to true, so the back key can cancel the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable=true;
        /**
         * Starts as the value passed to setCheckBox and then follows the box. Button handlers read
         * it when clicked.
         */
        private boolean checked;
        private android.content.DialogInterface.OnClickListener positiveListener;
        private android.content.DialogInterface.OnClickListener negativeListener;
        /**
         * Multi-choice listeners get the current checked value as their third argument, so a
         * caller can act on the box state in the same click.
         */
        private DialogInterface.OnMultiChoiceClickListener positiveChoiceClickListener;
        private DialogInterface.OnMultiChoiceClickListener negativeChoiceClickListener;
        public Builder(Context context){
            this.context=context;
        }
        /**
         * The resource is resolved right away with the builder's context, not when the dialog is
         * built.
         */
        public CustomDialog.Builder setMessage(int message){
            this.message=(String)context.getText(message);
            return this;
        }
        public CustomDialog.Builder setMessage(CharSequence message){
            this.message=message;
            return this;
        }
        public CustomDialog.Builder setTitle(String title){
            this.mTitle=title;
            return this;
        }
        public CustomDialog.Builder setCancelable(boolean cancelable){
            this.cancelable=cancelable;
            return this;
        }

        public CustomDialog.Builder setPositiveButton(int positive, android.content.DialogInterface.OnClickListener positiveListener){
            this.positive=(String)context.getText(positive);
            this.positiveListener=positiveListener;
            return this;
        }
        public CustomDialog.Builder setPositiveButton(String positive, android.content.DialogInterface.OnClickListener positiveListener){
            this.positive=positive;
            this.positiveListener=positiveListener;
            return this;
        }
        public CustomDialog.Builder setNegativeButton(int negative, android.content.DialogInterface.OnClickListener negativeListener){
            this.negative=(String)context.getText(negative);
            this.negativeListener=negativeListener;
            return this;
        }
        public CustomDialog.Builder setNegativeButton(String negative, android.content.DialogInterface.OnClickListener negativeListener){
            this.negative=negative;
            this.negativeListener=negativeListener;
            return this;
        }
        /**
         * Fills a listener slot separate from the OnClickListener overload. Setting one does not
         * clear the other, so if both were set, both run on a click: the plain listener first,
         * then this one.
         */
        public Builder setNegativeButton(String negative,DialogInterface.OnMultiChoiceClickListener negativeChoiceClickListener){
            this.negative=negative;
            this.negativeChoiceClickListener=negativeChoiceClickListener;
            return this;
        }
        public Builder setPositiveButton(String positive,DialogInterface.OnMultiChoiceClickListener positiveChoiceClickListener){
            this.positive=positive;
            this.positiveChoiceClickListener=positiveChoiceClickListener;
            return this;
        }
        public Builder setTips(String tips){
            this.mTips=tips;
            return this;
        }

        /**
         * The box is only shown when checkTips is non-empty. isChecked gives its starting state.
         */
        public Builder setCheckBox(boolean isChecked,String checkTips){
            this.checked=isChecked;
            this.checkTips=checkTips;
            return this;
        }
        public CustomDialog show(){

            // Callers get null instead of a dialog here and must handle that before using the
            // result.
            if(context == null){
                return null;
            }
            // Showing a dialog on a destroyed or finishing activity fails with a window token
            // error, so this returns null instead. Only SkinActivity contexts are checked; any
            // other context goes straight to create().
            if(context instanceof SkinActivity){
                if(((SkinActivity)context).isDestroyed() || ((SkinActivity)context).isFinishing()){
                    return null;
                }
            }
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
        /**
         * Can be called directly to get a dialog that is not yet shown, but then show()'s context
         * checks are skipped.
         */
        public CustomDialog create(){
            LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog=new CustomDialog(context,R.style.Dialog);
            View layout=inflater.inflate(R.layout.dialog_custom, null);
            dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView mMessage=(TextView)layout.findViewById(R.id.dialog_message);
            // LinkMovementMethod lets ClickableSpan or URLSpan ranges in a CharSequence message
            // respond to taps. A plain String message is unaffected.
            mMessage.setMovementMethod(LinkMovementMethod.getInstance());//使文本可点击
            // A transparent highlight removes the colored flash that would otherwise cover a link
            // while it is pressed.
            mMessage.setHighlightColor(ContextCompat.getColor(context,android.R.color.transparent));
            mMessage.setText(message);
            TextView mDialogTips=(TextView) layout.findViewById(R.id.dialog_tips);
            // With a blank or null title, the title view and title_line keep whatever state the
            // layout gives them.
            if(FormatUtils.isNotBlank(mTitle)){
                ((TextView) layout.findViewById(R.id.dialog_title)).setText(mTitle);
                layout.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(checkTips)){
                CheckBox checkBox= layout.findViewById(R.id.dialog_cbx);
                checkBox.setText(checkTips);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(checked);
                // The listener writes into the builder's field rather than a local, so the button
                // handlers below see the live box state. A later create() on the same builder
                // starts from the last state.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        checked=isChecked;
                    }
                });
            }
            // Null or empty tips hide the view with GONE, so it takes no space in the layout.
            if(!TextUtils.isEmpty(mTips)){
                mDialogTips.setVisibility(View.VISIBLE);
                mDialogTips.setText(mTips);
            }else {
                mDialogTips.setVisibility(View.GONE);
            }
            dialog.setCancelable(cancelable);
            // If both labels are null the button row is left as the layout defines it, and no
            // click handling is wired.
            if(positive != null||negative != null) {
                layout.findViewById(R.id.dialog_llyt_btn).setVisibility(View.VISIBLE);
                if(positive != null) {
                    Button mPositivebBtn = layout.findViewById(R.id.dialog_positive);
                    mPositivebBtn.setText(positive);
                    mPositivebBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(positiveListener != null) {
                                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                            if(positiveChoiceClickListener != null) {
                                // When no check box was shown, checked is still the value from
                                // setCheckBox, or false if it was never called.
                                positiveChoiceClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE, checked);
                            }
                        }
                    });
                }else{
                    layout.findViewById(R.id.dialog_positive).setVisibility(View.GONE);
                }
                if(negative != null) {
                    Button mNegativeBtn = (Button) layout.findViewById(R.id.dialog_negative);
                    mNegativeBtn.setText(negative);
                    mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(negativeListener != null) {
                                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                            if(negativeChoiceClickListener != null) {
                                negativeChoiceClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE, checked);
                            }
                        }
                    });
                }else{
                    layout.findViewById(R.id.dialog_negative).setVisibility(View.GONE);
                }
                // The divider appears only when both buttons are visible. With one button it would
                // sit beside nothing.
                if(positive!=null && negative!=null) {
                    layout.findViewById(R.id.dialog_divider).setVisibility(View.VISIBLE);
                }
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
