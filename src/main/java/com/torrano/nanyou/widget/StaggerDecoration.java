/*
 * Draws a divider drawable as a thin strip along the bottom edge and along the right edge of every
 * visible child. It also reserves offsets beside each item equal to the divider's width on the
 * right and half its height below. The drawable comes from the theme's listDivider or from a
 * resource id, and both drawing passes and the offsets read its intrinsic size.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StaggerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds a single attribute, so the drawable is read at index 0 of the styled attributes.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;

    public StaggerDecoration(Context context) {
        // The TypedArray is recycled once the drawable is read, which returns it to the framework
        // pool.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public StaggerDecoration(Context context, int resId) {
        mDivider = context.getResources().getDrawable(resId);
    }

    /**
     * Only resId is read here; the divider's size still comes from the drawable's intrinsic width
     * and height.
     */
    public StaggerDecoration(Context context, int resId, int dividerWidth) {
        mDivider = context.getResources().getDrawable(resId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //绘制水平分割线
        drawHorizontal(c, parent);
        //绘制竖直分割线
        drawVertical(c, parent);
    }

    /**
     * 绘制水平分割线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        //getChildCount方法：获取RecyclerView当前显示的个数
        final int childCount = parent.getChildCount();
        // Only attached children are visited, so items scrolled off screen get no divider.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final int left = child.getLeft() + child.getPaddingLeft();
            final int right = child.getWidth() + child.getLeft() - child.getPaddingRight();

            // The strip sits inside the child's own bounds, above its bottom padding. For example,
            // with an intrinsic height of 4, a child bottom of 200 and no padding, top is 196 and
            // bottom is 198, which is half the intrinsic height.
            final int top = child.getBottom() - mDivider.getIntrinsicHeight() - child.getPaddingBottom();
            final int bottom = top + mDivider.getIntrinsicHeight() / 2;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final int right = child.getRight() - child.getPaddingRight();
            // The strip is one intrinsic width wide and ends at the child's right edge minus its
            // right padding. It spans the child's height less its top and bottom padding.
            final int left = right - mDivider.getIntrinsicWidth();

            final int top = child.getTop() + child.getPaddingTop();
            final int bottom = child.getTop() + child.getHeight() - child.getPaddingBottom();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * getItemOffsets方法：此方法主要用来设置每个子项布局的偏移量，具体反映在左、上、右、下。
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves the divider's full width on the right and half its height below, which matches
        // the half-height strip drawn in drawHorizontal.
        outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight() / 2);
    }
}
