package com.torrano.nanyou.ui.msg.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.msg.nim.msg.SystemLogAttachment;
import com.torrano.nanyou.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 向对方发日志指令(SystemLogAttachment): "1" 上传日志(targetId、logDay), "3" 回报版本与设备信息;
 * 对方由 CallManager 收到后交给 VideoLogServer 处理
 */
public class VideoLogActivity extends SimpleActivity {
    TextView mTvTitle;
    EditText mEditTargetId;
    EditText mEditTargetId2;
    EditText mEditLogDay;
    LinearLayout mLlLogContainer;
    EditText mEditTargetApk;
    EditText mEditUpdateInfo;
    EditText mEditUrl;
    EditText mEditCode;
    LinearLayout mLlApkContainer;
    CheckBox mCkBoxApk;

    private String customerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_log;
    }

    @Override
    protected void initView() {
        customerId = getIntent().getStringExtra("customerId");
        mTvTitle.setText("日志");
        mEditTargetId2.setText(customerId);
        mCkBoxApk.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mLlApkContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            mLlLogContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_send:
                Map<String, Object> map = new HashMap<>();
                map.put("targetId", mEditTargetId.getText().toString().trim());
                map.put("logDay", mEditLogDay.getText().toString().trim());
                send("1", map);
                break;
            case R.id.btn_audio:
                send("3", null);
                break;
            case R.id.btn_clear:
                NIMClient.getService(MsgService.class).clearChattingHistory(receiver(), SessionTypeEnum.P2P);
                ToastUtils.showShortToast("已清空");
                break;
        }
    }

    private String receiver() {
        String id = mEditTargetId2.getText().toString().trim();
        return TextUtils.isEmpty(id) ? customerId : id;
    }

    private void send(String type, Map<String, Object> extension) {
        IMMessage message = MessageBuilder.createCustomMessage(receiver(), SessionTypeEnum.P2P, "",
                new SystemLogAttachment(type, ""));
        if (extension != null) {
            message.setRemoteExtension(extension);
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        ToastUtils.showShortToast("已发送");
    }
}
