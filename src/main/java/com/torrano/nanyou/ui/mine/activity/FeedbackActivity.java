/*
 * Collects free-text feedback and sends it with accountService.submitFeedback. initView shows a
 * counter of characters left out of 500 and updates it after every edit. The submit button trims
 * the text, sends it only when at least 10 characters remain, and on success shows a confirmation
 * dialog whose button closes the activity.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.CustomerFeedbackDto;
import com.torrano.nanyou.module.bean.FeedBackBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

public class FeedbackActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_input)
    EditText mEdtInput;
    @BindView(R.id.tv_input_limit)
    TextView mTvInputLimit;
    /**
     * Used only for the counter text; this class sets no limit on the input itself.
     */
    private static final int INPUT_LIMIT = 500;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.tx_feed_back);
        mTvInputLimit.setText(String.format(getString(R.string.tx_can_input_limit), INPUT_LIMIT));
        mEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Remaining = 500 minus the current untrimmed length, so 12 typed characters show
                // 488.
                mTvInputLimit.setText(String.format(getString(R.string.tx_can_input_limit), INPUT_LIMIT - string.length()));

            }
        });
    }


    @OnClick({R.id.iv_return, R.id.btn_submit})
    public void onViewClicked(View view) {
        // One handler serves both buttons, and it branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_submit:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        String advice = mEdtInput.getText().toString().trim();
        // Only text of at least 10 characters after trimming is sent. Anything shorter shows a
        // toast and sends nothing.
        if(advice.length()>=10) {
            addSubscribe(accountService.submitFeedback(new CustomerFeedbackDto(advice)).
                    compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<FeedBackBean>(mContext) {
                        @Override
                        public void onNext(FeedBackBean feedBackBean) {
                            showFeedbackDialog(feedBackBean);
                        }

                        private void showFeedbackDialog(FeedBackBean bean) {
                            // The activity closes only when the dialog's button is pressed, not
                            // when the request succeeds; a failed request is left to
                            // LoadingSubscriber and keeps the text.
                            DialogUtils.showPositiveDialog(FeedbackActivity.this.mContext,
                                    "我们已收到你的意见反馈，你的宝贵意见我们会告知相关的工作人员，这里是留言箱无法回复你哦，感谢你的支持。",
                                    "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                        }
                    }));
        } else {
            ToastUtils.showShortToast("请至少输入10个字。");
        }
    }
}
