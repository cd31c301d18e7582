/*
 * Settings screen with a single switch for the tapechat flag, which is read from and written to
 * the server's IM settings. The switch is hidden until the settings load. It then shows the stored
 * state, and only after that does it get its change listener, so setting the first state sends no
 * update. Each later toggle sends the new state straight to the server.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.BodyImSetBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class ChatFeeSettingActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sbtn_msg_tip)
    SwitchButton mSbtnMsgChatFee;


    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.tx_pp_chat_set));
        // Hidden so the user cannot toggle it before the real state is known. If the response has
        // no data, it stays hidden.
        mSbtnMsgChatFee.setVisibility(View.GONE);
        // There is no unwrapResponse step here, so onNext gets the HttpResponse wrapper and reads
        // getData itself.
        addSubscribe(trendApi.getImSettings()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber(mActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((HttpResponse<BodyImSetBean>) o);
                    }

                    public void handleResponse(HttpResponse<BodyImSetBean> response) {
                        BodyImSetBean bean = response.getData();
                        if (bean != null) {
                            // A status of 1 shows the switch on. Any other value shows it off.
                            mSbtnMsgChatFee.setChecked(bean.tapechatSwitchStatus == 1);
                            mSbtnMsgChatFee.setVisibility(View.VISIBLE);
                            // The listener is attached after setChecked, so the first state does
                            // not send an update request.
                            setupSwitchListener();
                        }
                    }
                }));
    }

    private void setupSwitchListener() {
        mSbtnMsgChatFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is sent as 1 for on and 2 for off. The reply is not used.
                int status = isChecked ? 1:2;
                addSubscribe(trendApi.updateImSettings(status)
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .subscribeWith(new LoadingSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleResponse((HttpResponse<Object>) o);
                            }

                            public void handleResponse(HttpResponse<Object> response) {

                            }
                        }));

            }
        });
    }

    @OnClick(R.id.iv_return)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_fee_setting;
    }
}
