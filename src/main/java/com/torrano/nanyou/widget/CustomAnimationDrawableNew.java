package com.torrano.nanyou.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * 复制一个帧动画, 播完最后一帧时回调 onAnimationFinish
 */
public abstract class CustomAnimationDrawableNew extends AnimationDrawable {
    private final Handler finishHandler = new Handler(Looper.getMainLooper());

    public CustomAnimationDrawableNew(AnimationDrawable aniDrawable) {
        for (int i = 0; i < aniDrawable.getNumberOfFrames(); i++) {
            addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
        }
        setOneShot(aniDrawable.isOneShot());
    }

    @Override
    public void start() {
        super.start();
        finishHandler.removeCallbacksAndMessages(null);
        finishHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAnimationFinish();
            }
        }, totalDuration());
    }

    @Override
    public void stop() {
        finishHandler.removeCallbacksAndMessages(null);
        super.stop();
    }

    private int totalDuration() {
        int duration = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            duration += getDuration(i);
        }
        return duration;
    }

    public abstract void onAnimationFinish();
}
