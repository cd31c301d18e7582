/*
 * Shows an information screen about the goddess upgrade and lets the user start it. The image and
 * texts come from MsApplication.isFemale, and the "status" string extra then decides the action
 * button's label. A tap on that button opens UpdateToGoddessActivity only for some statuses. An
 * RxBus subscription for BecomeGodEvent closes the screen when the event reports success.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.event.BecomeGodEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.rx.RxBus;

public class BecomeGoddessActivity extends SimpleActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_godness_get)
    TextView mTvGodnessGet;
    @BindView(R.id.tv_godness_get_detail)
    TextView mTvGodnessGetDetail;
    @BindView(R.id.tv_godness_need)
    TextView mTvGodnessNeed;
    @BindView(R.id.tv_godness_need_detail)
    TextView mTvGodnessNeedDetail;
    @BindView(R.id.tv_to_get)
    TextView mTvToGet;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    /**
     * Raw "status" extra from the launching intent. Only "0", "1", "2" and "-1" are compared. Null
     * or any other value keeps the button label from the gender branch and makes the button tap do
     * nothing.
     */
    private String status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_godness;
    }

    @Override
    protected void initData() {
        status = getIntent().getStringExtra("status");
        // isFemale is set for a male user: he keeps the layout's default image and detail texts;
        // only the title and button change. Everyone else gets the full girl set.
        if (MsApplication.isFemale) {
            mTvTitle.setText(R.string.tx_auth_boy_godness);
            mTvToGet.setText(R.string.tx_want_tobe_ns);
        } else {
            mIvPhoto.setImageResource(R.drawable.ic_girl_godness);
            mTvTitle.setText(R.string.tx_auth_girl_godness);
            mTvGodnessGet.setText(R.string.tx_girl_goddness);
            mTvGodnessGetDetail.setText(R.string.tx_girl_get_txt);
            mTvGodnessNeed.setText(R.string.tx_girl_goddness_need);
            mTvGodnessNeedDetail.setText(R.string.tx_girl_need_txt);
            mTvToGet.setText(R.string.tx_want_tobe_gs);
        }

        // Runs after the gender branch so that status "0" or "2" overrides the label set there.
        // For "2" the success text still depends on the same flag.
        if ("0".equals(status)) {
            mTvToGet.setText(R.string.tx_verying);
        } else if ("2".equals(status)) {
            if (MsApplication.isFemale) {
                mTvToGet.setText(R.string.tx_verying_succ);
            } else {
                mTvToGet.setText(R.string.tx_verying_girl_succ);
            }
        }

        // The subscription is handed to addDisposable rather than kept in a field. An event with
        // becomeGod true finishes this screen; false leaves it open.
        addDisposable(
                RxBus.getInstance().toFlowable(BecomeGodEvent.class)
                        .subscribeWith(new LoadingSubscriber() {
                            @Override
                            public void onNext(Object response) {
                                handleBecomeGod((BecomeGodEvent)response);
                            }

                            public void handleBecomeGod(BecomeGodEvent event) {
                                if (event.becomeGod) {
                                    finish();
                                }
                            }
                        })
        );
    }

    @OnClick({R.id.iv_return, R.id.tv_to_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_to_get:
                // Only statuses "1" and "-1" open the upgrade screen. "0", "2" or a missing extra
                // make the tap a no-op, matching the labels set in initData.
                if (("1".equals(status) || "-1".equals(status))) {
                    launchActivity(new Intent(this, UpdateToGoddessActivity.class));
                }
                break;
        }
    }
}
