/*
 * Entry screen for teen protection. It sets the title and, when app-wide juvenileMode is loaded,
 * shows its setUIText as the tip. The open button starts SettingTeenSecretActivity, the first of
 * the two password screens, and the return button just finishes.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.base.SimpleActivity;

public class TeenProtectActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_teen)
    ImageView mIvTeen;
    @BindView(R.id.tv_teen_status)
    TextView mTvTeenStatus;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.teen_protect);
        if(MsApplication.juvenileMode!=null){
            mTvTips.setText(MsApplication.juvenileMode.setUIText);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_teen_protect;
    }

    /**
     * One handler serves both bound views, switching on the clicked view's id; any other id does
     * nothing.
     */
    @OnClick({R.id.iv_return, R.id.btn_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_open:
                openActivity(new Intent(mActivity, SettingTeenSecretActivity.class));
                break;
            default:
                break;
        }
    }
}
