package com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.torrano.nanyou.widget.magicindicator.abs.IPagerNavigator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可横向滚动的标题栏加指示器
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private float mScrollPivotX = 0.5f;
    private boolean mSkimOver;
    private boolean mAttached;
    private int mSelectedIndex;
    private int mLastIndex;
    private int mScrollState;
    private float[] mSelectedness = new float[0];

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            init();
        }
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    private void init() {
        removeAllViews();
        Context context = getContext();
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        FrameLayout content = new FrameLayout(context);
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new FrameLayout(context);
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = null;
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        mSelectedness = new float[count];
        mSelectedIndex = mLastIndex = 0;
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(context, i);
            if (titleView instanceof View) {
                mTitleContainer.addView((View) titleView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        if (mAdapter != null) {
            mIndicator = mAdapter.getIndicator(context);
            if (mIndicator instanceof View) {
                mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (count > 0) {
            dispatchSelected(0);
            setSelectedness(0, 1, true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator != null && mTitleContainer != null) {
            List<View> titles = new ArrayList<>();
            for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
                titles.add(mTitleContainer.getChildAt(i));
            }
            mIndicator.onPositionDataProvide(titles);
            mIndicator.onPageScrolled(mSelectedIndex, 0, 0);
        }
        if (changed) {
            scrollToTitle(mSelectedIndex, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mSelectedness.length == 0) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        boolean leftToRight = position >= mLastIndex;
        for (int i = 0; i < mSelectedness.length; i++) {
            float s = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            if (!mSkimOver && mScrollState != ViewPager.SCROLL_STATE_DRAGGING
                    && i != mLastIndex && i != mSelectedIndex) {
                s = 0;
            }
            setSelectedness(i, s, leftToRight);
        }
        if (positionOffset == 0) {
            mLastIndex = position;
        }
    }

    private void setSelectedness(int index, float s, boolean leftToRight) {
        if (mSelectedness[index] == s) {
            return;
        }
        View child = mTitleContainer.getChildAt(index);
        if (child instanceof IPagerTitleView) {
            IPagerTitleView titleView = (IPagerTitleView) child;
            if (s > mSelectedness[index]) {
                titleView.onEnter(index, mSelectedness.length, s, leftToRight);
            } else {
                titleView.onLeave(index, mSelectedness.length, 1 - s, leftToRight);
            }
        }
        mSelectedness[index] = s;
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null || position < 0 || position >= mSelectedness.length) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        mLastIndex = mSelectedIndex;
        mSelectedIndex = position;
        dispatchSelected(position);
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            for (int i = 0; i < mSelectedness.length; i++) {
                setSelectedness(i, i == position ? 1 : 0, position >= mLastIndex);
            }
            mLastIndex = position;
        }
        scrollToTitle(position, true);
    }

    private void dispatchSelected(int position) {
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View child = mTitleContainer.getChildAt(i);
            if (child instanceof IPagerTitleView) {
                if (i == position) {
                    ((IPagerTitleView) child).onSelected(i, mSelectedness.length);
                } else {
                    ((IPagerTitleView) child).onDeselected(i, mSelectedness.length);
                }
            }
        }
    }

    private void scrollToTitle(int position, boolean smooth) {
        if (mScrollView == null || position >= mTitleContainer.getChildCount()) {
            return;
        }
        View child = mTitleContainer.getChildAt(position);
        int x = (int) (child.getLeft() + child.getWidth() / 2f - mScrollView.getWidth() * mScrollPivotX);
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
