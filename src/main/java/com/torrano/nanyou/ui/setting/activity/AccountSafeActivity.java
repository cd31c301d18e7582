/*
 * Runs the account security screen, which has two actions besides back. The logout row asks the
 * server for the deregistration status. It opens CancelDeregisterActivity when an application
 * already exists and LogoutActivity otherwise. The cancel row asks a yes/no question, then calls
 * cancelAnchor, shows the server's message as a toast and closes the dialog after success or
 * error. Both requests are tracked with addDisposable.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.DeRegisterInfoBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

public class AccountSafeActivity extends SimpleActivity {
    @BindView(R.id.rl_logout)
    RelativeLayout mRlLogout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;



    @Override
    protected void initView() {

        mTvTitle.setText("账号安全");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvity_account_safe;
    }


    @OnClick({R.id.iv_return, R.id.rl_cancel_liaozhu,R.id.rl_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_logout:
                // unwrapResponse hands onNext only the payload, which is read as a
                // DeRegisterInfoBean.
                addDisposable(trendApi.getDeregisterStatus()
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber(this.mContext){
                            @Override
                            public void onNext(Object o) {
                                handleDeRegister((DeRegisterInfoBean) o);
                            }

                            public void handleDeRegister(DeRegisterInfoBean bean) {
                                // True routes to the cancellation screen; false starts a new
                                // deregistration through LogoutActivity.
                                if (bean.haveAppliedReregistered) {
                                    Intent intent = new Intent(AccountSafeActivity.this.mContext, CancelDeregisterActivity.class);
                                    AccountSafeActivity.this.openActivity(intent);
                                }else{
                                    AccountSafeActivity.this.openActivity(new Intent(AccountSafeActivity.this.mContext, LogoutActivity.class));
                                }
                            }
                        }));

                break;
            case R.id.rl_cancel_liaozhu:
                // Yes sends the cancel request and keeps the dialog open until it finishes. No
                // only dismisses the dialog.
                DialogUtils.showYesNoDialog(mContext, getString(R.string.cancel_liaozhu_tips), getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // Without unwrapResponse, onNext receives the whole HttpResponse, so the
                        // server's message can be read from it.
                        addDisposable(trendApi.cancelAnchor()
                                .compose(RxTransformers.applyMainThreadWithAuth())
                                .subscribeWith(new LoadingSubscriber(AccountSafeActivity.this.mContext,false){
                                    @Override
                                    public void onNext(Object o) {
                                        handleResponse((HttpResponse<Object>) o);
                                    }

                                    public void handleResponse(HttpResponse<Object> bean) {
                                        // A null or empty message shows no toast, but the dialog
                                        // is dismissed either way.
                                        if (!TextUtils.isEmpty(bean.getMessage())) {
                                            ToastUtils.showCenteredToast(bean.getMessage());
                                        }
                                        dialog.dismiss();
                                    }

                                    @Override
                                    protected void onError(ApiException e) {
                                        super.onError(e);
                                        dialog.dismiss();
                                    }

                                }));
                    }
                }, getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }
}
