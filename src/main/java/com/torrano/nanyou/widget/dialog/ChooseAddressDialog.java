/*
 * Dialog that lists locations from a string array as radio buttons and preselects the one saved
 * under the "location" preference. On confirm it saves the chosen text and restarts the app.
 * Builder.create sizes the window full-width and centred, inflates the layout and calls initView.
 * initView binds the views, fills the radio group and wires the confirm button. mCurrentRb carries
 * the choice from the radio clicks and the preselection to the confirm handler.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.util.MsLivePrefs;

import java.util.Arrays;
import java.util.List;

public class ChooseAddressDialog extends Dialog {

    public ChooseAddressDialog(Context context) {
        super(context);
    }

    public ChooseAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        @BindView(R.id.current_url)
        TextView mTvCurrentUrl;
        @BindView(R.id.btn_complete)
        Button mBtnComplete;
        @BindView(R.id.dialog_rg)
        RadioGroup mDialogRg;
        /**
         * The last clicked radio button, or the one matching the saved location, read by the
         * confirm handler.
         */
        RadioButton mCurrentRb;
        private ChooseAddressDialog mDialog;
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }


        /**
         * Stores the created dialog in mDialog so the confirm handler can dismiss it.
         */
        public ChooseAddressDialog show() {
            mDialog = create();

            mDialog.show();
            return mDialog;
        }

        public ChooseAddressDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ChooseAddressDialog dialog = new ChooseAddressDialog(mContext, R.style.Dialog);
            // The window is adjusted before setContentView: no decor padding, centred, full width
            // and wrap-content height.
            Window win = dialog.getWindow();
            win.getDecorView().setPadding(0, 0, 0, 0);
            win.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            View view = inflater.inflate(R.layout.dialog_choose_location, null);
            initView(view);
            dialog.setCancelable(true);
            dialog.setContentView(view);
            mDialog = dialog;
            return dialog;
        }

        private void initView(View view) {
            ButterKnife.bind(this, view);

            //确认
            mBtnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen location is stored by its visible label text, the same form used
                    // to preselect a button on the next open.
                    CharSequence text = mCurrentRb.getText();
                    MsLivePrefs.getInstance(mContext).putString("location", text.toString());
                    mDialog.dismiss();

                    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
                    
                    // FLAG_ONE_SHOT makes this PendingIntent usable only once.
                    PendingIntent restartIntent = PendingIntent.getActivity(MsApplication.getContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);

                    AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                    // The alarm starts the launcher activity 200 ms from now. Because System.exit
                    // ends the process right after, the restarted app reads the newly saved
                    // location from a fresh start.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, restartIntent); // 0.2秒后重启应用

                    System.exit(0);
                }
            });

            //取出上一次地址
            String locationStr = MsLivePrefs.getInstance(mContext).getString("location", "大陆");
            List<String> strings = Arrays.asList(mContext.getResources().getStringArray(R.array.location_list));


            for (int i = 0; i < strings.size(); i++) {
                String string = strings.get(i);
                RadioButton radioButton = new RadioButton(mContext);
                radioButton.setText(string);
                mDialogRg.addView(radioButton);
                // The choice is tracked with each button's click listener rather than the group's
                // checked-change listener, so only user clicks update mCurrentRb after setup.
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentRb = ((RadioButton) v);
                    }
                });

                // Matching is by exact text. If the saved value matches no entry, nothing is
                // preselected and mCurrentRb stays unset until the user clicks.
                if (locationStr.equals(string)) {
                    mCurrentRb = radioButton;
                }
            }

            // Checks the matching button after the loop, once every button is already in the
            // group.
            if (mCurrentRb != null) {
                mCurrentRb.setChecked(true);
            }
            // Shows the saved value, or the default if none was saved, even when it matched no
            // listed option.
            mTvCurrentUrl.setText("当前定位:" + locationStr);
        }
    }

}
