/*
 * Slides the child view off its bottom edge when the user keeps scrolling with positive dy, and
 * slides it back as soon as scrolling turns negative. onStartNestedScroll accepts only vertical
 * nested scrolls, so only those reach onNestedPreScroll. There each dy is added to
 * directionChange, which is reset and the running animation cancelled whenever the sign flips; the
 * sum then decides between hide and show.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class BehaviorForCoordinatorScroll extends CoordinatorLayout.Behavior<View> {

    /**
     * Sum of dy since the last direction reversal; for example, with a 56 px tall child, steps of
     * 20, 20 and 20 give 60, which passes the height and hides it.
     */
    private int directionChange = 0;

    public BehaviorForCoordinatorScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {

        //在改变方向的情况下，取消正在进行的动画
        // dy < 0 scroll up
        if ((dy > 0 && directionChange < 0 || (dy < 0 && directionChange > 0))) {
            child.animate().cancel();
            //从0开始算，方向就方便判断了。
            directionChange = 0;
        }
        //每次滑动都累加一下dy
        directionChange += dy;

        // Every further event past the threshold calls hide again, restarting an animation toward
        // the same target.
        if (directionChange > child.getHeight()) {
            hide(child);
        }
        // Right after a reversal, a single negative step such as -3 makes the sum negative and
        // shows the child at once.
        if (directionChange < 0) {
            show(child);
        }
    }


    //显示底部导航控件。
    private void show(View view) {
        // translationY(0) returns the view to its laid-out position, using the same 200 ms as
        // hide.
        view.animate().translationY(0).setInterpolator(new FastOutSlowInInterpolator()).setDuration(200).start();
    }

    private void hide(View view) {
        view.animate()
                //当View的layout()调用的时候，top，left，right，bottom才会发生变化，获取top只能是layout之后，距离父布局顶部的距离
                //加上Height其实就是bottom的值
                .translationY(view.getHeight() + view.getTop())
                //View进入动画时使用的插入器，
                .setInterpolator(new FastOutSlowInInterpolator())
                //动画时间
                .setDuration(200)
                //启动动画
                .start();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        //什么情况下执行这个Behavior的onNestedPreScroll方法。
        //ViewCompat.SCROLL_AXIS_VERTICAL，只处理垂直方向下的滑动事件
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }
}
