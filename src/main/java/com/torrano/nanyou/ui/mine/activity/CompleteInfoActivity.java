/*
 * Collects the user's sex and, when needed, an invitation share code, then saves them and opens
 * the main screen. On start it uses the channel share extra and the clipboard text to decide
 * whether the invite field is shown. It also cuts an over-long name into a nickname. Submitting
 * runs up to three server updates in a chain: share code, then sex, then nickname, each started
 * from the previous one's success, and only the last step of the chain navigates. Sex must be
 * chosen first, since -1 blocks submission.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.db.RealmHelper;
import com.torrano.nanyou.module.db.UserBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.ui.mine.bean.UserInfoChangedBean;
import com.torrano.nanyou.ui.mine.module.UpdateUserInfo;
import com.torrano.nanyou.ui.mine.module.UserInfoData;
import com.torrano.nanyou.util.ChannelUtils;
import com.torrano.nanyou.util.ClipboardHelper;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import javax.inject.Inject;

public class CompleteInfoActivity extends SimpleActivity {
    public static final String TAG = "CompleteInfoActivity";
    private static final int maxCodeLength = 22;
    private static final int minCodeLength = 11;
    /**
     * Written as a side effect of every isInviteRequired call.
     */
    private static String deviceId = null;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rb_boy)
    RadioButton mRbBoy;
    @BindView(R.id.rb_girl)
    RadioButton mRbGirl;
    @Inject
    RealmHelper realmHelper;
    @BindView(R.id.iv_boy_choose)
    ImageView mIvBoyChoose;
    @BindView(R.id.iv_girl_choose)
    ImageView mIvGirlChoose;
    @BindView(R.id.edt_share_code)
    EditText mEditText;
    @BindView(R.id.layout_invite)
    LinearLayout mLayoutInvite;
    /**
     * -1 until a radio button is checked; 1 for the boy button and 0 for the girl button.
     */
    private int sex = -1;
    /**
     * Stops the choose-sex tip from opening twice when both radio listeners fire for one change.
     * It is cleared when the tip's button is tapped.
     */
    private boolean sexTipShowing = false;
    private UserInfoData userInfo;
    private String customerId;
    private String nickName;
    /**
     * Fixed in initData; also decides whether the share code is sent on submit.
     */
    private boolean inviteRequired;

    @Override
    protected void initData() {
        userInfo = (UserInfoData) getIntent().getSerializableExtra("user");
        DebugLog.logTagged(TAG, "mUserInfoData = " + userInfo);
        // nickName is set only for names longer than 10 characters, cut to the first 10. Shorter
        // names leave it null, so the nickname update is skipped later.
        if (userInfo != null && userInfo.name != null) {
            if (userInfo.name.length() > 10)
                nickName = userInfo.name.substring(0, 10);
        }
        // The clipboard text is used as the candidate code at start.
        inviteRequired = isInviteRequired(ClipboardHelper.getInstance().getClipText());
        mLayoutInvite.setVisibility(inviteRequired ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false when the channel share extra is non-blank. Otherwise the field is needed
     * unless the code is 7 to 10 digits: '12345678' gives false, while '123456', '123456789012',
     * 'abc1234' or a blank code give true.
     */
    public static boolean isInviteRequired(String code) {
        deviceId = ChannelUtils.getShareExtra(MsApplication.getContext());
        if (FormatUtils.isNotBlank(deviceId)) {
            return false;
        } else {
            if (FormatUtils.isNotBlank(code)) {
                if (TextUtils.isDigitsOnly(code)) {
                    return code.length() <= 6 || code.length() >= 11;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Accepts only 7 to 10 digits, e.g. '1234567' passes and '123456' fails. This mirrors the
     * digit-length test in isInviteRequired.
     */
    public boolean isValidShareCode(String shareCode) {
        if (FormatUtils.isNotBlank(shareCode)) {
            return TextUtils.isDigitsOnly(shareCode) && shareCode.length() > 6 && shareCode.length() < 11;
        } else {
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(getString(R.string.complete_info));
    }

    @Override
    protected void initListeners() {
        // Each listener updates the check icons and shows the tip on both check and uncheck, but
        // records sex only when its own button becomes checked.
        mRbBoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSexViews(isChecked, View.VISIBLE, View.GONE);
                showChooseSexTip();
                if (isChecked) {
                    sex = 1;
                    Log.d(TAG, "sex = " + sex);
                }
            }
        });
        mRbGirl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showChooseSexTip();
                updateSexViews(isChecked, View.GONE, View.VISIBLE);
                if (isChecked) {
                    sex = 0;
                    Log.d(TAG, "sex = " + sex);
                }
            }
        });

        // Keep only digits in the share code input
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes any non-digit, so '12a3' becomes '123'. setText runs this watcher again,
                // but the second pass sees only digits and makes no further change, so it does not
                // loop.
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    if (!TextUtils.isDigitsOnly(str)) {
                        String textAfterFilter = "";
                        for (int i = 0; i < str.length(); i++) {
                            char item = str.charAt(i);
                            if (item >= '0' && item <= '9') {
                                textAfterFilter = textAfterFilter + str.charAt(i);
                            }
                        }
                        CompleteInfoActivity.this.mEditText.setText(textAfterFilter);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * The first visibility goes to the boy icon and the second to the girl icon when checked, and
     * the other way round when unchecked. For example, the boy button unchecking with VISIBLE,
     * GONE hides the boy icon and shows the girl icon.
     */
    private void updateSexViews(boolean isChecked, int leftVisibility, int RightVisibility) {
        if (isChecked) {
            mIvBoyChoose.setVisibility(leftVisibility);
            mIvGirlChoose.setVisibility(RightVisibility);
        } else {
            mIvBoyChoose.setVisibility(RightVisibility);
            mIvGirlChoose.setVisibility(leftVisibility);
        }
    }

    private void showChooseSexTip() {
        if (!sexTipShowing) {
            sexTipShowing = true;
            DialogUtils.showPositiveDialog(context, getString(R.string.choose_sex_message),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            sexTipShowing = false;
                        }
                    });
        }
    }

    @OnClick({R.id.iv_return, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_submit:
                submitInfo();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submitInfo() {
        // Sex must be chosen, and customerId must be present in MsApplication; otherwise submit
        // only logs and stops.
        if (sex == -1) {
            ToastUtils.showShortToast(getString(R.string.please_choose_sex));
            return;
        }
        customerId = MsApplication.customerId;
        if (TextUtils.isEmpty(customerId)) {
            DebugLog.logDebugTagged(TAG, "customerId为空");
            return;
        } else {
            DebugLog.logDebugTagged(TAG, "customerId = " + customerId + ",sex = " + sex);

            String shareCode = mEditText.getText().toString();
            // The share code is sent only when the field is required and holds 7 to 10 digits;
            // otherwise it is skipped with no message and the sex update runs directly. When the
            // share code is sent, the sex update waits for that update to succeed.
            if (inviteRequired && isValidShareCode(shareCode)) {
                addDisposable(accountService.updateInfo(customerId, "share", shareCode)
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber(context) {
                            @Override
                            public void onNext(Object t) {
                                handleUpdate((UpdateUserInfo) t);
                            }

                            public void handleUpdate(UpdateUserInfo updateUserInfo) {
                                saveSexAndNavigate();
                            }
                        }));
            } else {
                saveSexAndNavigate();
            }
        }
    }

    private void saveSexAndNavigate() {
        // Sex is sent as the string '1' or '0'.
        addDisposable(accountService.updateInfo(customerId, "sex", sex + "")
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(context) {
                    @Override
                    public void onNext(Object t) {
                        handleUpdate((UpdateUserInfo) t);
                    }

                    public void handleUpdate(UpdateUserInfo updateUserInfo) {
                        // 赋值性别
                        MsApplication.userBean.sex = sex == 1 ? "1" : "0";
                        // The app-wide user gets the new sex. The stored user, if found, is
                        // rewritten with it and the current token through insertOrReplace.
                        UserBean user = GreenDaoManager.getInstance().findUserBean(customerId);
                        if (user != null) {
                            user.sex = MsApplication.userBean.sex;
                            user.token = MsApplication.token;
                            GreenDaoManager.getInstance().getUserBeanDao().insertOrReplace(user);
                        }

                        // With a nickname, navigation waits for the nickname update; without one
                        // it happens at once. Both paths run the same steps.
                        if (!TextUtils.isEmpty(nickName)) {
                            addDisposable(accountService
                                    .updateInfo(customerId, "nickName", nickName)
                                    .compose(RxTransformers.applyMainThreadWithAuth())
                                    .compose(RxTransformers.unwrapResponse())
                                    .subscribeWith(new LoadingSubscriber(context) {
                                        @Override
                                        public void onNext(Object t) {
                                            handleUpdate((UpdateUserInfo) t);
                                        }

                                        public void handleUpdate(UpdateUserInfo updateUserInfo) {
                                            Intent intent = new Intent(context, MainActivity.class);
                                            String customerId2 = MsApplication.getSharedPrefs().getString("reward_customer_id_2", "");
                                            // The reward id extra is passed only on the first
                                            // arrival here. reward_is_first defaults to true and
                                            // is set to false right after, so later submits open
                                            // the main screen without it.
                                            boolean isFirst = MsApplication.getSharedPrefs().getBooleanWithDefault("reward_is_first", true);
                                            if (!TextUtils.isEmpty(customerId2) && isFirst) {
                                                intent.putExtra("reward_customer_id_2", customerId2);
                                            }
                                            startPage(intent);
                                            MsApplication.getSharedPrefs().putBoolean("reward_is_first", false);
                                            // Both bus events are posted before finish, so
                                            // subscribers learn that the flag and the user info
                                            // changed.
                                            RxBus.getInstance().post(new FlagBean());
                                            RxBus.getInstance().post(new UserInfoChangedBean());
                                            finish();
                                        }
                                    }));
                        } else {
                            // Same steps as the nickname branch: open the main screen, possibly
                            // with the reward id, clear the first-time flag, post both events and
                            // close.
                            Intent intent = new Intent(context, MainActivity.class);
                            String customerId2 = MsApplication.getSharedPrefs().getString("reward_customer_id_2", "");
                            boolean isFirst = MsApplication.getSharedPrefs().getBooleanWithDefault("reward_is_first", true);
                            if (!TextUtils.isEmpty(customerId2) && isFirst) {
                                intent.putExtra("reward_customer_id_2", customerId2);
                            }
                            startPage(intent);
                            MsApplication.getSharedPrefs().putBoolean("reward_is_first", false);
                            RxBus.getInstance().post(new FlagBean());
                            RxBus.getInstance().post(new UserInfoChangedBean());
                            finish();
                        }
                    }
                }));
    }
}
