/*
 * Wraps another pager title view inside an inflated container and adds a dot marker next to it.
 * The four selection and scroll callbacks are passed straight to the wrapped view, so it behaves
 * as if the indicator talked to it directly. Until addPagerTitleView is called, they are ignored.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MarkPagerTitleView extends RelativeLayout implements IPagerTitleView{

    private IPagerTitleView mPagerTitleView;
    private View mRedDot;
    private FrameLayout mFrameLayout;

    public MarkPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MarkPagerTitleView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.mark_pager_title_view, this);
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_page_title_container);
        mRedDot = findViewById(R.id.view_pager_dot);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mPagerTitleView != null) {
            mPagerTitleView.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mPagerTitleView != null) {
            mPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mPagerTitleView != null) {
            mPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mPagerTitleView != null) {
            mPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    /**
     * The reference is stored even if it is not a View, so callbacks still reach it, but only a
     * View is placed in the container. Index 0 puts it beneath children already in the container.
     * Passing null clears the reference.
     */
    public void addPagerTitleView(IPagerTitleView pagerTitleView) {
        mPagerTitleView = pagerTitleView;
        if (mPagerTitleView != null && mPagerTitleView instanceof View) {
            mFrameLayout.addView((View) mPagerTitleView, 0);
        }
    }

    /**
     * Hiding uses INVISIBLE, so the dot keeps its space and the title does not shift. A dot that
     * is GONE is made VISIBLE when showDot is true.
     */
    public void refreshDot(boolean showDot) {
        if (mRedDot.getVisibility() == VISIBLE) {
            if (!showDot) {
                mRedDot.setVisibility(INVISIBLE);
            }
        } else {
            if (showDot) {
                mRedDot.setVisibility(VISIBLE);
            }
        }
    }

}
