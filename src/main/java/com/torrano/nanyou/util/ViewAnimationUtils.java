/*
 * Static helpers that start property animations on views. They cover alpha fades that switch
 * visibility when the animator starts or ends, a delayed fade-in, and a uniform XY scale played as
 * one AnimatorSet. Each helper builds a fresh ObjectAnimator or AnimatorSet per call and keeps no
 * reference to it, so a caller cannot cancel it through this class. SaturationColorMatrix pairs a
 * ColorMatrix that records its last saturation with a Property, so an ObjectAnimator can read and
 * write that value. A fast-out-slow-in interpolator is loaded once and kept in a static field.
 */
package com.torrano.nanyou.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.os.Build;
import android.util.Property;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static void fadeInWithDelay(final View view, int delay) {
        // The view is hidden first so it does not show at its current alpha during the start
        // delay. The listener makes it visible only when the animator starts, and by then alpha is
        // already 0.
        view.setVisibility(View.INVISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setStartDelay(delay);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * 快速淡入
     *
     * 本方法一般不提供淡出的调用, GONE状态的View调用淡入的话 <br/>
     * 会被转变成VISIBLE, 另外, 若当前有动画正在进行会被中断
     */
    public static void fadeIn(View view) {
        animateAlpha(view, 300, 0f, 1f);
    }

    public static void animateAlpha(View view, int duration, float from, float to) {
        // A GONE view is not drawn, so it is made VISIBLE before fading. This happens even when
        // from equals to and nothing animates.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        view.clearAnimation();
        if (from != to) {
            ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration).start();
        }
    }

    /**
     * 快速淡出
     *
     * 淡出之后, view的visibility会被设置为GONE <br/>
     * 另外, 若当前有动画正在进行会被中断
     */
    public static void fadeOut(View view) {
        // The fade starts from the current alpha, so a half-faded view continues from where it is.
        // If alpha is already 0, no animator runs and the visibility is left unchanged rather than
        // set to GONE.
        animateAlphaAndHide(view, 300, view.getAlpha(), 0f, true);
    }

    public static void animateAlphaAndHide(final View view, int duration, float from, float target, final boolean hide) {
        view.clearAnimation();
        if (from != target) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, target)
                    .setDuration(duration);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // GONE is applied only after the fade ends, so the view keeps its place in the
                    // layout while it fades.
                    if (hide) {
                        view.setVisibility(View.GONE);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * 等比缩放, 只设置XY, 动画开始时会将view设为VISIBLE
     */
    public static void animateScale(final View view, int duration, int delay, float scale) {
        // Both axes start from the view's current scale, so a second call continues from where the
        // view is, for example from 0.5 to 1f.
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), scale);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), scale);

        AnimatorSet animatorSet = new AnimatorSet();

        // The set's duration and interpolator are applied to both child animators.
        animatorSet.setDuration(duration);
        // A delay of zero or below leaves the set's default start delay in place.
        if (delay > 0) {
            animatorSet.setStartDelay(delay);
        }
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        // with() starts scaleY together with scaleX, so the view grows or shrinks uniformly.
        AnimatorSet.Builder builder = animatorSet.play(animX);
        builder.with(animY);
        animatorSet.start();
    }

    /**
     * A {@link ColorMatrix} that remembers its saturation, so it can be animated via {@link #SATURATION}.
     */
    public static class SaturationColorMatrix extends ColorMatrix {

        /**
         * The field starts at 1f, the value for an unchanged image, which matches a fresh
         * ColorMatrix that is the identity.
         */
        private float saturation = 1f;

        private float getSaturation() {
            return saturation;
        }

        // Override setSaturation to capture when it's called
        @Override
        public void setSaturation(float saturation) {
            // The value is stored before delegating because ColorMatrix only turns it into matrix
            // entries and offers no getter; the SATURATION property reads it back from here.
            this.saturation = saturation;
            super.setSaturation(saturation);
        }

        /**
         * This property lets ObjectAnimator animate the saturation, for example from 0f (grey) to
         * 1f. Each step goes through set, which unboxes the Float and calls setSaturation on the
         * matrix. Only the matrix object changes; nothing here applies it to a view or paint.
         */
        public static final Property<SaturationColorMatrix, Float> SATURATION = new TypedFloatProperty(
                "saturation") {

            @Override
            public void setPrimitiveValue(Object object, float value) {
                setSaturation((SaturationColorMatrix) object, value);
            }

            @Override
            public Object get(Object object) {
                return getSaturation((SaturationColorMatrix) object);
            }

            public void setSaturation(SaturationColorMatrix saturationMatrix, float value) {
                saturationMatrix.setSaturation(value);
            }

            public Float getSaturation(SaturationColorMatrix saturationMatrix) {
                return saturationMatrix.getSaturation();
            }
        };

    }

    /**
     * This class bridges the raw Property set(Object, Object) to a float setter. set casts the
     * value to Float, and unboxing passes it on to setPrimitiveValue.
     */
    abstract static class TypedFloatProperty<T> extends Property {

        TypedFloatProperty(String name) {
            super(Float.class, name);
        }

        public abstract void setPrimitiveValue(T object, float value);

        public final void setTypedValue(T object, Float value) {
            setPrimitiveValue(object, value);
        }

        @Override
        public void set(Object object, Object value) {
            setTypedValue((T)object, (Float) value);
        }

    }

    /**
     * Lazily filled by getFastOutSlowInInterpolator and shared by every caller after that.
     */
    private static Interpolator fastOutSlowInInterpolator;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Interpolator getFastOutSlowInInterpolator(Context context) {
        if (fastOutSlowInInterpolator == null) {
            // The interpolator is loaded only once, with the first caller's context; later
            // contexts are ignored. The platform fast_out_slow_in resource needs API 21, hence the
            // TargetApi marker.
            fastOutSlowInInterpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
        }
        return fastOutSlowInInterpolator;
    }
}
