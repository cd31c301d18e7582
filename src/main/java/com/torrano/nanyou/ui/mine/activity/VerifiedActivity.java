/*
 * Handles real-name verification. The screen loads the user's verification state, then shows
 * either a result panel (mLayoutHave) or a panel offering ways to verify (mNormalLayout). initView
 * reads the needVer extra and calls loadVerifiedStatus, whose result goes to showVerifiedStatus
 * and is kept in realVerifiedBean, and both click options need that field loaded. The face option
 * fetches a token and hands it to RPSDK.start; on a pass it reports the ticket to the server and
 * reloads the status, so the panels update in place. The other option hands off to
 * VertifiedNormalActivity and closes this screen.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.security.rp.RPSDK;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.FaceCertCallBackBean;
import com.torrano.nanyou.module.bean.FaceCertGetTokenBean;
import com.torrano.nanyou.module.bean.RealVerifiedBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;


/**
 * 实名认证
 */

public class VerifiedActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_verified_notice)
    TextView mTvVerifiedNotice;
    @BindView(R.id.layout_have)
    LinearLayout mLayoutHave;
    @BindView(R.id.iv_verified)
    ImageView mIvVerified;
    @BindView(R.id.tv_tips_ver)
    TextView mTvTipsVer;
    @BindView(R.id.iv_ali_verity)
    ImageView mIvAliVerity;
    @BindView(R.id.tv_other_verify)
    TextView mTvOtherVerify;
    @BindView(R.id.normal_layout)
    LinearLayout mNormalLayout;

    public static final String TAG = "VerifiedActivity";
    /**
     * Last status from the server; set by showVerifiedStatus and read by showUnverifiedLayout and
     * the click handlers.
     */
    private RealVerifiedBean realVerifiedBean;
    /**
     * From the "needVer" extra, false by default. When true, the verify options show even if a
     * verification type already exists, and the value is passed on as the "update" extra.
     */
    private boolean needVerify;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verified;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.verified));
        needVerify = getIntent().getBooleanExtra("needVer", false);
        loadVerifiedStatus();
    }

    /**
     * Called from initView, and again after a passed face check has been reported to the server.
     */
    private void loadVerifiedStatus() {
        addDisposable(accountService.getRealVerifiedHome()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(context) {
                    @Override
                    public void onNext(Object data) {
                        RealVerifiedBean realVerifiedBean = (RealVerifiedBean) data;
                        handleResult(realVerifiedBean);
                    }

                    public void handleResult(RealVerifiedBean bean) {
                        showVerifiedStatus(bean);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        /**
                         * 需要显示弹窗, 点确认之后直接关闭该界面
                         */
                        if (e.getCode() == 10002) {
                            DialogUtils.showPositiveDialog(context, e.getDisplayMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    }

                }));
    }

    /**
     * Picks the panel from verifiedType and checkStatus. For all three types, status "3" shows the
     * options panel with the failed icon and checkResultMsg, and "2" shows the result panel with
     * the pass text. Status "1", handled for types "2" and "3" only, shows the result panel with
     * checkResultMsg and the in-progress icon. Any other pair, such as type "1" with status "1",
     * changes no views.
     */
    private void showVerifiedStatus(RealVerifiedBean bean) {
        this.realVerifiedBean = bean;
        // The bean is stored before this check, so a null result also clears the field, and the
        // click handlers then return without acting.
        if (realVerifiedBean == null) {
            ToastUtils.showCenteredToast("mRealVerifiedBean为空");
            return;
        }
        // An empty type shows the options panel; needVerify forces the same panel for
        // re-verification, and the return keeps the type checks below from running.
        if ((TextUtils.isEmpty(realVerifiedBean.verifiedType) || needVerify)) {
            showUnverifiedLayout();
            return;
        }

        if (realVerifiedBean.verifiedType.equals("1")) {
            switch (realVerifiedBean.checkStatus) {
                case "3":
                    mLayoutHave.setVisibility(View.GONE);
                    mNormalLayout.setVisibility(View.VISIBLE);
                    mTvTipsVer.setText(realVerifiedBean.normalCertificationReminderContentText);
                    mIvVerified.setImageResource(R.drawable.ic_auth_failed);
                    mTvVerifiedNotice.setText(realVerifiedBean.checkResultMsg);
                    break;
                case "2":
                    mLayoutHave.setVisibility(View.VISIBLE);
                    mNormalLayout.setVisibility(View.GONE);
                    mTvTips.setText(R.string.verified_pass);
                    mIvStatus.setImageResource(R.drawable.ic_auth_success);
                    break;
            }
        } else if (realVerifiedBean.verifiedType.equals("2")) {
            switch (realVerifiedBean.checkStatus) {
                case "3":
                    mLayoutHave.setVisibility(View.GONE);
                    mNormalLayout.setVisibility(View.VISIBLE);
                    mTvTipsVer.setText(realVerifiedBean.normalCertificationReminderContentText);
                    mIvVerified.setImageResource(R.drawable.ic_auth_failed);
                    mTvVerifiedNotice.setText(realVerifiedBean.checkResultMsg);
                    break;

                case "2":
                    mLayoutHave.setVisibility(View.VISIBLE);
                    mNormalLayout.setVisibility(View.GONE);
                    mTvTips.setText(R.string.verified_pass);
                    mIvStatus.setImageResource(R.drawable.ic_auth_success);
                    break;

                case "1":
                    mLayoutHave.setVisibility(View.VISIBLE);
                    mNormalLayout.setVisibility(View.GONE);
                    mTvTips.setText(realVerifiedBean.checkResultMsg);
                    mIvStatus.setImageResource(R.drawable.ic_auth_ing);
                    break;
            }
        } else if (realVerifiedBean.verifiedType.equals("3")) {
            switch (realVerifiedBean.checkStatus) {
                case "3":
                    mLayoutHave.setVisibility(View.GONE);
                    mNormalLayout.setVisibility(View.VISIBLE);
                    mTvTipsVer.setText(realVerifiedBean.normalCertificationReminderContentText);
                    mIvVerified.setImageResource(R.drawable.ic_auth_failed);
                    mTvVerifiedNotice.setText(realVerifiedBean.checkResultMsg);
                    break;

                case "2":
                    mLayoutHave.setVisibility(View.VISIBLE);
                    mNormalLayout.setVisibility(View.GONE);
                    mTvTips.setText(R.string.verified_pass);
                    mIvStatus.setImageResource(R.drawable.ic_auth_success);
                    break;

                case "1":
                    mLayoutHave.setVisibility(View.VISIBLE);
                    mNormalLayout.setVisibility(View.GONE);
                    mTvTips.setText(realVerifiedBean.checkResultMsg);
                    mIvStatus.setImageResource(R.drawable.ic_auth_ing);
                    break;
            }
        }
    }

    /**
     * Shows the options panel with the server-supplied intro and reminder texts; the only caller
     * has already checked realVerifiedBean for null.
     */
    private void showUnverifiedLayout() {
        mTvVerifiedNotice.setText(realVerifiedBean.homeContentText);
        mLayoutHave.setVisibility(View.GONE);
        mNormalLayout.setVisibility(View.VISIBLE);
        mTvTipsVer.setText(realVerifiedBean.normalCertificationReminderContentText);
    }


    @OnClick({R.id.tv_other_verify, R.id.iv_ali_verity, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_other_verify:
                // Both verify options need the status loaded first, so taps before that are
                // ignored.
                if (realVerifiedBean == null) {
                    return;
                }
                Intent intent = new Intent(context, VertifiedNormalActivity.class);
                intent.putExtra("tips", realVerifiedBean.normalCertificationReminderContentText);
                intent.putExtra("update", needVerify);
                startActivity(intent);
                // Finishing here means the normal verification screen takes this one's place on
                // the back stack.
                finish();
                break;
            case R.id.iv_ali_verity:
                if (realVerifiedBean == null) {
                    return;
                }
                // First step of face verification: the server response gives the token passed to
                // RPSDK.start and the ticketId reported back after a pass.
                addDisposable(accountService.getFaceCertificationToken()
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber(context) {
                            @Override
                            public void onNext(Object data) {
                                FaceCertGetTokenBean tokenBean = (FaceCertGetTokenBean) data;
                                handleToken(tokenBean);
                            }

                            public void handleToken(FaceCertGetTokenBean tokenBean) {
                                startFaceVerify(tokenBean);
                            }
                        }));
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    /**
     * tokenBean is final so the listener can still read its ticketId when the SDK reports back.
     */
    private void startFaceVerify(final FaceCertGetTokenBean tokenBean) {
        RPSDK.start(tokenBean.token, context, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String s) {
                DebugLog.logTagged(TAG, "audit = " + audit + ",s = ");
                // Only a pass is reported to the server, using the ticket from the token response;
                // a fail or a cancel just shows a toast and leaves the status as it was.
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    ToastUtils.showCenteredToast("认证通过");
                    final FaceCertCallBackBean bean = new FaceCertCallBackBean(tokenBean.ticketId);
                    DebugLog.logTagged(TAG, JSON.toJSONString(bean));
                    addDisposable(accountService.faceCertificationCallback(bean)
                            .compose(RxTransformers.applyMainThreadWithAuth())
                            .compose(RxTransformers.unwrapResponse())
                            .subscribeWith(new LoadingSubscriber<Object>(context) {
                                @Override
                                public void onNext(Object data) {
                                    // Reloading redraws the panels from the server's new state
                                    // rather than assuming the outcome.
                                    loadVerifiedStatus();
                                }

                                @Override
                                protected void onError(ApiException e) {
                                    // Replaces the base error handling without calling super:
                                    // closeDialog() runs, then the server's message appears in a
                                    // dialog whose button only dismisses it, leaving the screen
                                    // open.
                                    closeDialog();
                                    DialogUtils.showPositiveDialog(context, e.getDisplayMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }));

                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                    ToastUtils.showCenteredToast("认证不通过");
                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                    // 用户取消
                    ToastUtils.showCenteredToast("取消..");
                }
            }
        });

    }
}
