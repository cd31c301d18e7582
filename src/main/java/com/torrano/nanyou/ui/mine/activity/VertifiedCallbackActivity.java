/*
 * Shows the outcome of real-name verification, taken from the biz_content query parameter of the
 * URI this activity was launched with. That parameter holds JSON, which is parsed into a
 * BizContent; success means passed equals "true". On success, and only if the zmName and zmAccount
 * saved in the "config" preferences are both non-empty, the screen reports them with biz_no to
 * accountService. Close, return and the hardware back key all navigate to MainActivity, while the
 * other-verify link opens VertifiedNormalActivity.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.BizContent;
import com.torrano.nanyou.module.bean.ZmCertifyCallback;
import com.torrano.nanyou.module.bean.ZmCertifyCallbackRequest;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.rx.RxTransformers;

public class VertifiedCallbackActivity extends SimpleActivity {


    @BindView(R.id.iv_return)
    ImageView mIvReturn;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_result)
    TextView mTvResult;

    @BindView(R.id.tv_tips)
    TextView mTvTips;

    @BindView(R.id.tv_other_verify)
    TextView mTvOtherVerify;

    @BindView(R.id.btn_close)
    Button mBtnClose;


    /**
     * Parsed biz_content, assigned only in initData when the parameter is non-empty.
     */
    private BizContent bizContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verified_callback;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.verified);

        SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);

        // Any exception in this block leaves the failure text in mTvResult. Examples are a launch
        // intent with no data URI, or a BizContent whose passed is null.
        try {
            Uri data = this.getIntent().getData();

            String query = data.getQueryParameter("biz_content");

            DebugLog.logTagged("SkinActivity", "biz_content = " + query);

            // When the parameter is missing or empty, no result or tips text is set.
            if (!TextUtils.isEmpty(query)) {
                bizContent = JSONObject.parseObject(query, BizContent.class);
                // The test is an exact string comparison, so values such as "TRUE" or "1" count as
                // failure.
                boolean isSuccess = bizContent.passed.equals("true");
                mTvResult.setText(isSuccess ? "实名认证成功" : "实名认证失败");

                String zmName = config.getString("zmName", "");
                String zmAccount = config.getString("zmAccount", "");

                // A pass with no stored name or account still shows success in mTvResult, but it
                // puts failed_reason in the tips and skips the server call.
                if (isSuccess && !TextUtils.isEmpty(zmAccount)
                        && !TextUtils.isEmpty(zmName)) {
                    mTvTips.setText("恭喜你，实名认证成功！");

                    addSubscription(accountService
                            .zmCertifyCallback(new ZmCertifyCallbackRequest(zmName, zmAccount, bizContent.biz_no))
                            .compose(RxTransformers.applyMainThreadWithAuth())
                            .compose(RxTransformers.unwrapResponse())
                            .subscribeWith(new LoadingSubscriber<ZmCertifyCallback>(mContext) {
                                @Override
                                public void onNext(ZmCertifyCallback zmCertifyCallback) {
                                    handleCallback(zmCertifyCallback);
                                }


                                public void handleCallback(ZmCertifyCallback zmCertifyCallback) {
                                }
                            }));

                    // The alternative verification link is hidden only on this success path.
                    mTvOtherVerify.setVisibility(View.GONE);
                } else {
                    mTvTips.setText(bizContent.failed_reason);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mTvResult.setText("实名认证失败");
        }

    }


    @OnClick({R.id.tv_other_verify, R.id.btn_close, R.id.iv_return})
    public void onViewClicked(View view) {
        // Only the close and return cases set intent. The other-verify case starts its screen
        // directly and leaves intent null, so navigate is skipped.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_other_verify:
                startActivity(new Intent(mContext, VertifiedNormalActivity.class));

                break;
            case R.id.btn_close:
                intent = new Intent(mContext, MainActivity.class);
                break;
            case R.id.iv_return:
                intent = new Intent(mContext, MainActivity.class);
                break;
        }

        if (null != intent)
            navigate(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent through navigate to MainActivity, the same as the close
        // button, instead of the default behaviour of finishing this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigate(new Intent(mContext, MainActivity.class));

            return true;
        }


        return super.onKeyDown(keyCode, event);
    }
}
