/*
 * Shows a pet animation switch that stays hidden until the pet private setting has loaded. If the
 * response carries data, the switch is checked unless privateStatus is 1, then made visible. Only
 * after that is its listener attached, so the initial setChecked sends nothing. Each later toggle
 * calls setPetPrivateSetting. A toast confirms the change only when the switch was turned on and
 * the response code is 0.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.PetAniStateBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class PetSettingActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.sbtn_pet_ani)
    SwitchButton mSbtnPetAni;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_setting;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.tx_pet_setting));
        // INVISIBLE keeps the switch's layout space. Hiding it also stops the user from toggling
        // before the real state is known.
        mSbtnPetAni.setVisibility(View.INVISIBLE);
        addDisposable(trendApi.getPetPrivateSetting()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        // The subscriber delivers Object. At runtime this cast checks only for
                        // HttpResponse; the PetAniStateBean payload type is assumed.
                        handleResponse((HttpResponse<PetAniStateBean>) o);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResponse(HttpResponse<PetAniStateBean> hResponse) {
                        PetAniStateBean data = hResponse.getData();
                        // With null data the switch stays hidden and gets no listener, so the
                        // setting cannot be changed during this visit.
                        if (data != null) {
                            // A privateStatus of 1 leaves the switch unchecked; any other value,
                            // such as 0, checks it.
                            mSbtnPetAni.setChecked(data.privateStatus != 1);
                            mSbtnPetAni.setVisibility(View.VISIBLE);
                            bindSwitchListener();
                        }
                    }
                }));
    }

    private void bindSwitchListener() {
        mSbtnPetAni.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The request takes no value from isChecked. isChecked is used only to decide whether
            // the toast below is shown.
            addDisposable(trendApi.setPetPrivateSetting()
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .subscribeWith(new LoadingSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((HttpResponse) o);
                        }

                        @SuppressWarnings("unchecked")
                        public void handleResponse(HttpResponse<Object> objectHttpResponse) {
                            // Turning the switch off, or getting any non-zero code, shows no
                            // toast.
                            if (isChecked) {
                                if (objectHttpResponse.getCode() == 0) {
                                    ToastUtils.showShortToast(R.string.tx_close_ani_play);
                                }
                            }

                        }
                    }));

        });
    }

    @OnClick(R.id.iv_return)
    public void onClick(View view) {
        if (R.id.iv_return == view.getId()) {
            finish();
        }
    }

}
