/*
 * Shows a centered dialog for choosing the server address the app uses, then restarts the app so
 * that address takes effect. initView reads the saved address and flag from preferences, turns
 * each entry of a string-array resource into a radio button, rewriting the first three around the
 * saved address, and checks the button that matches. Tapping a radio button copies its text into
 * the editable field. The complete button saves that field and a flag, dismisses the dialog stored
 * by show() and relaunches the app.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.util.DebugLog;

import java.util.Arrays;
import java.util.List;

/**
 * 选择url
 */
public class ChooseUrlDialog extends Dialog {


    public ChooseUrlDialog(Context context) {
        super(context);
    }

    public ChooseUrlDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        public static final String TAG = "Builder";
        private Context mContext;

        @BindView(R.id.current_url)
        TextView mTvCurrentUrl;
        @BindView(R.id.btn_complete)
        Button mBtnComplete;
        @BindView(R.id.edt_ip)
        EditText mEdtIp;
        @BindView(R.id.dialog_rg)
        RadioGroup mDialogRg;

        /**
         * The button last tapped or matched to the saved address; null when nothing matched and
         * the user has tapped none.
         */
        RadioButton mCurrentRb;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Assigned only in show(); the complete handler dismisses this instance.
         */
        private ChooseUrlDialog mDialog;

        public ChooseUrlDialog show() {
            mDialog = create();
            mDialog.show();
            return mDialog;
        }

        public ChooseUrlDialog create() {
            LayoutInflater inflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            ChooseUrlDialog dialog = new ChooseUrlDialog(mContext, R.style.Dialog);
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wmlp);
            View layout = inflater.inflate(R.layout.dialog_choose_url, null);
            initView(layout);
            // Back closes it without saving anything or restarting.
            dialog.setCancelable(true);
            dialog.setContentView(layout);
            return dialog;
        }

        private void initView(View layout) {
            ButterKnife.bind(this, layout);
            mBtnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The field's text is saved as is, so a hand-typed address is kept even if it
                    // matches no radio button.
                    String url = mEdtIp.getText().toString();
                    // The flag follows the current button's child index: 3 or more stores true,
                    // while the first three buttons or no selection store false, because
                    // indexOfChild returns -1 for null. Example: the fourth button has index 3, so
                    // the flag becomes true.
                    MsApplication.getPreferences().putString("url", url);
                    //如果是原有的三个URL，isNativeUrl=false，不然的话，是测试自定义的url
                    if (mDialogRg.indexOfChild(mCurrentRb) > 2) {
                        MsApplication.getPreferences().putBoolean("isNativeUrl", true);
                    } else {
                        MsApplication.getPreferences().putBoolean("isNativeUrl", false);
                    }
                    DebugLog.logTagged(TAG, "isNativeUrl = " + MsApplication.getPreferences().getBooleanWithDefault("isNativeUrl", false));

                    SystemClock.sleep(200);
                    mDialog.dismiss();

                    // The app relaunches through a one-shot PendingIntent for the package's launch
                    // activity, fired by an RTC alarm 200 ms from now. The alarm still fires after
                    // System.exit ends this process, and the new process reads the saved address.
                    Intent i = mContext.getPackageManager()
                            .getLaunchIntentForPackage(mContext.getPackageName());
                    PendingIntent restartIntent = PendingIntent.getActivity(
                            MsApplication.getContext(), 0, i,
                            PendingIntent.FLAG_ONE_SHOT);
                    AlarmManager mgr = (AlarmManager) mContext
                            .getSystemService(Context.ALARM_SERVICE);
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200,
                            restartIntent); // 200毫秒后重启应用
                    System.exit(0);
                }
            });

            //获取当前使用的baseurl
            Boolean isNativeUrl = MsApplication.getPreferences().getBooleanWithDefault("isNativeUrl", false);
            // With no saved value, a built-in default address is used. When the flag is set, the
            // saved address moves to testUrl and baseurl becomes MsApplication.testBaseUrl, so the
            // first three entries are rebuilt around that base.
            String baseurl = MsApplication.getPreferences().getString("url", "http://test1.api.app.example/");
            String testUrl = "";
            if (isNativeUrl) {
                testUrl = baseurl;
                baseurl = MsApplication.testBaseUrl;
            }


            //获取资源文件数组转list
            List<String> urlList = Arrays.asList(mContext.getResources().getStringArray
                    (R.array.url_list));

            // Buttons are appended in array order, and their child index in the group is what the
            // complete handler compares with 2.
            for (int i = 0; i < urlList.size(); i++) {
                // For the first three entries, and only if baseurl contains a dot, the entry
                // replaces everything in baseurl before its first dot. Example: baseurl "p.q/r"
                // with entry "s" gives "s.q/r". String.replace swaps every occurrence of that
                // prefix, not only the first.
                String url = urlList.get(i);
                //前三个是使用线上环境默认的配置进行匹配，这里替换url中第一个点之前的部分
                if (i < 3 && baseurl.indexOf(".") >= 0) {
                    if (isNativeUrl) {

                        url = baseurl.replace(baseurl.substring(0, baseurl.indexOf(".")), url);
                    } else {

                        url = baseurl.replace(baseurl.substring(0, baseurl.indexOf(".")), url);
                    }
                }


                //生成单选按钮，并设置点击事件
                RadioButton rb = new RadioButton(mContext);
                rb.setText(url);
                mDialogRg.addView(rb);
                // Tapping a button makes it current and copies its text into the edit field, where
                // it can still be changed before completing.
                rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重新更改当前选择rb
                        mCurrentRb = (RadioButton) v;
                        mEdtIp.setText(mCurrentRb.getText().toString());
                    }
                });
                //获取sp存储的baseurl与单选的地址比较，如果相等则选中
                if (baseurl.equals(url)) {
                    mCurrentRb = rb;
                    mTvCurrentUrl.setText("当前地址:" + url);
                    mEdtIp.setText(url);
                }

                // With the flag set, a button equal to the saved custom address also becomes
                // current. Because this check runs after the baseurl check and again for later
                // entries, the last match in the array wins.
                if (isNativeUrl) {
                    if (testUrl.equals(url)) {
                        mCurrentRb = rb;
                        mTvCurrentUrl.setText("当前地址:" + url);
                        mEdtIp.setText(url);
                    }
                }


            }

            //选中匹配到的单选按钮
            if (mCurrentRb != null) {
                mCurrentRb.setChecked(true);
            }
        }

    }
}
