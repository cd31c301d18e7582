// Stand-in for FloatWindow: floating overlay windows kept by tag, made with the builder B.
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.yhao.floatwindow.annotation.MoveType;
import com.yhao.floatwindow.annotation.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloatWindow {
    private static final String DEFAULT_TAG = "default_float_window_tag";
    private static final Map<String, Window> windows = new HashMap<>();

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    public static IFloatWindow get(String tag) {
        return windows.get(tag);
    }

    /** Destroys every float window. */
    public static void destroy() {
        for (Window w : new ArrayList<>(windows.values())) w.destroy();
        windows.clear();
    }

    public static class B {
        final Context context;
        View view;
        int width = WindowManager.LayoutParams.WRAP_CONTENT, height = WindowManager.LayoutParams.WRAP_CONTENT;
        int x, y;
        boolean showInFilter = true, desktopShow = true;
        final List<Class<?>> filter = new ArrayList<>();
        int moveType = MoveType.SLIDE;
        long duration = 300;
        TimeInterpolator interpolator;
        String tag = DEFAULT_TAG;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        /** x as a ratio of the screen's width or height. */
        public B setX(int screenType, float ratio) {
            x = (int) (screen(screenType) * ratio);
            return this;
        }

        /** y as a ratio of the screen's width or height. */
        public B setY(int screenType, float ratio) {
            y = (int) (screen(screenType) * ratio);
            return this;
        }

        private int screen(int type) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return type == Screen.WIDTH ? dm.widthPixels : dm.heightPixels;
        }

        /** show=true: shown only in these activities; false: hidden in them. */
        public B setFilter(boolean show, Class<?>... activities) {
            showInFilter = show;
            filter.addAll(Arrays.asList(activities));
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        /** Whether the window stays shown while the app is in the background. */
        public B setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Builds the window and registers it under its tag. */
        public void build() {
            if (windows.containsKey(tag)) return;
            windows.put(tag, new Window(this));
        }
    }

    static class Window implements IFloatWindow, Application.ActivityLifecycleCallbacks {
        private final B builder;
        private final WindowManager wm;
        private final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        private boolean added, wanted, allowed = true;
        private int started;

        Window(B builder) {
            this.builder = builder;
            wm = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
            lp.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            lp.format = PixelFormat.RGBA_8888;
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            lp.gravity = Gravity.START | Gravity.TOP;
            lp.width = builder.width;
            lp.height = builder.height;
            lp.x = builder.x;
            lp.y = builder.y;
            if (builder.moveType != MoveType.FIXED) builder.view.setOnTouchListener(new Mover());
            ((Application) builder.context).registerActivityLifecycleCallbacks(this);
        }

        private void update() {
            boolean visible = wanted && allowed;
            if (visible && !added) {
                wm.addView(builder.view, lp);
                added = true;
            }
            if (added) builder.view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void show() {
            wanted = true;
            update();
        }

        @Override
        public void hide() {
            wanted = false;
            update();
        }

        @Override
        public boolean isShowing() {
            return added && builder.view.getVisibility() == View.VISIBLE;
        }

        @Override
        public View getView() {
            return builder.view;
        }

        void destroy() {
            ((Application) builder.context).unregisterActivityLifecycleCallbacks(this);
            if (added) wm.removeViewImmediate(builder.view);
            added = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            allowed = builder.filter.isEmpty() || builder.filter.contains(activity.getClass()) == builder.showInFilter;
            update();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started <= 0 && !builder.desktopShow) {
                allowed = false;
                update();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        /** Drags the window; SLIDE and BACK settle it at a side or at its start. */
        private class Mover implements View.OnTouchListener {
            private float lastX, lastY;
            private int startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (builder.moveType == MoveType.INACTIVE || !added) return false;
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = e.getRawX();
                        lastY = e.getRawY();
                        startX = lp.x;
                        startY = lp.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lp.x += (int) (e.getRawX() - lastX);
                        lp.y += (int) (e.getRawY() - lastY);
                        lastX = e.getRawX();
                        lastY = e.getRawY();
                        wm.updateViewLayout(builder.view, lp);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (builder.moveType == MoveType.SLIDE) {
                            int w = builder.context.getResources().getDisplayMetrics().widthPixels;
                            settle(lp.x + v.getWidth() / 2 < w / 2 ? 0 : w - v.getWidth(), lp.y);
                        } else if (builder.moveType == MoveType.BACK) {
                            settle(startX, startY);
                        }
                        return lp.x != startX || lp.y != startY;
                }
                return false;
            }

            private void settle(final int toX, final int toY) {
                final int fromX = lp.x, fromY = lp.y;
                ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(builder.duration);
                if (builder.interpolator != null) anim.setInterpolator(builder.interpolator);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator a) {
                        float f = (float) a.getAnimatedValue();
                        lp.x = (int) (fromX + (toX - fromX) * f);
                        lp.y = (int) (fromY + (toY - fromY) * f);
                        if (added) wm.updateViewLayout(builder.view, lp);
                    }
                });
                anim.start();
            }
        }
    }
}
