/*
 * Title view for a pager indicator that scales the title between mMinScale and full size as its
 * page is entered or left. It adds this on top of the colour change done by the parent class. Each
 * callback first runs the parent's version and then sets both axes to the same linearly
 * interpolated scale.
 */
package com.torrano.nanyou.widget.convenientbanner;

import android.content.Context;

import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A pager title view based on {@link ColorTransitionPagerTitleView}, which
 * can scale up or down its title view when selected/deselected.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * Scale of a fully deselected title, where 1.0 is full size. There is no range check, so a
     * value above 1 makes deselected titles larger than the selected one.
     */
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows linearly from mMinScale at enterPercent 0 to 1.0 at enterPercent 1. For example,
        // with 0.75 and enterPercent 0.4 the scale is 0.75 + 0.25 * 0.4 = 0.85.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter, going from 1.0 at leavePercent 0 down to mMinScale at 1. With 0.75 and
        // leavePercent 0.4 the scale is 1.0 - 0.25 * 0.4 = 0.9.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
