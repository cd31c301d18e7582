/*
 * Adjusts when a pull-to-refresh layout takes over a touch gesture, so horizontal swipes pass
 * through to the children. On a down event it records the start point and clears the
 * horizontal-drag flag. Moves are intercepted only while the list, given through setLayoutManger,
 * shows item 0 first and the gesture is not mostly horizontal beyond the touch slop. Once a
 * gesture counts as horizontal, every later move in it is passed on until up or cancel clears the
 * flag.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The system touch slop scaled for this display, so small jitters are not read as horizontal
     * drags.
     */
    private final int mTouchSlop;

    private float startY;

    private float startX;

    /**
     * Set to true once the current gesture has been judged a horizontal drag; it is reset on down,
     * up and cancel.
     */
    private boolean mIsVpDragger;

    /**
     * May be null, in which case the list counts as scrolled to the top, so only the direction
     * test applies.
     */
    private LinearLayoutManager mlayoutManger;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration;
        configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float endY;
        float endX;
        float distanceX;
        float distanceY;
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                // If the first visible item is not position 0, the list is not at its top, so the
                // refresh layout must not take the move.
                int position = mlayoutManger != null ? mlayoutManger.findFirstVisibleItemPosition() : 0;
                if (position != 0) {
                    return false;
                }
                endY = ev.getY();
                endX = ev.getX();
                distanceX = Math.abs(endX - startX);
                distanceY = Math.abs(endY - startY);

                // For example, with a slop of 8, a move of dx 20 and dy 5 counts as horizontal;
                // the flag latches and the rest of the gesture is left to the children.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                if (mlayoutManger != null && mlayoutManger.findFirstVisibleItemPosition() != 0) {
                    mIsVpDragger = true;
                    return false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
        }
        // Down, up, cancel and any move that passes the checks fall through to the normal refresh
        // interception logic.
        return super.onInterceptTouchEvent(ev);
    }

    public void setLayoutManger(LinearLayoutManager layoutManger) {
        this.mlayoutManger = layoutManger;
    }
}
