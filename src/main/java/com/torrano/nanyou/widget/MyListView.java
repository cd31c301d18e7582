/*
 * A ListView that takes part in nested scrolling so an app bar can collapse along with it. Each
 * nested-scrolling method hands off to one NestedScrollingChildHelper built in the constructor. On
 * versions before Lollipop, it instead looks for an AppBarLayout among its parent's children. It
 * then collapses or expands that bar from a scroll listener that compares the first visible item
 * with the one seen on the previous scroll.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import com.google.android.material.appbar.AppBarLayout;

public class MyListView extends ListView implements NestedScrollingChild {
    /**
     * Built first in the constructor because the overridden setNestedScrollingEnabled below relies
     * on it.
     */
    private final NestedScrollingChildHelper mScrollingChildHelper;
    /**
     * First visible position from the previous onScroll call; it starts at 0.
     */
    private int mPreviousVisibleItem;
    /**
     * Stays null on Lollipop and later; only the older branch fills it.
     */
    AppBarLayout appBarLayout;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollingChildHelper= new NestedScrollingChildHelper(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0 以上直接设置NestedScroll
            setNestedScrollingEnabled(true);
        } else { // 5.0 以下注册滚动监听，根据滚动方向展开或收起AppBarLayout
            ViewGroup parent=(ViewGroup) getParent();
            // If several children are AppBarLayouts, the last one found is kept.
            for(int i=0,len = parent.getChildCount();i < len;i++){ 
                View child = parent.getChildAt(i);
                if(child instanceof AppBarLayout){
                    appBarLayout=(AppBarLayout) child;
                }
            }

            // With no app bar there is nothing to drive, so no scroll listener is registered.
            if (appBarLayout==null)
                return;

            setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // For example, moving the first visible item from 3 to 5 collapses the bar
                    // with animation, and going from 5 back to 3 expands it. Staying on 5 changes
                    // nothing.
                    if (firstVisibleItem > mPreviousVisibleItem){ // 当前第一个可见item大于上一次第一个可见item：ListView 向上滚动了
                        appBarLayout.setExpanded(false,true);
                    }else if(firstVisibleItem < mPreviousVisibleItem){ // 向下滚动
                        appBarLayout.setExpanded(true,true);
                    }

                    //记录当前第一个可见item
                    mPreviousVisibleItem = firstVisibleItem;
                }
            });

        }
    }

    /**
     * Routed to the helper rather than the ListView's own flag, so the helper's state is what
     * startNestedScroll and the dispatch methods check.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
