/*
 * Shows the end-of-call screen for a voice or video call, fills it with the call's duration and
 * coin total, and lets the user rate the other party, file a complaint or open bill details. The
 * static start method packs the call data into intent extras. Both initView and onNewIntent pass
 * the intent to handleIntent, which sets the session fields that every later request reads. When
 * the intent carries no call time, the totals come from the server: video calls poll
 * pollChannelKey, and voice calls try endAudioLiveV and then fall back to endAudioLive. Submitting
 * picks submitSix or submitVoiceEval by isVideo and closes the screen on success or error, while
 * an RxBus subscription updates the end reason for the matching session.
 */
package com.torrano.nanyou.ui.video.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AudioLiveEndBean;
import com.torrano.nanyou.module.bean.ChannelKeyBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.PayRewardBean;
import com.torrano.nanyou.module.bean.VoiceEvaBody;
import com.torrano.nanyou.module.event.AudioLiveEvent;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.module.http.exception.RetryWithDelay;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.order.activity.OrderDetailActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.RatingBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class EvaluateActivity extends SimpleActivity {

    @BindView(R.id.iv_vip_pendant)
    ImageView headPendant;

    /**
     * Rating captions loaded from R.array.star_tips and indexed by rating - 1, so 5 stars shows
     * index 4; the same caption is also sent as the evaluation text.
     */
    private String[] starTips;
    @BindView(R.id.tv_star_tip)
    TextView mTvStarTips;
    /**
     * When true, channel-key polling and submitSix are used; when false, the voice endpoints are
     * used. It defaults to true when the extra is absent.
     */
    private boolean isVideo;
    /**
     * True when the local user was the called party; it decides which side is asker and which is
     * answerer, and adds the '+' prefix on coin totals.
     */
    private boolean inCall;

    /**
     * Asker and answerer ids derived in handleIntent from inCall, customerId and
     * MsApplication.customerId; both are reset to empty before each derivation.
     */
    private String askCustomerId;
    private String answerCustomerId;
    private String sessionNo;
    private String sessionToken;
    private String customerId;
    /**
     * Whole-star rating from the bar, starting at 5 to match the initial caption starTips[4].
     */
    private int rating = 5;
    /**
     * Counts channel-key responses that lacked a wallet bill; it is reset to 0 for each intent and
     * after a usable response.
     */
    private int retryCount;        // 尝试次数

    @Inject
    HttpRepository apiService;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_call_time)
    TextView mTvCallTime;
    @BindView(R.id.tv_reward_info)
    TextView mTvRewardInfo;
    @BindView(R.id.rat_bar)
    RatingBar mRatBar;
    @BindView(R.id.tv_call_total)
    TextView mTvCallTotal;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_end_info)
    TextView mTvEndInfo;

    /**
     * End reason from the intent; while it is non-empty, end reasons arriving on RxBus are
     * ignored.
     */
    private String endInfo;
    @BindView(R.id.tv_to_bill)
    TextView mTvToBill;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void inject() {
        getComponent().inject(this);
    }

    //isAnswer： 0 表示用户呼出 , 1表示 被叫  endInfo通话结束原因
    public static void start(Context context, boolean isAnswer, String customerId,
                             String sessionNo, String sessionToken, String nickName, int vipLevel,
                             String photo, String vipPhotoPendantUrl, int type, int time, double audioFee,
                             String endInfo, boolean isVideo) {
        // Every value travels as an extra that handleIntent reads back, so each key here must
        // match the key read there, including the spelling "vipleve".
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.putExtra("isInCall", isAnswer);
        intent.putExtra("customerId", customerId);
        intent.putExtra("sessionNo", sessionNo);
        intent.putExtra("sessionToken", sessionToken);
        intent.putExtra("nickName", nickName);
        intent.putExtra("vipleve", vipLevel);
        intent.putExtra("photo", photo);
        intent.putExtra("vipPhotoPendantUrl", vipPhotoPendantUrl);
        intent.putExtra("type", type);
        intent.putExtra("time", time);
        intent.putExtra("audioFee", audioFee);
        intent.putExtra("isVideo", isVideo);//视频音频
        intent.putExtra("endInfo", endInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        starTips = getResources().getStringArray(R.array.star_tips);
        // The bar starts at 5 stars, so the caption starts at index 4.
        mTvStarTips.setText(starTips[4]);
        mTvTitle.setText(R.string.tx_evluate);
        // Read before the rating listener and the RxBus subscription are set up, so sessionNo is
        // already known when events arrive.
        handleIntent(getIntent());
        mRatBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingValue) {
                // Fractional values are truncated; for example 4.5 becomes 4 and shows
                // starTips[3].
                rating = (int) ratingValue;
                mTvStarTips.setText(starTips[rating - 1]);
                // Any rating change restyles the submit button with the sp_login_normal
                // background.
                Drawable blue = getResources().getDrawable(R.drawable.sp_login_normal);
                mTvSubmit.setBackground(blue);
            }
        });
        addDisposable(RxBus.getInstance()
                .toFlowable(AudioLiveEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        AudioLiveEvent liveEvent = (AudioLiveEvent) o;
                        handleLiveEvent(liveEvent);
                    }

                    void handleLiveEvent(AudioLiveEvent liveEvent) {
                        // Events for other sessions are dropped, so only this call's updates reach
                        // the screen.
                        if (!liveEvent.sessionNo.equals(sessionNo)) return;
                        Map<String, Object> mapInfo = liveEvent.mapInfo;
                        // Type 5 events carry an end reason in mapInfo under "endInfo". It
                        // replaces the label only when the intent supplied no reason of its own.
                        if (liveEvent.audioType == 5 && mapInfo != null) {
                            String endInfo = (String) mapInfo.get("endInfo");
                            if (endInfo != null && TextUtils.isEmpty(EvaluateActivity.this.endInfo)) {
                                mTvEndInfo.setText(endInfo);
                            }
                        }
                    }
                }));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Reads every extra and resets per-session state, so a new intent on an existing instance
     * fully replaces the previous call's data before any request starts.
     */
    private void handleIntent(Intent intent) {
        inCall = intent.getBooleanExtra("isInCall", false);
        customerId = intent.getStringExtra("customerId");
        sessionNo = intent.getStringExtra("sessionNo");
        sessionToken = intent.getStringExtra("sessionToken");
        int time = intent.getIntExtra("time", 0);
        double audioFee = intent.getDoubleExtra("audioFee", 0d);
        isVideo = intent.getBooleanExtra("isVideo", true);
        String nickName = intent.getStringExtra("nickName");
        int vipLevel = intent.getIntExtra("vipleve", -1);
        int type = intent.getIntExtra("type", 0);
        endInfo = intent.getStringExtra("endInfo");
        // Type 2 shows the end reason both in a dismiss-only dialog and in the label, while type 3
        // shows it only in the label. Without a reason, both types fall back to
        // tx_target_over_video, and any other type leaves the label untouched.
        if (type == 2) {
            if (!TextUtils.isEmpty(endInfo)) {
                DialogUtils.showPositiveDialog(context, endInfo, context.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                mTvEndInfo.setText(endInfo + "");
            } else {
                mTvEndInfo.setText(R.string.tx_target_over_video);
            }
        } else if (type == 3) {
            if (TextUtils.isEmpty(endInfo)) {
                mTvEndInfo.setText(R.string.tx_target_over_video);
            } else {
                mTvEndInfo.setText(endInfo + "");
            }
        }
        // Placeholder totals and time stay visible until real values arrive, and they remain if
        // every request fails.
        mTvCallTotal.setText("**");

        mTvNickName.setText(nickName);
        // -1 is the default when no VIP level was passed, so no icon is drawn.
        if (vipLevel != -1) {
            VipUtils.showVipIcon(context, mTvNickName, vipLevel);
        }
        mTvCallTime.setText("**:**");
        mTvRewardInfo.setVisibility(View.GONE);
        String photo = intent.getStringExtra("photo");
        String vipPhotoPendantUrl = intent.getStringExtra("vipPhotoPendantUrl");
        GlideImageLoader.loadCircleWithPlaceholder(context, ImageUrlHelper
                .toOssUrl480Small(photo), R.drawable.ic_launcher, mIvHead);
        if (!TextUtils.isEmpty(vipPhotoPendantUrl)) {
            GlideImageLoader.loadImageWithCrossFade(context,vipPhotoPendantUrl,headPendant);
        }
        askCustomerId = "";
        answerCustomerId = "";
        // A callee was called by the peer, so the peer is the asker and the local user the
        // answerer. For a caller the roles are reversed.
        if (inCall) {
            askCustomerId = customerId;
            answerCustomerId = MsApplication.customerId;
        } else {
            answerCustomerId = customerId;
            askCustomerId = MsApplication.customerId;
        }
        retryCount = 0;
        mTvSubmit.setVisibility(View.VISIBLE);
        mRatBar.setVisibility(View.VISIBLE);

        // A non-zero time means the starter already has the result, so it is shown directly and no
        // request is made. For example, time 3725 gives 01:02:05, and a fee of 1.5 shows as "+1.5"
        // for the callee or "-1.5" for the caller.
        if (time != 0) {
            mTvCallTotal.setText((inCall ? "+" : "-") + audioFee);
            int second = time % 60;
            int min = (time % 3600) / 60;
            int hour = time / 3600;
            String formatTime = String.format("%02d:%02d:%02d", hour, min, second);
            mTvCallTime.setText(formatTime);
            mTvRewardInfo.setVisibility(View.GONE);
            return;
        }
        // With no time supplied, the summary is fetched by call kind.
        if (isVideo) {
            requestChannelKey();
        } else {
            loadCallSummary();
        }
    }

    /**
     * Fetches the voice call's result from endAudioLiveV with a loading indicator tied to the
     * context; an empty body or any error hands over to loadBillInfo.
     */
    private void loadCallSummary() {
        addDisposable(apiService.endAudioLiveV(sessionNo)
                .subscribeWith(new LoadingSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        showCallSummary((HttpResponse<AudioLiveEndBean>) o);
                    }

                    void showCallSummary(HttpResponse<AudioLiveEndBean> response) {
                        AudioLiveEndBean liveEndBean = response.getData();
                        if (liveEndBean == null) {
                            loadBillInfo();
                        } else {
                            mTvCallTotal.setText((inCall ? "+" : "") + liveEndBean.tradeCoin);
                            int dura = liveEndBean.callDuration;
                            // A zero duration closes the screen at once, so nothing gets rated.
                            if (dura == 0) {
                                finish();
                                return;
                            }
                            // Hours are not capped: 90000 seconds gives hour 25, minute 0 and
                            // second 0, shown as 25:00:00.
                            int second = dura % 60;
                            int min = (dura % 3600) / 60;
                            int hour = dura / 3600;
                            String formatTime = String.format("%02d:%02d:%02d", hour, min, second);
                            mTvCallTime.setText(formatTime);
                            mTvRewardInfo.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        loadBillInfo();
                    }
                }));
    }

    /**
     * Second attempt through endAudioLive. If it also yields no data or fails, the placeholders
     * stay and tv_to_bill becomes a link to OrderDetailActivity.
     */
    private void loadBillInfo() {
        addDisposable(apiService.endAudioLive(sessionNo)
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        showBillSummary((HttpResponse<AudioLiveEndBean>) o);
                    }

                    void showBillSummary(HttpResponse<AudioLiveEndBean> response) {
                        AudioLiveEndBean liveEndBean = response.getData();
                        if (liveEndBean != null) {
                            // The callee's total gets a "+" prefix; the caller's total is shown
                            // exactly as returned.
                            mTvCallTotal.setText((inCall ? "+" : "") + liveEndBean.tradeCoin);
                            int dura = liveEndBean.callDuration;
                            if (dura == 0) {
                                finish();
                                return;
                            }
                            int second = dura % 60;
                            int min = (dura % 3600) / 60;
                            int hour = dura / 3600;
                            String formatTime = String.format("%02d:%02d:%02d", hour, min, second);
                            mTvCallTime.setText(formatTime);
                            mTvRewardInfo.setVisibility(View.GONE);
                        } else {
                            // Without data, the label turns into the bill-details entry point that
                            // opens the order detail screen.
                            mTvToBill.setText("查看账单明细");
                            mTvToBill.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EvaluateActivity.this.context.startActivity(
                                            new Intent(EvaluateActivity.this.context, OrderDetailActivity.class));
                                }
                            });
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        mTvToBill.setText("查看账单明细");
                        mTvToBill.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EvaluateActivity.this.context.startActivity(
                                        new Intent(EvaluateActivity.this.context, OrderDetailActivity.class));
                            }
                        });
                    }
                }));
    }

    /**
     * Polls pollChannelKey with the asker, answerer, session number and token. On error it
     * resubscribes as set by RetryWithDelay(1, 1500). Each result is held back one second, then
     * unwrapped and delivered on the main thread.
     */
    private void requestChannelKey() {
        addDisposable(apiService.pollChannelKey(askCustomerId, answerCustomerId,
                sessionNo, sessionToken)
                .retryWhen(new RetryWithDelay(1, 1500))
                .delay(1000, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.unwrapResponse())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The activity's loading state covers the poll and is cleared again in
                        // onComplete or onError.
                        EvaluateActivity.this.showLoading(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        EvaluateActivity.this.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        ChannelKeyBean keyRespond = (ChannelKeyBean) o;
                        showChannelKey(keyRespond);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        EvaluateActivity.this.hideLoading();
                        // A failed poll leaves the placeholders and offers the bill-details link
                        // instead.
                        mTvToBill.setText("查看账单明细");
                        mTvToBill.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EvaluateActivity.this.context.startActivity(
                                        new Intent(EvaluateActivity.this.context, OrderDetailActivity.class));
                            }
                        });
                    }

                    void showChannelKey(ChannelKeyBean keyRespond) {
                        // A missing response or wallet bill starts a fresh poll while retryCount
                        // goes 1, 2, 3. At 4 the polling stops, so each intent makes at most four
                        // subscriptions and the screen keeps its placeholders.
                        if(keyRespond== null || keyRespond.walletBill==null ){
                            retryCount ++;
                            if(retryCount >3)return;
                            requestChannelKey();
                            return;
                        }
                        String coin = keyRespond.walletBill.coin;
                        mTvRewardInfo.setVisibility(View.GONE);
                        // An empty coin value leaves the total and time as placeholders and only
                        // hides the reward line.
                        if (!TextUtils.isEmpty(coin)) {
                            mTvCallTotal.setText((inCall ? "+" : "") + coin);
                            // callDuration arrives as text and is parsed into seconds before the
                            // zero check.
                            int dura = Integer.parseInt(keyRespond.videoSessionHistory.callDuration);
                            if (dura == 0) {
                                finish();
                                return;
                            }
                            int second = dura % 60;
                            int min = (dura % 3600) / 60;
                            int hour = dura / 3600;
                            String formatTime = String.format("%02d:%02d:%02d", hour, min, second);
                            mTvCallTime.setText(formatTime);
                            // A usable result clears the counter, so a later poll starts again
                            // with the full allowance.
                            retryCount = 0;
                            PayRewardBean walletRewardCoinVO = keyRespond.walletRewardCoinVO;
                            // Only the callee sees the commission line, with the amount in
                            // main_red at size 18 between the fixed prefix and unit text; in every
                            // other case the line stays hidden.
                            if (inCall && walletRewardCoinVO != null
                                    && !TextUtils.isEmpty(walletRewardCoinVO.payRewardMoney)) {
                                SpannableStringBuilder builder = new SpanUtils()
                                        .append("悬赏需支付佣金: ")
                                        .append(walletRewardCoinVO.payRewardMoney)
                                        .setForegroundColor(EvaluateActivity.this.context.getResources().getColor(R.color.main_red))
                                        .setFontSize(18, true)
                                        .append(" 柚币")
                                        .create();
                                mTvRewardInfo.setVisibility(View.VISIBLE);
                                mTvRewardInfo.setText(builder);
                            } else {
                                mTvRewardInfo.setVisibility(View.GONE);
                            }
                        }
                    }
                }));
    }

    /**
     * tv_right opens ComplainActivity with the session and party ids under request code 0x23;
     * iv_return only closes the screen.
     */
    @OnClick({R.id.iv_return, R.id.tv_submit, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_submit:
                // The submit path follows the same isVideo flag that chose the summary request.
                if (isVideo) {
                    submitVideoEvaluation();
                } else {
                    submitVoiceEvaluation();
                }
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, ComplainActivity.class);
                intent.putExtra("isInCall", inCall);
                intent.putExtra("sessionNo", sessionNo);
                intent.putExtra("sessionToken", sessionToken);
                intent.putExtra("askCustomerId", askCustomerId);
                intent.putExtra("answerCustomerId", answerCustomerId);
                startActivityForResult(intent, 0x23);
                break;
        }
    }

    /**
     * Sends the caption and star count for the voice session. If customerId or sessionNo is empty,
     * no request is made, yet the same success toast appears and the screen closes.
     */
    private void submitVoiceEvaluation() {
        if (TextUtils.isEmpty(customerId) || TextUtils.isEmpty(sessionNo)) {
            ToastUtils.showShortToast("评价成功");
            finish();
            return;
        }
        addDisposable(apiService.submitVoiceEval(new VoiceEvaBody(
                starTips[rating - 1], rating, customerId, sessionNo))
                .retryWhen(new RetryWithDelay(1, 800))
                .subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShortToast("评价成功");
                        finish();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showShortToast(e.getDisplayMessage() + e.getCode());
                        finish();
                    }
                }));
    }

    /**
     * Same flow for video, but guarded by both party ids instead, and sending the rating as a
     * string together with the session number and token.
     */
    private void submitVideoEvaluation() {
        if (TextUtils.isEmpty(answerCustomerId) || TextUtils.isEmpty(askCustomerId)) {
            ToastUtils.showShortToast("评价成功");
            finish();
            return;
        }
        addDisposable(apiService.submitSix(
                askCustomerId, answerCustomerId, rating + "", starTips[rating - 1], sessionNo, sessionToken)
                .retryWhen(new RetryWithDelay(1, 800))
                .subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShortToast("评价成功");
                        finish();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showShortToast(e.getDisplayMessage() + e.getCode());
                        finish();
                    }
                }));
    }
}
