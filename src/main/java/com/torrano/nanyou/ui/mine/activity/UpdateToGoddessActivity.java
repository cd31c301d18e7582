/*
 * Tracks four steps a user must finish before applying: profile fields, photo album, chat theme
 * and identity certification. Each onResume reloads the customer record, caches it in customerInfo
 * and MsApplication, and sets a flag and a status label for each finished step. The tiles open the
 * matching editing screens, and because onResume runs again on return, the checklist refreshes on
 * its own. Submit checks the flags in a fixed order and, when all pass, calls fetchStatus, posts a
 * BecomeGodEvent on RxBus and closes.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.CustomerInfoBean;
import com.torrano.nanyou.module.bean.FindCusResultBean;
import com.torrano.nanyou.module.event.BecomeGodEvent;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;


import javax.inject.Inject;

/**
 * 成为女神的申请
 */
public class UpdateToGoddessActivity extends SimpleActivity {

    /**
     * Filled in by injectDependencies; used only for the final fetchStatus call, while the profile
     * load goes through accountService.
     */
    @Inject
    HttpRepository apiService;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_self_info_step)
    TextView mTvSelfInfoStep;
    @BindView(R.id.tv_self_info_status)
    TextView mTvSelfInfoStatus;
    @BindView(R.id.tv_self_auth_status)
    TextView mTvSelfAuthStatus;
    @BindView(R.id.tv_chat_theme_status)
    TextView mTvChatThemeStatus;
    @BindView(R.id.tv_upload_status)
    TextView mTvUploadStatus;
    @BindView(R.id.rl_upload_self_pic)
    RelativeLayout mRlUploadSelfPic;

    /**
     * Null until the first load succeeds; every tile and the submit button check it and trigger a
     * reload instead of acting while it is still null.
     */
    private CustomerInfoBean customerInfo;
    /**
     * These four flags are only ever set to true, never cleared, so a step seen as complete once
     * stays complete for the life of the activity.
     */
    private boolean infoComplete;
    private boolean certified;
    private boolean chatThemeSet;
    private boolean albumUploaded;

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Fills the @Inject fields such as apiService; this has to run before fetchStatus is
        // called.
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_godness_info;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.tx_submit_perfect_info);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume updates the checklist after the user returns from any of the
        // editing screens.
        loadCustomerInfo();
    }

    private void loadCustomerInfo() {
        addDisposable(accountService.findCustomerInfo(MsApplication.customerId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        FindCusResultBean result = (FindCusResultBean) data;
                        handleResult(result);
                    }

                    public void handleResult(FindCusResultBean bean) {
                        customerInfo = bean.customerInfo;
                        MsApplication.updateCustomerInfo(bean);
                        // Certification values "0" and "1" both count as done; any other value,
                        // null included, leaves the step incomplete.
                        if ("0".equals(customerInfo.certification)
                                || "1".equals(customerInfo.certification)) {
                            certified = true;
                            mTvSelfAuthStatus.setText(R.string.complete);
                        }
                        if (!TextUtils.isEmpty(customerInfo.chatTheme)) {
                            chatThemeSet = true;
                            mTvChatThemeStatus.setText(R.string.complete);
                        }
                        if (!TextUtils.isEmpty(customerInfo.album)) {
                            albumUploaded = true;
                            mTvUploadStatus.setText(R.string.complete);
                        }
                        // Counts filled profile fields out of five. For example, nickname, photo
                        // and city set with birthday and job empty gives "(3/5)", and the step
                        // stays incomplete.
                        int count = 0;
                        if (!TextUtils.isEmpty(customerInfo.nickName)) {
                            count++;
                        }
                        if (!TextUtils.isEmpty(customerInfo.photo)) {
                            count++;
                        }
                        if (!TextUtils.isEmpty(customerInfo.birthday)) {
                            count++;
                        }
                        if (!TextUtils.isEmpty(customerInfo.city)) {
                            count++;
                        }
                        if (!TextUtils.isEmpty(customerInfo.job)) {
                            count++;
                        }
                        mTvSelfInfoStep.setText("(" + count + "/5)");
                        if (count == 5) {
                            infoComplete = true;
                            mTvSelfInfoStatus.setText(R.string.complete);
                        }
                    }
                }));
    }

    @OnClick({R.id.iv_return, R.id.rl_perfect_container, R.id.rl_self_auth, R.id.rl_upload_self_pic,
            R.id.rl_add_chat_theme, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_perfect_container:
                if (customerInfo == null) {
                    loadCustomerInfo();
                    return;
                }
                openActivity(new Intent(this, EditInfoActivity.class));
                break;
            case R.id.rl_self_auth:
                if (customerInfo == null) {
                    loadCustomerInfo();
                    return;
                }
                Intent intent = new Intent(context, AuthActivity.class);
                // Passes the cached certification value as the "certification" extra; unlike the
                // other tiles this opens the screen with startActivity rather than openActivity.
                intent.putExtra("certification", customerInfo.certification);
                startActivity(intent);
                break;
            case R.id.rl_upload_self_pic:
                if (customerInfo == null) {
                    loadCustomerInfo();
                    return;
                }
                openActivity(new Intent(this, AlbumActivity.class));
                break;
            case R.id.rl_add_chat_theme:
                if (customerInfo == null) {
                    loadCustomerInfo();
                    return;
                }
                openActivity(new Intent(this, TagActivity.class));
                break;
            case R.id.btn_submit:
                if (customerInfo == null) {
                    loadCustomerInfo();
                    return;
                }
                // The checks run in this order and stop at the first unmet step, so a user missing
                // several steps sees only one message at a time, starting with the profile.
                if (!infoComplete) {
                    ToastUtils.showShortToast(R.string.tx_perfect_self_info);
                    return;
                }
                if (!albumUploaded) {
                    ToastUtils.showShortToast(R.string.tx_upload_pic);
                    return;
                }
                if (!chatThemeSet) {
                    ToastUtils.showShortToast(R.string.tx_add_chat_them);
                    return;
                }
                if (!certified) {
                    ToastUtils.showShortToast(R.string.tx_to_auth);
                    return;
                }
                // The response content is ignored; any emitted item posts BecomeGodEvent(true) to
                // RxBus subscribers and closes the screen.
                addDisposable(apiService.fetchStatus().subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        RxBus.getInstance().post(new BecomeGodEvent(true));
                        finish();
                    }
                }));
                break;
        }
    }
}
