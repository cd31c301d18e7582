package com.torrano.nanyou.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Circular reveal in and out from the view's top right corner.
 */
public class ViewAnimUtils {

    private static final int DURATION = 300;

    public interface AnimEndListener {
        void onAnimEnd();
    }

    public static void slideIn(View view) {
        view.setVisibility(View.VISIBLE);
        Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getWidth(), 0, 0, (float) Math.hypot(view.getWidth(), view.getHeight()));
        anim.setDuration(DURATION).start();
    }

    public static void slideOut(final View view, final AnimEndListener listener) {
        Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getWidth(), 0, (float) Math.hypot(view.getWidth(), view.getHeight()), 0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                if (listener != null) listener.onAnimEnd();
            }
        });
        anim.setDuration(DURATION).start();
    }
}
