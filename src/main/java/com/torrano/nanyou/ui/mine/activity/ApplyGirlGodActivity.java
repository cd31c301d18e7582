/*
 * Shows an animated "evaluating" message, then the outcome of a goddess application that the
 * caller passes in. initData reads the "status" extra and starts a chain on LoadingHandler. Each
 * message adds one more dot and schedules the next 300 ms later, for six steps in all. The last
 * step opens a dialog chosen by status: 1 offers to submit, and confirming calls applyGoddess and
 * closes the screen on success; 2 shows a failure notice that closes it. onDestroy removes any
 * pending step so the chain stops with the activity.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifImageView;

public class ApplyGirlGodActivity extends SimpleActivity {

    /**
     * The steps of the dot animation in order; each handled step schedules the next, so sending
     * MSG_LOADING_1 starts the whole sequence.
     */
    private static final int MSG_LOADING_1 = 1000;
    private static final int MSG_LOADING_2 = 1001;
    private static final int MSG_LOADING_3 = 1002;
    private static final int MSG_LOADING_4 = 1003;
    private static final int MSG_LOADING_5 = 1004;
    private static final int MSG_LOADING_6 = 1005;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.iv_top1_bg)
    GifImageView mIvTop1Bg;
    @BindView(R.id.tv_apply_god)
    TextView mTvApplyGod;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    private LoadingHandler loadingHandler;
    /**
     * Outcome from the caller. 1 and 2 each pick a dialog; any other value, including the 0 used
     * when the extra is missing, shows no dialog and leaves the text at six dots.
     */
    private int status;

    private String resultMessage;

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.tx_mine_girl_god));

        loadingHandler = new LoadingHandler(mContext);
        // The first step runs 300 ms from now, so the final dialog appears about 1.8 s after start
        // (six steps of 300 ms). status is read just below, before the first step is due.
        loadingHandler.sendEmptyMessageDelayed(MSG_LOADING_1, 300);
        status = getIntent().getIntExtra("status", 0);
    }

    @OnClick(R.id.iv_return)
    public void onClick(View view) {
        finish();
    }

    /**
     * Sends the application and registers the subscription through addDisposable. On success it
     * shows the server's message, closes the confirm dialog passed in and finishes. It is called
     * only from the "yes" button of the status 1 dialog.
     */
    private void submitApply(final DialogInterface dialogInterface) {
        Disposable disposable = mDataManager.applyGoddess().compose(RxTransformers
                .applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber(mContext) {
            @Override
            public void onNext(Object response) {
                onApplySuccess((HttpResponse) response);
            }

            public void onApplySuccess(HttpResponse response) {
                ToastUtils.showShortToast(response.getMessage());
                dialogInterface.dismiss();
                finish();
            }
        });

        addDisposable(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any of the six steps may be pending; clearing them all stops the chain, so no queued
        // message later edits views or opens a dialog on a destroyed activity.
        loadingHandler.removeMessages(MSG_LOADING_1);
        loadingHandler.removeMessages(MSG_LOADING_2);
        loadingHandler.removeMessages(MSG_LOADING_3);
        loadingHandler.removeMessages(MSG_LOADING_4);
        loadingHandler.removeMessages(MSG_LOADING_5);
        loadingHandler.removeMessages(MSG_LOADING_6);
        loadingHandler = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_girl_god;
    }

    /**
     * Drives the text animation; as an inner class it reaches the activity's views, status and
     * loadingHandler directly.
     */
    private class LoadingHandler extends Handler {

        WeakReference<Context> contextRef;

        public LoadingHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOADING_1:
                    mTvApplyGod.setText("女神申请评估中.");
                    loadingHandler.sendEmptyMessageDelayed(MSG_LOADING_2, 300);
                    break;
                case MSG_LOADING_2:
                    mTvApplyGod.setText("女神申请评估中..");
                    loadingHandler.sendEmptyMessageDelayed(MSG_LOADING_3, 300);
                    break;
                case MSG_LOADING_3:
                    mTvApplyGod.setText("女神申请评估中...");
                    loadingHandler.sendEmptyMessageDelayed(MSG_LOADING_4, 300);
                    break;
                case MSG_LOADING_4:
                    mTvApplyGod.setText("女神申请评估中....");
                    loadingHandler.sendEmptyMessageDelayed(MSG_LOADING_5, 300);
                    break;
                case MSG_LOADING_5:
                    mTvApplyGod.setText("女神申请评估中.....");
                    loadingHandler.sendEmptyMessageDelayed(MSG_LOADING_6, 300);
                    break;
                case MSG_LOADING_6:
                    mTvApplyGod.setText("女神申请评估中......");
                    // Six dots reached: the caller's status decides which dialog follows.
                    switch (status) {
                        case 1:
                            resultMessage = getString(R.string.apply_god_success);
                            // The no button closes the screen without applying. The yes button
                            // submits and leaves the dialog open until the request succeeds.
                            DialogUtils.showYesNoDialog(mContext, resultMessage, getString(R.string.no),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }, getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            submitApply(dialog);
                                        }
                                    });
                            break;
                        case 2:
                            resultMessage = getString(R.string.apply_god_failed);
                            DialogUtils.showPositiveDialog(mContext, resultMessage, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            break;
                        default:
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
