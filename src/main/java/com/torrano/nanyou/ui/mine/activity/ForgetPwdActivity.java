/*
 * Password-reset screen: the user enters a phone number, requests a verification code by SMS or
 * voice, then sets and confirms a new password. Text listeners keep validity flags that enable the
 * code and submit buttons. requestCode chooses SMS or voice from the code button's current label
 * and, on success, starts a 60-second countdown on a Timer that relabels that button when it ends.
 * submitChangePwd checks every field again, shows the first error in a dialog, and otherwise sends
 * the reset with the encoded password, closing the screen on success. The timer is cancelled in
 * onDestroy.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.di.component.AppComponent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.module.ChangePwdBean;
import com.torrano.nanyou.ui.mine.module.GetCodeBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.EditPhoneNum;
import com.torrano.nanyou.widget.EditPwd;
import com.torrano.nanyou.widget.listener.CheckedChangedListenerPwd;


import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends SimpleActivity {

  public static final String TAG = "ForgetPwdActivity";
  @BindView(R.id.iv_return)
  ImageView mIvReturn;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_right)
  TextView mTvRight;
  @BindView(R.id.edt_phone_num)
  EditPhoneNum mEdtPhoneNum;
  @BindView(R.id.edt_code)
  EditText mEdtCode;
  @BindView(R.id.tv_get_code)
  TextView mTvGetCode;
  @BindView(R.id.edt_set_pwd)
  EditPwd mEdtSetPwd;
  @BindView(R.id.edt_ensure_pwd)
  EditPwd mEdtEnsurePwd;
  @BindView(R.id.checkbox_set_pwd)
  CheckBox mCheckboxSetPwd;
  @BindView(R.id.checkbox_ensure_pwd)
  CheckBox mCheckboxEnsurePwd;
  @BindView(R.id.tv_submit)
  TextView mTvSubmit;
  private AppComponent appComponent;

  @OnClick({R.id.iv_return, R.id.tv_get_code, R.id.tv_submit, R.id.edt_code})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_return:
        finish();
        break;
      case R.id.tv_get_code:
        requestCode();
        break;
      case R.id.tv_submit:
        submitChangePwd();
        break;
      case R.id.edt_code:
        break;
    }
  }

  private String typedPhone;

  /**
   * Number from the last requestCode with its spaces removed; the countdown reads it when it ends.
   */
  private String phone;

  private void requestCode() {
    // The request type comes from the button label: the get_code label sends an SMS and the
    // voice_code label a voice code. Since the countdown sets the label to voice_code when it ends
    // on a valid number, the next request after a countdown is a voice code.
    String codeButtonString = mTvGetCode.getText().toString();
    String getCode = getString(R.string.get_code);
    String voiceCode = getString(R.string.voice_code);
    phone = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
    if (!FormatUtils.isMobileNumber(phone)) {
      ToastUtils.showShortToast("请输入正确的手机号！");
      return;
    }
    // Any other label, such as the "42S" shown during a countdown, sends nothing.
    if (getCode.equals(codeButtonString)) {//获取验证码
      // "rstpwd" is passed as the purpose for both code requests and for the reset itself.
      addSubscribe(accountService.sendSmsCode(phone, "rstpwd").compose(RxTransformers.applyMainThreadWithAuth())
          .compose(RxTransformers.unwrapResponse())
          .subscribeWith(new LoadingSubscriber<GetCodeBean>(mContext) {
            @Override
            public void onNext(GetCodeBean response) {
              handleCodeSent(response);
            }

            public void handleCodeSent(GetCodeBean bean) {
              // The countdown starts only after a successful send; the response body is not read.
              startCountdown();
            }

            @Override
            public void onError(Throwable e) {
              super.onError(e);
            }
          }));
    } else if (voiceCode.equals(codeButtonString)) {
      addSubscribe(accountService.sendSmsVoiceCode(phone, "rstpwd")
          .compose(RxTransformers.applyMainThreadWithAuth())
          .compose(RxTransformers.unwrapResponse())
          .subscribeWith(new LoadingSubscriber<GetCodeBean>(mContext) {
            @Override
            public void onNext(GetCodeBean response) {
              handleCodeSent(response);
            }

            public void handleCodeSent(GetCodeBean bean) {
              startCountdown();
            }

            @Override
            public void onError(Throwable e) {
              super.onError(e);
            }
          }));
    }
  }

  /**
   * Shared by the timer task and the phone listener; it starts at 0, so the code button can be
   * enabled before any countdown has run.
   */
  private int countdownSeconds;
  private String codeButtonText;
  /**
   * One Timer lives as long as the activity; each startCountdown schedules a new task on it.
   */
  private Timer countdownTimer = new Timer();

  private void startCountdown() {
    DebugLog.logDebugTagged(TAG, "成功");
    mTvGetCode.setEnabled(false);
    countdownSeconds = 60;
    // Ticks run every 1000 ms with no first delay on the Timer's own thread, so each one is posted
    // to the UI thread before views are touched.
    countdownTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // A tick is skipped when mTvGetCode is null.
            if (mTvGetCode != null) {
              mTvGetCode.setText(countdownSeconds + "S");
              // The label shows 60S, 59S and on down; at 0 it is replaced right away by the
              // voice_code label (number valid) or get_code label (disabled), and the task cancels
              // itself.
              if (countdownSeconds <= 0) {
                if (FormatUtils.isMobileNumber(phone)) {
                  mTvGetCode.setEnabled(true);
                  codeButtonText = getString(R.string.voice_code);
                } else {
                  mTvGetCode.setEnabled(false);
                  codeButtonText = getString(R.string.get_code);
                }
                mTvGetCode.setText(codeButtonText);
                // This cancels only this TimerTask; the Timer itself stays usable for a later
                // countdown.
                cancel();
              }
              // The decrement still runs after cancel, leaving the counter at -1, which the phone
              // listener also treats as finished.
              countdownSeconds--;
            }
          }
        });
      }
    }, 0, 1000);
  }

  private String setPwdText;
  private String ensurePwdText;
  private boolean phoneValid;
  private boolean setPwdValid;
  private boolean ensurePwdValid;
  private boolean pwdMatch;

  private void submitChangePwd() {
    // This local phone hides the field and is used only for this submit.
    String phone = mEdtPhoneNum.getText().toString().replaceAll(" ", "");
    String code = mEdtCode.getText().toString();
    String setPwd = mEdtSetPwd.getText().toString();
    // Only the first failing check sets the message, since each later check requires it to be
    // empty; a bad number with a blank code shows only the phone error.
    String toastMessage = "";
    if (!FormatUtils.isMobileNumber(phone)) {
      toastMessage = getString(R.string.phone_num_illegal);
    }
    if (FormatUtils.isBlank(code) && TextUtils.isEmpty(toastMessage)) {
      toastMessage = getString(R.string.code_illegal);
    }
    // The new password is checked with FormatUtils.isValidUsername.
    if (!FormatUtils.isValidUsername(setPwd) && TextUtils.isEmpty(toastMessage)) {
      toastMessage = getString(R.string.PWD_point);
    }
    // Both password fields are compared exactly, using their current text.
    if (!setPwd.equals(mEdtEnsurePwd.getText().toString()) && TextUtils.isEmpty(toastMessage)) {
      toastMessage = getString(R.string.pwd_not_equals);
    }
    if (!TextUtils.isEmpty(toastMessage)) {
      DialogUtils.showPositiveDialog(mContext, toastMessage, getString(R.string.ok),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
      return;
    }
    // The code is sent as an int, so leading zeros are dropped ("0123" becomes 123); the password
    // goes through FileNameUtils.encode first.
    addSubscribe(accountService.resetPassword(phone, Integer.parseInt(code), FileNameUtils.encode(setPwd), "rstpwd")
        .compose(RxTransformers.applyMainThreadWithAuth())
        .compose(RxTransformers.unwrapResponse())
        .subscribeWith(new LoadingSubscriber<ChangePwdBean>(mContext) {
          @Override
          public void onNext(ChangePwdBean response) {
            handlePwdChanged(response);
          }

          public void handlePwdChanged(ChangePwdBean bean) {
            ToastUtils.showShortToast("修改成功");
            finish();
          }
        }));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_forget_pwd;
  }

  @Override
  protected void initViews() {
    mTvTitle.setText(getString(R.string.forget_pwd));
    // Injection happens here, before any request can use the injected services.
    getActivityComponent().inject(this);
    appComponent = MsApplication.getAppComponent();
    showSoftInput(mEdtPhoneNum);
    // Both buttons start disabled until the listeners find valid input.
    mTvSubmit.setEnabled(false);
    mTvGetCode.setEnabled(false);
  }

  @Override
  protected void initListeners() {
    mEdtPhoneNum.setListener(new EditPhoneNum.AfterTextChangedListener() {

      @Override
      public void afterTextChanged(Editable s) {
        typedPhone = s.toString();
        if (FormatUtils.isMobileNumber(typedPhone)) {
          // the code button is only re-enabled once the countdown has finished
          if (countdownSeconds <= 0) {
            mTvGetCode.setEnabled(true);
          }
          // phoneValid tracks only the number's format, not whether a code was sent.
          phoneValid = true;
        } else {
          mTvGetCode.setEnabled(false);
          phoneValid = false;
        }
        updateSubmitButton();
      }
    });
    mEdtSetPwd.setListener(new EditPwd.AfterTextChangedListener() {
      @Override
      public void afterTextChanged(Editable s) {
        setPwdText = s.toString();
        // A password needs at least 6 characters to count toward enabling submit.
        if (setPwdText.length() < 6) {
          setPwdValid = false;
        } else {
          setPwdValid = true;
        }
        updateSubmitButton();
      }
    });
    mEdtEnsurePwd.setListener(new EditPwd.AfterTextChangedListener() {
      @Override
      public void afterTextChanged(Editable s) {
        ensurePwdText = s.toString();
        // pwdMatch compares ignoring case.
        pwdMatch = FormatUtils.allEqualIgnoreCase(new String[] { ensurePwdText, setPwdText });
        // Same 6-character minimum as the first password field.
        if (ensurePwdText.length() < 6) {
          ensurePwdValid = false;
        } else {
          ensurePwdValid = true;
        }
        updateSubmitButton();
      }
    });
    mCheckboxSetPwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mEdtSetPwd));
    mCheckboxEnsurePwd.setOnCheckedChangeListener(new CheckedChangedListenerPwd(mEdtEnsurePwd));
  }

  private void updateSubmitButton() {
    // Submit is enabled once the number is valid and both passwords have at least 6 characters;
    // the code and the passwords matching are checked only in submitChangePwd.
    if (phoneValid && setPwdValid && ensurePwdValid) {
      mTvSubmit.setEnabled(true);
    } else {
      mTvSubmit.setEnabled(false);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancelling the Timer stops any countdown still ticking after the activity is destroyed.
    countdownTimer.cancel();
  }
}
