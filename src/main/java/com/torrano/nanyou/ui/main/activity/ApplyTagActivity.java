/*
 * Shows the tag application screen and, when the user taps the apply label or the record icon,
 * asks for camera and microphone permissions through RxPermissions. If the permissions are
 * granted, it opens VideoRecordActivity and closes itself; otherwise it shows a short failure
 * toast. The permission subscription is registered with addDisposable, so it is tracked with the
 * activity's other subscriptions.
 */
package com.torrano.nanyou.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.video.activity.VideoRecordActivity;
import com.torrano.nanyou.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class ApplyTagActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_start_record)
    ImageView mIvStartRecord;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_tag;
    }

    @Override
    protected void initData() {
        // The title is the only view set up here; everything else reacts to clicks.
        mTvTitle.setText(R.string.apply_tag);
    }

    @OnClick({R.id.iv_return, R.id.apply_tag, R.id.iv_start_record, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.apply_tag:
            // The apply label and the record icon both lead to the same permission request.
            case R.id.iv_start_record:
                requestRecordPermission();
                break;
        }
    }

    private void requestRecordPermission() {
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // RxPermissions emits one combined result for the two permissions
                        // requested, true only when both are granted.
                        if (aBoolean) {
                            Intent intent = new Intent(context, VideoRecordActivity.class);
                            startActivity(intent);
                            // Finishing after starting the recorder takes this screen off the back
                            // stack, so returning from recording does not land here.
                            finish();
                        } else {
                            ToastUtils.showShortToast("权限获取失败!");
                        }
                    }
                }));
    }
}
