/*
 * Lets the user set, change or clear a remark name for another user, identified by the targetId
 * extra, and returns the result to the caller. start opens it for a result. initView prefills the
 * field and attaches a watcher that caps input at nine characters and switches the right button
 * label between save and delete. Pressing the right button sends the trimmed text to
 * saveCustomerRemark, or calls deleteCustomerRemark when that text is empty. On a zero response
 * code the remark is written to or removed from the GreenDao store, the NIM user cache entry is
 * rebuilt if the cache already holds it, and the activity finishes with a markName extra.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.IMUserBean;
import com.torrano.nanyou.module.bean.MarkResult;
import com.torrano.nanyou.module.bean.NimUserInfoImp;
import com.torrano.nanyou.module.http.ApiService;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.setting.activity.MarkListActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.EditTextWithDel2;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;


/**
 * @desciption 备注名
 */
public class MarkNameActivity extends SimpleActivity {
    public static final String TAG = "NickNameActivity";
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_name_tips)
    TextView mTvNickNameTips;
    @BindView(R.id.nick_name_edt)
    EditTextWithDel2 mNickNameEdt;

    /**
     * Set in initView from the application component; onClick uses it for both the save and the
     * delete request.
     */
    private ApiService markApi;

    /**
     * Holds the last shortened text that the watcher wrote back into the field.
     */
    private String limitedText;
    /**
     * Upper bound on the remark length that lengthWatcher enforces; the hard-coded tip text "9/9"
     * matches it.
     */
    private static final int MAX_LENGTH = 9;

    /**
     * Id of the user whose remark is being edited, read from the "targetId" extra; it keys the
     * server calls, the GreenDao rows and the NIM cache lookup.
     */
    private String targetId;

    /**
     * Keeps the field within MAX_LENGTH and keeps the right button label in step with the field's
     * content.
     */
    private TextWatcher lengthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A keystroke or paste that makes the text 10 or more characters long replaces it with
            // the result of FormatUtils.cutToLength and moves the cursor to the end. That setText
            // call runs this watcher again on the new text, and that second run sets the label.
            if (s.length() > MAX_LENGTH) {
                mTvNickNameTips.setText("9/9");
                ToastUtils.showShortToast("您的输入超过了字数限制");
                limitedText = FormatUtils.cutToLength(s.toString(), MAX_LENGTH);
                mNickNameEdt.setText(limitedText);
                mNickNameEdt.setSelection(limitedText.length());
            }
            // Empty text shows the delete label, which matches onClick deleting the remark when
            // the trimmed text is empty; text made only of spaces still shows save but is treated
            // as a delete.
            if (s.length() == 0) {
                mTvRight.setText(getString(R.string.mine_trend_delete));
            } else {
                mTvRight.setText(getString(R.string.save));
            }
        }
    };

    /**
     * Opens the editor for a result under requestCode. The nickName extra is added only when
     * customerName is non-null, so initView then reads null and falls back to targetId.
     */
    public static void start(Activity activity, final String targetId, final String customerName, int requestCode) {
        Intent intent = new Intent(activity, MarkNameActivity.class);
        intent.putExtra("targetId", targetId);
        if (customerName != null) {
            intent.putExtra("nickName", customerName);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void initView() {
        mTvNickNameTips.setVisibility(View.GONE);
        mTvTitle.setText(getString(R.string.tx_set_mark));
        mTvRight.setText(getString(R.string.save));
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        String customerName = intent.getStringExtra("nickName");
        mNickNameEdt.setHint(getString(R.string.tx_input_mark));

        markApi = MsApplication.getAppComponent().getApiService();

        // The watcher is attached before the field is prefilled, so a stored name longer than nine
        // characters is cut and the button label is set by the watcher on open.
        mNickNameEdt.addTextChangedListener(lengthWatcher);
        // With no stored remark the field starts with targetId itself; for example, an empty
        // nickName extra shows the raw id for editing.
        if (TextUtils.isEmpty(customerName)) {
            mNickNameEdt.setText(targetId);
        } else {
            mNickNameEdt.setText(customerName);
        }
        // Puts the cursor after the prefilled text.
        mNickNameEdt.setSelection(mNickNameEdt.getText().toString().length());
    }

    /**
     * Return finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                onRightClick();
                break;
        }
    }

    /**
     * Chooses delete or save from the trimmed field text. Each request goes through
     * applyMainThreadWithAuth and is registered with addSubscription, and the activity finishes
     * only after the server answers with code 0.
     */
    @OnClick(R.id.tv_right)
    public void onClick() {
        String markName = mNickNameEdt.getText().toString().trim();
        if (TextUtils.isEmpty(markName)) {
            //删除备注名
            addSubscription(markApi.deleteCustomerRemark(targetId)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .subscribeWith(new LoadingSubscriber(mContext) {

                        @Override
                        public void onNext(Object result) {
                            handleDeleteResult((HttpResponse) result);
                        }

                        // Code 0 removes the local remark row. If NIM already caches the user, the
                        // entry is rebuilt from the stored IMUserBean using its nickName, so the
                        // cached display name goes back to the nickname; an empty photo becomes
                        // "". The caller receives an empty markName. Any other code shows the
                        // server message and leaves the screen open.
                        public void handleDeleteResult(HttpResponse<Object> result) {
                            if (result.getCode() == 0) {
                                ToastUtils.showShortToast("备注删除成功");
                                GreenDaoManager.getInstance().deleteMarkName(targetId);
                                if (NimUserInfoCache.getInstance().getUserInfo(targetId) != null) {
                                    IMUserBean imUserBean = GreenDaoManager.getInstance().findIMUserBean(targetId);
                                    if (imUserBean != null) {
                                        NimUserInfoImp userInfo = new NimUserInfoImp(imUserBean.customerId, imUserBean.nickName, TextUtils.isEmpty(imUserBean.photo) ? "" : imUserBean.photo, imUserBean.sex,
                                                imUserBean.vipStatus, imUserBean.vipGrade, imUserBean.vipPhotoPendantUrl, imUserBean.labelName, imUserBean.labelStatus);
                                        NimUserInfoCache.getInstance().addOrUpdateUsers(userInfo, true);
                                    }
                                }
                                Intent intent = new Intent();
                                intent.putExtra("markName", "");
                                setResult(RESULT_OK, intent);
                                // Hides the keyboard from whichever view has focus before
                                // finishing.
                                SystemUtils.hideSoftInput(MarkNameActivity.this.mContext.getCurrentFocus());
                                finish();
                            } else {
                                ToastUtils.showShortToast(result.getMessage());
                            }
                        }
                    }));
        } else {
            //添加或者修改备注名
            addSubscription(markApi.saveCustomerRemark(targetId, markName)
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .subscribeWith(new LoadingSubscriber(mContext) {
                        @Override
                        public void onNext(Object result) {
                            handleSaveResult((HttpResponse) result);
                        }

                        // The remark that is stored locally and returned is the one the server
                        // sends back in MarkResult, not the local markName.
                        public void handleSaveResult(HttpResponse<MarkResult> result) {
                            MarkResult markResult = result.getData();
                            if (result.getCode() == 0) {
                                // When the code is 0 but there is no data, nothing further happens
                                // and the screen stays open.
                                if (markResult != null) {
                                    // When upperLimitFlag is 1, nothing is saved locally, no
                                    // result is set and the screen stays open. The dialog either
                                    // just dismisses or opens MarkListActivity on top of this
                                    // screen.
                                    if (markResult.upperLimitFlag == 1) {
                                        //是否达到上限数量
                                        //提示弹窗
                                        DialogUtils.showYesNoDialog(MarkNameActivity.this.mContext,
                                                getString(R.string.tx_mark_limited),
                                                getString(R.string.tx_yes_i_know),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }, getString(R.string.tx_view_mark_list),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        //跳转到备注列表
                                                        Intent intent = new Intent(MarkNameActivity.this.mContext, MarkListActivity.class);
                                                        MarkNameActivity.this.mContext.startActivity(intent);
                                                    }
                                                });
                                    } else {
                                        //没有达到数量限制
                                        String remark = markResult.remark;
                                        // Stores the server's remark locally, then mirrors it into
                                        // the NIM cache, in place of the nickname, only for users
                                        // that NIM already holds.
                                        GreenDaoManager.getInstance().saveMarkName(targetId, remark);
                                        if (NimUserInfoCache.getInstance().getUserInfo(targetId) != null) {
                                            IMUserBean imUserBean = GreenDaoManager.getInstance().findIMUserBean(targetId);
                                            if (imUserBean != null) {
                                                NimUserInfoImp userInfo = new NimUserInfoImp(imUserBean.customerId, remark, TextUtils.isEmpty(imUserBean.photo) ? "" : imUserBean.photo, imUserBean.sex,
                                                        imUserBean.vipStatus, imUserBean.vipGrade, imUserBean.vipPhotoPendantUrl, imUserBean.labelName, imUserBean.labelStatus);
                                                NimUserInfoCache.getInstance().addOrUpdateUsers(userInfo, true);
                                            }
                                        }
                                        DebugLog.logDebugTagged(TAG, "nickName = " + remark);
                                        // Returns the remark under markName with RESULT_OK.
                                        Intent intent = new Intent();
                                        intent.putExtra("markName", remark);
                                        setResult(RESULT_OK, intent);
                                        SystemUtils.hideSoftInput(MarkNameActivity.this.mContext.getCurrentFocus());
                                        finish();
                                    }
                                }
                            } else {
                                ToastUtils.showShortToast(result.getMessage());
                            }
                        }
                    }));
        }
    }

    private void onRightClick() {

    }
}
