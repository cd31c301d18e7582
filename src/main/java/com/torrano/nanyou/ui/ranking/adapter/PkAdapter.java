/*
 * Shows PK challenges between two users, either as live matches with a coin bar and countdown
 * (mode 0) or as pending invitations the challenged user can accept. Construction requests the
 * server time once. Its reply sets timeOffset, refreshes each item's remaining time and starts a
 * one-second Timer, which recomputes remaining time from the offset and redraws rows. When a row
 * falls below one second, the timer stops and a PkRefreshEvent is posted so the list can be
 * reloaded; stopCountdown cancels the current timer.
 */
package com.torrano.nanyou.ui.ranking.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.CurrentTime;
import com.torrano.nanyou.module.bean.PkItem;
import com.torrano.nanyou.module.event.PkRefreshEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.ranking.PkBarView;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;


import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PkAdapter extends BaseQuickAdapter<PkItem, BaseViewHolder> {
    /**
     * 0 means live matches with a countdown; any other value renders waiting invitations and never
     * starts the timer.
     */
    private int mode;
    private SkinActivity activity;

    public PkAdapter(SkinActivity activity, @Nullable List<PkItem> data, int mode) {
        super(R.layout.item_pk_view, data);
        this.activity = activity;
        this.mode = mode;
        // The subscription is registered through the activity's addSubscribe, and its reply is
        // what first starts the countdown.
        activity.addSubscribe(activity.dataManager.getCurrentTime()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onTimeSynced((CurrentTime) o);
                    }

                    public void onTimeSynced(CurrentTime time) {
                        // Difference between server and device clocks, e.g. server 1,000,500 and
                        // device 1,000,000 give 500, which each tick adds to local time to
                        // approximate server time.
                        timeOffset = time.currentTimeStamp - System.currentTimeMillis();
                        //pk列表间隔批量时间校准
                        for (PkItem pkItem : getData()) {
                            // Remaining milliseconds until each match expires, measured against
                            // server time.
                            pkItem.currentTime = pkItem.matchExpireTimeStamp - time.currentTimeStamp;
                        }
                        startCountdown();
                    }
                }));
    }

    @Override
    protected void convert(BaseViewHolder helper, PkItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PkItem item) {

        ImageView ivLeft = helper.getView(R.id.iv_photo_left);
        ImageView ivRight = helper.getView(R.id.iv_photo_right);

        // Sex code 1 means male for placeholders; any other code uses the girl image.
        boolean isLeftMale = item.challengeSex == 1, isRightMale = item.beChallengeSex == 1;
        //头像
        GlideImageLoader.loadImageWithPlaceholderRes(activity, ImageUrlHelper.toOssUrl200(item.challengePhoto), isLeftMale ? R.drawable.ic_boy : R.drawable.ic_girl,ivLeft);
        GlideImageLoader.loadImageWithPlaceholderRes(activity, ImageUrlHelper.toOssUrl200(item.beChallengePhoto), isRightMale ? R.drawable.ic_boy : R.drawable.ic_girl,ivRight);
        //信息
        helper.setText(R.id.tv_pk_info, item.message)
                .addOnClickListener(R.id.layout_left_iv_container)
                .addOnClickListener(R.id.layout_right_iv_container);
        PkBarView barView = helper.getView(R.id.pk_bar);
        // Names longer than four characters are cut to four plus "..", e.g. "abcdefg" becomes
        // "abcd..". This writes back into the item, but that result is cut to the same text again,
        // so rebinding is stable.
        if (!TextUtils.isEmpty(item.challengeNickName) && item.challengeNickName.length() > 4) {
            item.challengeNickName =  item.challengeNickName.substring(0, 4) + "..";
        }
        if (!TextUtils.isEmpty(item.beChallengeCustomerNickName) && item.beChallengeCustomerNickName.length() > 4) {
            item.beChallengeCustomerNickName = item.beChallengeCustomerNickName.substring(0, 4) + "..";
        }
        helper.setText(R.id.tv_nick_name_left, item.challengeNickName).setText(R.id.tv_nick_name_right, item.beChallengeCustomerNickName);
        if (mode == 0) {
            barView.setData(item.challengeCoin, item.beChallengeCoin);
            // currentTime is in milliseconds; its whole seconds go to formatCountdown.
            helper.setText(R.id.tv_time, formatCountdown(item.currentTime / 1000));
            // The crown marks the side with more coins; on a tie left is false, so the right crown
            // shows.
            boolean left = item.challengeCoin > item.beChallengeCoin;
            helper.setVisible(R.id.iv_right_first, !left).setVisible(R.id.iv_left_first, left);
        } else {
            barView.setVisibility(View.INVISIBLE);
            // Only the challenged user sees the accept panel and gets a child click on iv_accept;
            // for others it is hidden, which also clears it on recycled rows.
            if (item.beChallengeCustomerId.equals(MsApplication.customerId)) {
                helper.getView(R.id.layout_pk_accept).setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.iv_accept);
            } else {
                helper.getView(R.id.layout_pk_accept).setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_pk_info, "等待应战者接受挑战中....");
            helper.setVisible(R.id.iv_right_first, false).setVisible(R.id.iv_left_first, false);
        }
        TextView leftNickName = helper.getView(R.id.tv_nick_name_left);
        TextView rightNickName = helper.getView(R.id.tv_nick_name_right);
        if(item.challengeVipCustomerRes != null && "1".equals(item.challengeVipCustomerRes.vipStatus)) {
            VipUtils.showVipIcon(activity, leftNickName, item.challengeVipCustomerRes.vipGrade);
        } else {
            VipUtils.resetVipTextColor(activity, leftNickName, R.color.white);
        }
        if(item.beChallengeVipCustomerRes != null && "1".equals(item.beChallengeVipCustomerRes.vipStatus)) {
            VipUtils.showVipIcon(activity, rightNickName, item.beChallengeVipCustomerRes.vipGrade);
        } else {
            VipUtils.resetVipTextColor(activity, rightNickName, R.color.white);
        }
    }

    /**
     * Splits seconds into a first field of whole sixties and a second field of the remainder minus
     * one, borrowing from the first when that goes negative. For example, 125 gives 2 and 4, so
     * "02:04", while 120 gives 2 and -1, which becomes "01:59". Values below 10 are zero-padded.
     */
    private String formatCountdown(long timeSecond) {
        int hour = (int) (timeSecond / 60);
        int minute = (int) (timeSecond % 60) - 1;
        if (minute < 0) {
            minute = 59;
            hour = hour - 1;
        }
        // 格式化
        String hourStr = (hour < 10 ? "0" + hour : "" + hour);
        String minuteStr = (minute < 10 ? "0" + minute : "" + minute);
        return hourStr + ":" + minuteStr;
    }

    private long timeOffset = 0;

    /**
     * The initial instance schedules nothing; startCountdown cancels and replaces it.
     */
    Timer timer = new Timer();

    /**
     * Only mode 0 counts down; any previous timer is cancelled first, so this path keeps one
     * schedule at a time.
     */
    public void startCountdown() {
        if (mode == 0) {
            stopCountdown();
            timer = new Timer();
            // Runs at once and then every 1000 ms on the Timer's own thread, so the work is posted
            // to the UI thread, where adapter data and notifications are touched.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            long currentTime = timeOffset + System.currentTimeMillis();
                            List<PkItem> items = getData();
                            for (int i = 0; i < items.size(); i++) {
                                PkItem item = items.get(i);
                                item.currentTime = item.matchExpireTimeStamp - currentTime;
                                // A row with at least a second left is redrawn. The first one
                                // under a second posts a refresh request, cancels the timer and
                                // stops the loop, so later rows keep their last value until new
                                // data arrives.
                                if (item.currentTime >= 1000) {
                                    notifyItemChanged(i);
                                } else {
                                    RxBus.getInstance().post(new PkRefreshEvent());
                                    timer.cancel();
                                    break;
                                }
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    /**
     * Cancelling leaves the field set; a cancelled java.util.Timer cannot be scheduled again,
     * which is why startCountdown creates a new one.
     */
    public void stopCountdown() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
