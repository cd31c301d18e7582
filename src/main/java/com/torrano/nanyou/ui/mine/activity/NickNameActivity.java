/*
 * Edits the user's nickname on the device and returns it to the caller without any network
 * request. initView chooses the starting text and the tip line, either from the intent in the
 * audio case or from MsApplication.customerInfo otherwise. It cuts that text to ten characters and
 * only then attaches the length watcher. Pressing the right button returns the trimmed text under
 * the nickname extra, or shows a toast and stays open when that text is empty.
 */
package com.torrano.nanyou.ui.mine.activity;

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
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.widget.EditTextWithDel2;

/**
 * @desciption 昵称
 */
public class NickNameActivity extends SimpleActivity {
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

    private String limitedText;
    /**
     * Ten-character cap, applied to the prefilled name in initView and to typed text by
     * lengthWatcher.
     */
    private static final int MAX_LENGTH = 10;
    private TextWatcher lengthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Longer text is replaced with the result of FormatUtils.cutToLength and the cursor is
            // moved to the end; that setText call runs this watcher again on the shortened text.
            if (s.length() > MAX_LENGTH) {
                ToastUtils.showShortToast("您的输入超过了字数限制");
                limitedText = FormatUtils.cutToLength(s.toString(), MAX_LENGTH);
                mNickNameEdt.setText(limitedText);
                mNickNameEdt.setSelection(limitedText.length());
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.nickname));
        mTvRight.setText(getString(R.string.save));
        boolean isAudio = getIntent().getBooleanExtra("isAudio", false);
        String nickName = getIntent().getStringExtra("name");
        // With isAudio set, the name comes from the "name" extra and the tip shows only when
        // isBozhu is also set. Otherwise the "name" extra is ignored and both the name and the tip
        // come from customerInfo, or the field starts blank when customerInfo is null.
        if (isAudio) {
            boolean isBozhu = getIntent().getBooleanExtra("isBozhu", false);
            mTvNickNameTips.setText(isBozhu ? getString(R.string.audio_nickname_tips) : "");
        } else {
            if (MsApplication.customerInfo != null) {
                nickName = MsApplication.customerInfo.nickNameNew;
                mTvNickNameTips.setText(MsApplication.customerInfo.nicknameCopyWriting);
            } else {
                nickName = "";
            }
        }
        // The prefilled name is cut here because the watcher is not attached yet, which also keeps
        // the over-limit toast from showing when the screen opens.
        if (!TextUtils.isEmpty(nickName)) {
            if (nickName.length() > MAX_LENGTH) {
                nickName = FormatUtils.cutToLength(nickName, MAX_LENGTH);
            }
            mNickNameEdt.setText(nickName);
            mNickNameEdt.setSelection(nickName.length());
        }
        mNickNameEdt.addTextChangedListener(lengthWatcher);
    }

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

    @OnClick(R.id.tv_right)
    public void onClick() {
        String nickName = mNickNameEdt.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShortToast("昵称不能为空!");
        } else {
            DebugLog.logDebugTagged(TAG, "nickName = " + nickName);
            Intent intent = new Intent();
            intent.putExtra("nickname", nickName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void onRightClick() {

    }

    @Override
    protected void onDestroyed() {

    }
}
