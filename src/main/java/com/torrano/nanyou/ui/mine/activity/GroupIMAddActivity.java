/*
 * Lets the user type a new group message and submit it for review. A live counter under the field
 * shows how many of 120 characters are left. The caller may supply the field's hint through the
 * "edt_hint" extra. After a successful submission the screen returns RESULT_OK and closes, which
 * GroupIMActivity uses to reload its list.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.listener.EdtTextWatcher;

public class GroupIMAddActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_input)
    EditText mEdtInput;
    @BindView(R.id.tv_input_limit)
    TextView mTvInputLimit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_im_add;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.tx_add_gp_im);
        // An absent or empty hint keeps the hint from the layout.
        String edtHint = getIntent().getStringExtra("edt_hint");
        if (!TextUtils.isEmpty(edtHint)){
            mEdtInput.setHint(edtHint);
        }
        mEdtInput.addTextChangedListener(new EdtTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String inputContentStr = editable.toString();
                // The remaining count is 120 minus the current length; for example, 35 typed
                // characters show 85. The counter is first written on the first edit, since
                // afterTextChanged only runs when the text changes.
                int limit = 120;
                mTvInputLimit.setText(String.format(getString(R.string.tx_can_input_limit),
                            (limit-inputContentStr.length())));
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;

            case R.id.btn_submit:
                submitContent();
                break;

        }
    }

    /**
     * 提交内容
     */
    private void submitContent() {
        // The text is trimmed, so input made only of spaces counts as empty and is rejected with a
        // toast before any request is sent.
        String content = mEdtInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ToastUtils.showShortToast("请输入群发内容!");
            return;
        }
        ApiService apiService = MsApplication.getAppComponent().getApiService();
        // On code 0 this reports that the text went to review, sets RESULT_OK for the caller and
        // finishes. A non-zero code shows the server message and keeps the text so it can be
        // edited and sent again.
        addSubscription(apiService.reviewGroupImContent(content)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>(){
                    @Override
                    public void onNext(HttpResponse<Object> response) {
                        if (response.getCode()==0){
                            ToastUtils.showShortToast(getString(R.string.tx_submit_succ_to_review));
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            ToastUtils.showShortToast(response.getMessage());
                        }
                    }
                }));
    }
}
