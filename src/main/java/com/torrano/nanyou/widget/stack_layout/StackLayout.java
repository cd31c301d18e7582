package com.torrano.nanyou.widget.stack_layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrano.nanyou.widget.stack_layout.transformer.StackPageTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 叠放的卡片, 左右滑走顶层卡片: 向左为不喜欢, 向右为喜欢
 */
public class StackLayout extends FrameLayout {
    private static final int VISIBLE_COUNT = 3;
    private Adapter adapter;
    private final List<StackPageTransformer> transformers = new ArrayList<>();
    private OnSwipeListener onSwipeListener;
    private int current;
    private View topView;
    private float downX, downY, dragX;
    private boolean dragging;
    private boolean animating;
    private final int touchSlop;

    public interface OnSwipeListener {
        void onSwiped(View swipedView, int swipedItemPos, boolean isSwipeLeft, int itemLeft);
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter {
        private StackLayout stackLayout;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            if (stackLayout != null) {
                stackLayout.rebuild();
            }
        }
    }

    public StackLayout(Context context) {
        this(context, null);
    }

    public StackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.stackLayout = this;
        current = 0;
        rebuild();
    }

    public void addPageTransformer(StackPageTransformer... pageTransformers) {
        transformers.addAll(Arrays.asList(pageTransformers));
        applyTransform(0);
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    public void swipeLike() {
        swipeOut(false, 0);
    }

    public void swipeUnlike() {
        swipeOut(true, 0);
    }

    private void rebuild() {
        removeAllViews();
        topView = null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        current = Math.min(current, count);
        for (int pos = Math.min(current + VISIBLE_COUNT, count) - 1; pos >= current; pos--) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(pos));
            adapter.onBindViewHolder(holder, pos);
            View view = holder.itemView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            addView(view, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            topView = view;
        }
        applyTransform(0);
    }

    /** progress 为顶层卡片滑走的进度, 0..1 */
    private void applyTransform(float progress) {
        boolean left = dragX < 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float position = getChildCount() - 1 - i - progress;
            for (StackPageTransformer transformer : transformers) {
                transformer.transformPage(child, position, left);
            }
        }
    }

    private float progress() {
        return Math.min(Math.abs(dragX) / (getWidth() / 2f), 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (topView == null || animating) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topView == null || animating) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragX = ev.getX() - downX;
                topView.setTranslationX(dragX);
                topView.setTranslationY((ev.getY() - downY) * 0.3f);
                applyTransform(progress());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (Math.abs(dragX) > getWidth() / 4f) {
                    swipeOut(dragX < 0, dragX);
                } else {
                    animateTo(dragX, 0, null);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void swipeOut(final boolean isSwipeLeft, float from) {
        if (topView == null || animating) {
            return;
        }
        final View swiped = topView;
        final int position = current;
        animateTo(from == 0 ? (isSwipeLeft ? -1 : 1) : from, (isSwipeLeft ? -1.5f : 1.5f) * getWidth(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                current++;
                dragX = 0;
                rebuild();
                if (onSwipeListener != null) {
                    onSwipeListener.onSwiped(swiped, position, isSwipeLeft, adapter.getItemCount() - current);
                }
            }
        });
    }

    private void animateTo(float from, float to, final AnimatorListenerAdapter endListener) {
        animating = true;
        final View view = topView;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dragX = (Float) animation.getAnimatedValue();
                view.setTranslationX(dragX);
                applyTransform(progress());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (endListener == null) {
                    view.setTranslationY(0);
                    dragX = 0;
                    applyTransform(0);
                } else {
                    endListener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }
}
