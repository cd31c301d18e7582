package com.torrano.nanyou.widget.giftanimation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 送礼动画: 飞入, 数字缩放, 上移淡出
 */
public class GiftAnimationUtil {

    /** 横向从 start 飞到 end (translationX) */
    public static ObjectAnimator createFlyFromLtoR(final View target, float start, float end, int duration,
                                                   TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", start, end);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /** 播放 ImageView 里的帧动画 */
    public static void startAnimationDrawable(ImageView target) {
        if (target.getDrawable() instanceof AnimationDrawable) {
            target.setVisibility(View.VISIBLE);
            ((AnimationDrawable) target.getDrawable()).start();
        }
    }

    /** 礼物数字放大再缩回, 重复 repeatCount 次 */
    public static ObjectAnimator scaleGiftNum(final TextView target, int repeatCount) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.2f, 1.0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, alpha, scaleX, scaleY);
        animator.setRepeatCount(repeatCount);
        animator.setDuration(480);
        return animator;
    }

    /** 延迟 startDelay 后纵向从 start 移到 end 并淡出 */
    public static ObjectAnimator createFadeAnimator(final View target, float start, float end, int duration, int startDelay) {
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", start, end);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, translationY, alpha);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /** 依次播放: 飞入, 礼物飞入, 数字缩放, 上移淡出, 复位 */
    public static Animator startAnimation(ObjectAnimator flyIn, ObjectAnimator giftFlyIn, ObjectAnimator scaleNum,
                                          ObjectAnimator fadeOut, ObjectAnimator reset) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(flyIn, giftFlyIn, scaleNum, fadeOut, reset);
        set.start();
        return set;
    }
}
