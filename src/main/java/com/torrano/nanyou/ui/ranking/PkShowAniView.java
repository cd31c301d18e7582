/*
 * Plays a list of PK challenge items as chained animations, skipping each item whose current stage
 * is already recorded in MsLivePrefs. setData stores the list and the durations, and starts from
 * the first item unless a chain is already running. playChallenge picks the path from
 * challengeStatus: 1 and 3 fade the round container in and then bounce the status layer, while 2
 * fades in with the coin bar and a message. Both uncancelled paths end in playNext, which hides
 * the view, records the item and moves on; a status-3 item plays three times before it is
 * recorded. currentChallenge is the cursor all these methods share.
 */
package com.torrano.nanyou.ui.ranking;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ChallengeIndexBean;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.RoundAngleFrameLayout;

import java.util.List;

/**
 * pk动画
 */
public class PkShowAniView extends RelativeLayout {


    public static final String TAG = "PkShowAniView";

    @BindView(R.id.iv_photo_left)
    ImageView mIvPhotoLeft;
    @BindView(R.id.layout_left_iv_container)
    RoundAngleFrameLayout mLayoutLeftIvContainer;
    @BindView(R.id.tv_nick_name_left)
    TextView mTvNickNameLeft;
    @BindView(R.id.layout_nickname_left)
    LinearLayout mLayoutNicknameLeft;
    @BindView(R.id.iv_pk_vs)
    ImageView mIvPkVs;
    /**
     * Faded from alpha 0 to 1 by both the start path and the accept path.
     */
    @BindView(R.id.layout_container_round)
    RelativeLayout mRlRound;
    @BindView(R.id.iv_photo_right)
    ImageView mIvPhotoRight;
    @BindView(R.id.layout_right_iv_container)
    RoundAngleFrameLayout mLayoutRightIvContainer;
    @BindView(R.id.tv_nick_name_right)
    TextView mTvNickNameRight;
    @BindView(R.id.layout_nickname_right)
    LinearLayout mLayoutNicknameRight;
    @BindView(R.id.iv_challenge)
    ImageView mIvChallenge;
    @BindView(R.id.tv_nickname_challenge)
    TextView mTvNicknameChallenge;
    @BindView(R.id.layout_nickname)
    LinearLayout mLayoutNickname;
    @BindView(R.id.tv_challeng)
    TextView mTvChallenge;
    /**
     * Hidden when either path begins. Only playScaleAnimation shows it, shrinking it from 4x to 1x
     * with a bounce.
     */
    @BindView(R.id.layout_status)
    FrameLayout mLayoutStatus;
    @BindView(R.id.layout_container)
    FrameLayout mLayoutContainer;

    /**
     * Shown only on the accept path, where its own setData makes it visible; the start path hides
     * it.
     */
    @BindView(R.id.pk_bar)
    PkBarView mPkBar;
    @BindView(R.id.tv_pk_info)
    TextView mTvPkInfo;
    @BindView(R.id.iv_left_first)
    ImageView mIvLeftFirst;
    @BindView(R.id.iv_right_first)
    ImageView mIvRightFirst;
    /**
     * Badge for the left side, which bindPlayers fills with the challenger; the right badge
     * belongs to the challenged player.
     */
    @BindView(R.id.iv_left_status)
    ImageView mIvLeftStatus;
    @BindView(R.id.iv_right_status)
    ImageView mIvRightStatus;


    private Context context;
    /**
     * Replaced on every setData call, even while a chain is playing. playChallenge and playNext
     * find the next item by the position of currentChallenge in this list.
     */
    private List<ChallengeIndexBean.ChallengeIndexListBean> challengeList;
    /**
     * Null until playChallenge first assigns it. The play, bind and mark methods all dereference
     * it before any null check.
     */
    private ChallengeIndexBean.ChallengeIndexListBean currentChallenge;
    //2500
    private long fadeDuration = 2500;

    /**
     * In milliseconds, like fadeDuration. Both stay at 2500 until setData replaces them with the
     * seconds it receives times 1000.
     */
    private long bounceDuration = 2500;

    /**
     * Each set is rebuilt on every play, so isAnimating and cancelAnimations see only the latest
     * set of each kind.
     */
    private AnimatorSet startAnimSet;
    private AnimatorSet scaleAnimSet;
    private AnimatorSet acceptAnimSet;

    public PkShowAniView(Context context) {
        super(context);
        init(context);
    }

    public PkShowAniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PkShowAniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view, so the annotated fields are bound to
        // the children it just inflated.
        ButterKnife.bind(this, inflater.inflate(R.layout.rank_pk_view, this, true));

        initViews();
    }

    @OnClick({ R.id.layout_container_round, R.id.layout_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * @param fadeDuration  第一个动画持续时间
     * @param bounceDuration 第二个动画持续时间
     */
    public void setData(List<ChallengeIndexBean.ChallengeIndexListBean> challengeList, double fadeDuration,double bounceDuration) {
        // A later call does not restart a running chain. The chain keeps playing and, in playNext,
        // looks up its next item in this new list.
        this.challengeList = challengeList;

        // The font is read from the asset on every call and applied to both challenge text views.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"pk_font.ttf");
        mTvNicknameChallenge.setTypeface(typeface);
        mTvChallenge.setTypeface(typeface);
        //设置动画时间,因为收到的是秒
        this.fadeDuration= (long) (fadeDuration*1000);
        this.bounceDuration= (long) (bounceDuration*1000);


        //使用第一个pk开始播放
        if (challengeList.size()>0){
            ChallengeIndexBean.ChallengeIndexListBean challengeIndexListBean = challengeList.get(0);

            if (!isAnimating()) {
                playChallenge(challengeIndexListBean);
            }
        }


    }

    //开始播放动画
    private void playChallenge(ChallengeIndexBean.ChallengeIndexListBean challengeIndexListBean) {
        // The key is "pk_" + challengeId + challengeStatus; e.g. id 57 at status 3 gives "pk_573".
        // Each stage of a challenge is therefore tracked on its own, and markPlayed writes the
        // same key.
        String state = "pk_" + challengeIndexListBean.challengeId + challengeIndexListBean.challengeStatus;
        boolean loadEnd = MsLivePrefs.getInstance(context).getBooleanWithDefault(state, false);
        DebugLog.logTagged(TAG, "startAni: " + "pk_" + challengeIndexListBean.challengeId + challengeIndexListBean.challengeStatus + loadEnd);
        if (!loadEnd) {  //没有播放过


            currentChallenge=challengeIndexListBean;

            // A status other than 1, 2 or 3 starts no animation, so no listener fires and the
            // chain stops here.
            switch (currentChallenge.challengeStatus) {
                case 1: //发起挑战
                case 3: //挑战结束
                    playStartAnimation();
                    break;
                case 2://接受挑战
                    DebugLog.logTagged(TAG, "接受挑战");
                    playAcceptAnimation();
                    break;
            }
        } else { //已经播放过
            //查看下一个有么有数据了，有的话取出来播放，没有就算了
            int i = challengeList.indexOf(currentChallenge);
            // The position is that of currentChallenge, not of the argument. When the cursor is
            // null or not in the list, indexOf gives -1 and ++i lands on index 0, so the first
            // item is examined next. Each recorded item costs one recursive call, and reaching the
            // last one ends the chain without showing anything.
            if (i < challengeList.size()-1) {
                currentChallenge=challengeList.get(++i);
                playChallenge(currentChallenge);
            }

        }
    }

    private void setTvColor(TextView tv) {
        TextPaint paint = tv.getPaint();//获取画笔
        paint.setStrokeWidth(3);//设置描边宽度
        paint.setStyle(Paint.Style.STROKE);//描边
        tv.setTextColor(Color.parseColor("#ff9834"));//设置描边颜色
    }

    //发起挑战
    //挑战结束
    public void playStartAnimation() {
        //显示自己
        setVisibility(View.VISIBLE);

        // bindPlayers and the branches below read currentChallenge, so this public method needs
        // playChallenge to have set it first.
        bindPlayers();

        //隐藏vs
        mIvPkVs.setVisibility(GONE);
        //隐藏内容
        mLayoutStatus.setVisibility(GONE);
        //隐藏文字
        mTvPkInfo.setVisibility(GONE);
        //点点币
        mPkBar.setVisibility(GONE);
        //隐藏王和胜利者
        mIvLeftFirst.setVisibility(GONE);
        mIvRightFirst.setVisibility(GONE);

        startAnimSet = new AnimatorSet();
        ObjectAnimator start = ObjectAnimator.ofFloat(mRlRound, "alpha", 0, 1);
        startAnimSet.setDuration(fadeDuration);
        startAnimSet.setInterpolator(new DecelerateInterpolator());
        startAnimSet.play(start);
        //开始后要显示下面的内容，隐藏vs文字
        mLayoutNickname.setVisibility(GONE);
        if (currentChallenge.challengeStatus == 1) {  //发起挑战
            mIvLeftStatus.setVisibility(GONE);
            mIvRightStatus.setVisibility(GONE);
        }else {
            // The left side is the challenger. A winner id equal to challengeCustomerId gives the
            // left side the success badge, and a loser id equal to it gives the success badge to
            // the right side instead. If neither id matches, both badges keep whatever image they
            // last had.
            if (!TextUtils.isEmpty(currentChallenge.winCustomerId)&&currentChallenge.winCustomerId.equals(currentChallenge.challengeCustomerId)){
                mIvLeftStatus.setImageResource(R.drawable.ic_pk_success);
                mIvRightStatus.setImageResource(R.drawable.ic_pk_failed);
            }
            if (!TextUtils.isEmpty(currentChallenge.lostCustomerId)&&currentChallenge.lostCustomerId.equals(currentChallenge.challengeCustomerId)){
                mIvLeftStatus.setImageResource(R.drawable.ic_pk_failed);
                mIvRightStatus.setImageResource(R.drawable.ic_pk_success);
            }
            mIvLeftStatus.setVisibility(VISIBLE);
            mIvRightStatus.setVisibility(VISIBLE);
        }

        startAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Each play builds a new listener and so a new flag, which means a cancel never blocks
            // the next play.
            private boolean canceled;

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also reached on cancel, since Animator.cancel() calls onAnimationEnd. A
                // cancelled start set stops here and does not run the scale step.
                if (canceled) {
                    return;
                }
                playScaleAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        startAnimSet.start();

    }

    /**
     * The left side is always the challenger and the right side the challenged player. The name
     * views are set before the truncation below, which rewrites the bean's name fields in place.
     */
    private void bindPlayers() {
        mTvNickNameLeft.setText(currentChallenge.challengeNickName);
        mTvNickNameRight.setText(currentChallenge.beChallengeNickName);

        // Sex 1 picks the boy placeholder; any other value picks the girl one.
        boolean isLeftBoy = currentChallenge.challengeSex == 1;
        boolean isRightBoy = currentChallenge.beChallengeSex == 1;
        GlideImageLoader.loadCircleWithPlaceholder(context, ImageUrlHelper.toOssUrl200(currentChallenge.challengePhoto), isLeftBoy ? R.drawable.ic_boy : R.drawable.ic_girl, mIvPhotoLeft);
        GlideImageLoader.loadCircleWithPlaceholder(context, ImageUrlHelper.toOssUrl200(currentChallenge.beChallengePhoto), isRightBoy ? R.drawable.ic_boy : R.drawable.ic_girl, mIvPhotoRight);

        //截取昵称
        if (!TextUtils.isEmpty(currentChallenge.challengeNickName)&& currentChallenge.challengeNickName.length()>4){
            // Names longer than 4 characters keep their first 3 plus "..", e.g. "abcdefg" becomes
            // "abc.."; a 4-character name is left alone. The cut result is 5 characters long and
            // cuts to itself, so a later bind of the same bean shows the short form but never
            // shortens it again.
            currentChallenge.challengeNickName=currentChallenge.challengeNickName.substring(0,3)+"..";
        }
        if (!TextUtils.isEmpty(currentChallenge.beChallengeNickName)&& currentChallenge.beChallengeNickName.length()>4){
            currentChallenge.beChallengeNickName=currentChallenge.beChallengeNickName.substring(0,3)+"..";
        }
        //Vip
        if (currentChallenge.challengeVipCustomerRes != null && "1".equals(currentChallenge.challengeVipCustomerRes.vipStatus)) {
            // Only vipStatus "1" shows the grade icon; a null VIP record or any other status
            // resets the name colour to white.
            VipUtils.showVipIcon(context, mTvNickNameLeft, currentChallenge.challengeVipCustomerRes.vipGrade);
        } else {
            VipUtils.resetVipTextColor(context, mTvNickNameLeft, R.color.white);
        }
        //Vip
        if (currentChallenge.beChallengeVipCustomerRes != null && "1".equals(currentChallenge.beChallengeVipCustomerRes.vipStatus)) {
            VipUtils.showVipIcon(context, mTvNickNameRight, currentChallenge.beChallengeVipCustomerRes.vipGrade);
        } else {
            VipUtils.resetVipTextColor(context, mTvNickNameRight, R.color.white);
        }
    }

    /**
     * Counts scale runs of items whose status is not 1. playNext replays a status-3 item until
     * this count reaches 3, so runs 1 and 2 replay and run 3 records the item. The count rises
     * when a run starts, so a run cut short by cancel still counts.
     */
    private int mTemp = 0;

    /**
     * Second step of the start path. The status layer drops from 4x to 1x with a bounce over
     * bounceDuration, and the start callback sets the icon and badges for the item's status.
     */
    private void playScaleAnimation() {
        mLayoutStatus.setVisibility(VISIBLE);
        mIvChallenge.setVisibility(VISIBLE);

        scaleAnimSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLayoutStatus, "scaleX", 4, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLayoutStatus, "scaleY", 4, 1);
        scaleAnimSet.setDuration(bounceDuration);
        scaleAnimSet.setInterpolator(new BounceInterpolator());
        //  with,这样播放不是按顺序而是一起播放
        scaleAnimSet.play(scaleX).with(scaleY);

        scaleAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                DebugLog.logTagged(TAG, "startAniOfStart1 onAnimationStart ");

                //改变字体显示
                if (currentChallenge.challengeStatus == 1) { //发起挑战
                    DebugLog.logTagged(TAG, "发起挑战");
                    // INVISIBLE, not GONE, keeps the badges' space in the layout while they are
                    // hidden.
                    mLayoutNickname.setVisibility(VISIBLE);
                    mIvLeftStatus.setVisibility(INVISIBLE);
                    mIvRightStatus.setVisibility(INVISIBLE);
                    // 显示发起挑战的人的昵称
                    mTvNicknameChallenge.setText(currentChallenge.challengeNickName);
                    // 设置发起挑战的图标,防止第二次出不来
                    mTvNicknameChallenge.setVisibility(View.VISIBLE);
                    mIvChallenge.setImageResource(R.drawable.ic_do_challenge_status);
                } else { //挑战结束
                    mTemp++;
                    DebugLog.logTagged(TAG, "挑战结束,temp = " + mTemp);
                    mLayoutNickname.setVisibility(INVISIBLE);
                    mIvChallenge.setImageResource(R.drawable.ic_pk_end);
                    mIvLeftStatus.setVisibility(VISIBLE);
                    mIvRightStatus.setVisibility(VISIBLE);
                    // 根据胜负字段去什么图片
                    if (currentChallenge != null) {
                        if (!TextUtils.isEmpty(currentChallenge.winCustomerId)&&currentChallenge.winCustomerId.equals(currentChallenge.challengeCustomerId)){
                            mIvLeftStatus.setImageResource(R.drawable.ic_pk_success);
                            mIvRightStatus.setImageResource(R.drawable.ic_pk_failed);
                        }
                        if (!TextUtils.isEmpty(currentChallenge.lostCustomerId)&&currentChallenge.lostCustomerId.equals(currentChallenge.challengeCustomerId)){
                            mIvLeftStatus.setImageResource(R.drawable.ic_pk_failed);
                            mIvRightStatus.setImageResource(R.drawable.ic_pk_success);
                        }
                    }
                }
            }

            private boolean canceled;

            @Override
            public void onAnimationEnd(Animator animation) {
                DebugLog.logTagged(TAG, "onAnimationEnd 开始或者结束动画");
               // Also runs on cancel; a cancelled set stops here without marking the item.
               if (canceled) {
                   return;
               }
               playNext();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scaleAnimSet.start();
    }

    //接受挑战
    private void playAcceptAnimation() {
        //显示自己
        setVisibility(View.VISIBLE);
        bindPlayers();

        //显示vs
        mIvPkVs.setVisibility(VISIBLE);
        //隐藏内容
        mLayoutStatus.setVisibility(GONE);
        //对号按钮
        mIvLeftStatus.setVisibility(GONE);
        mIvRightStatus.setVisibility(GONE);
        //显示文字
        SpannableStringBuilder mlifeSSB = new SpanUtils().append(currentChallenge.beChallengeNickName)
                .setForegroundColor(context.getResources().getColor(R.color.main_red)).append("接受")
                .setForegroundColor(context.getResources().getColor(R.color.pk_yellow)).append(currentChallenge.challengeNickName)
                .setForegroundColor(context.getResources().getColor(R.color.main_red)).append("的挑战")
                .setForegroundColor(context.getResources().getColor(R.color.pk_yellow)).create();
        // The message names the challenged player first and the challenger second, using the names
        // bindPlayers has already shortened.
        mTvPkInfo.setText(mlifeSSB);
        mTvPkInfo.setVisibility(VISIBLE);
        //点点币
        mPkBar.setData(currentChallenge.challengeCoin, currentChallenge.beChallengeCoin);

        // The crown goes to the left only on a strict lead; a tie, e.g. 30 against 30, crowns the
        // right side.
        if (currentChallenge.challengeCoin > currentChallenge.beChallengeCoin) {
            mIvLeftFirst.setVisibility(VISIBLE);
            mIvRightFirst.setVisibility(GONE);
        } else {
            mIvLeftFirst.setVisibility(GONE);
            mIvRightFirst.setVisibility(VISIBLE);
        }


        // This path has no scale step. A status-2 item ends after this single fade, goes straight
        // to playNext and so plays only once.
        acceptAnimSet = new AnimatorSet();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mRlRound, "alpha", 0, 1);
        acceptAnimSet.setDuration(fadeDuration);
        acceptAnimSet.setInterpolator(new DecelerateInterpolator());
        acceptAnimSet.play(fadeIn);
        acceptAnimSet.addListener(new Animator.AnimatorListener() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                // The icon keeps whatever image was last set on it, since this path sets none.
                mIvChallenge.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                DebugLog.logTagged(TAG, "接受挑战 onAnimationEnd: ");
               if (canceled) {
                   return;
               }
               playNext();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        acceptAnimSet.start();
    }

    /**
     * 开始下一个动画（不一定有）
     */
    private void playNext() {
        // The view is hidden between items. The next play makes it visible again, and it stays
        // hidden when nothing follows.
        setVisibility(GONE);
        //动画播放完之后再进行下一个
        int i = challengeList.indexOf(currentChallenge);
        // A status-3 item is not yet recorded while mTemp < 3, so playChallenge finds its key
        // unset and plays it again instead of skipping it.
        if (currentChallenge.challengeStatus == 3) {
            DebugLog.logTagged(TAG, "nextAni: 结束动画");
            DebugLog.logTagged(TAG, "mTemp = " + mTemp);
            if (mTemp < 3) {
                DebugLog.logTagged(TAG, "小于3次,继续播放");
                playChallenge(currentChallenge);
            } else {
                mTemp = 0;
                DebugLog.logTagged(TAG, "结束动画播完");
                //标记播完了
                markPlayed();
                //判断有没有下一个动画,显示下一个
                if (i < challengeList.size() - 1) {
                    // i was read before the branch, so this steps on from the item that was just
                    // recorded.
                    currentChallenge=challengeList.get(++i);
                    playChallenge(currentChallenge);
                }
            }
        } else {
            // Status 1 and 2 items play once. Clearing mTemp lets a later status-3 item count from
            // zero.
            mTemp = 0;
            //标记播完了
            markPlayed();
            //判断有没有下一个动画,显示下一个
            if (i < challengeList.size() - 1) {
                currentChallenge=challengeList.get(++i);
                playChallenge(currentChallenge);
            }
        }
    }

    /**
     * Writes true under the key playChallenge checks, so this stage of this challenge is skipped
     * on later passes.
     */
    private void markPlayed() {
        MsLivePrefs.getInstance(context).putBoolean("pk_" + currentChallenge.challengeId + currentChallenge.challengeStatus,true);
        DebugLog.logTagged(TAG, "loadEnd: pk_" + currentChallenge.challengeId + currentChallenge.challengeStatus);
    }

    /**
     * 取消动画
     */
    public void cancelAnimations() {
        // cancel() also calls onAnimationEnd, but each listener skips its next step after a
        // cancel, so no further set starts and the item is not marked played.
        if (startAnimSet != null && startAnimSet.isRunning()) {
            // Only running sets are cancelled and visibility is left alone, so the view stays on
            // screen until resume or the next play.
            startAnimSet.cancel();
        }
        if (scaleAnimSet != null && scaleAnimSet.isRunning()) {
            scaleAnimSet.cancel();
        }
        if (acceptAnimSet != null && acceptAnimSet.isRunning()) {
            acceptAnimSet.cancel();
        }
    }

    /**
     * 恢复动画: replays the item that cancelAnimations cut short, or goes on with the next one.
     */
    public void resumeAnimations() {
        // A cut item is still unrecorded, so playChallenge replays it from its first set, and a
        // status-3 item keeps its mTemp count. If the cursor's item is already recorded and is
        // last in the list, nothing plays.
        if (currentChallenge != null && !isAnimating()) {
            playChallenge(currentChallenge);
        }
    }

    /**
     * True while any of the three latest sets is running; setData and resumeAnimations use it to
     * avoid starting a second chain.
     */
    public boolean isAnimating() {
        return startAnimSet != null && startAnimSet.isRunning()
                || scaleAnimSet != null && scaleAnimSet.isRunning()
                || acceptAnimSet != null && acceptAnimSet.isRunning();
    }

    private void initViews() {
    }


}
