/*
 * Screen that lets a user withdraw a pending account deregistration. On open it fetches the
 * deregistration status and shows its message. The cancel button asks for confirmation in a yes/no
 * dialog, and only the confirm choice sends the cancel request. When that request succeeds, a
 * success toast is shown and the main screen is opened. The back arrow just finishes the screen.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.DeRegisterBean;
import com.torrano.nanyou.module.bean.DeRegisterInfoBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

public class CancelDeregisterActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;

    @Override
    protected void initViews() {
        mTvTitle.setText("注销账号");
        // The status is requested as soon as the views are ready. The unwrapped body is passed to
        // handleInfo.
        addSubscribe(trendApi.getDeregisterStatus()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleInfo((DeRegisterInfoBean) o);
                    }

                    public void handleInfo(DeRegisterInfoBean bean) {
                        // The server's showMsg text is shown as it is. No other field of the
                        // status body is used.
                        mTvMsg.setText(bean.showMsg);
                    }
                }));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_deregister;
    }

    @OnClick(R.id.iv_return)
    public void onMIvReturnClicked() {
        finish();
    }

    @OnClick(R.id.btn_cancel)
    public void onMBtnCancelClicked() {
        // The cancel request is sent only from the positive button. The negative button just
        // dismisses the dialog.
        DialogUtils.showYesNoDialog(mActivity, "确认取消注销账号?", getString(R.string.ensure),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                addSubscribe(trendApi.cancelDeregister()
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                // On success none of the response body's fields are read. The call
                                // only leads to the toast and the main screen.
                                handleDeregister((DeRegisterBean) o);
                            }

                            public void handleDeregister(DeRegisterBean bean) {
                                ToastUtils.showCenteredToast("取消注销账号成功!");
                                openActivity(new Intent(CancelDeregisterActivity.this.mActivity, MainActivity.class));
                            }
                        }));
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }
}
