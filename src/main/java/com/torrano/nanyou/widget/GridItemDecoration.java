/*
 * Inserts a divider drawable between RecyclerView items and paints it. getItemOffsets reserves
 * space for every item except the first, and onDrawOver later paints a vertical strip left of each
 * attached child and a horizontal strip above it, on top of the children. A null drawable makes
 * both methods do nothing.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable dividerDrawable;
    /**
     * Only the three-argument constructor changes this; values other than VERTICAL or HORIZONTAL
     * reserve no space at all.
     */
    private int orientation = LinearLayoutManager.VERTICAL;

    public GridItemDecoration(Context context, int resourceId) {
        dividerDrawable = context.getResources().getDrawable(resourceId);
    }

    public GridItemDecoration(Context context, int resourceId, int orientation) {
        dividerDrawable = context.getResources().getDrawable(resourceId);
        this.orientation = orientation;
    }

    public GridItemDecoration(Drawable drawable) {
        this.dividerDrawable = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (dividerDrawable == null) {
            return;
        }
        int childPos = parent.getChildLayoutPosition(view);
        // The first item gets no offset, and neither does a view with a negative position such as
        // NO_POSITION.
        if (childPos < 1) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = dividerDrawable.getIntrinsicHeight();
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = dividerDrawable.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerDrawable == null) {
            return;
        }
        int childCount = parent.getChildCount();
        int width = parent.getWidth();
        for (int childPos = 0; childPos < childCount; childPos++) {
            View view = parent.getChildAt(childPos);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

            // horizontal divider above the child
            int dividerLeft = parent.getPaddingLeft() + view.getPaddingLeft();
            // The strip ends at the child's top margin edge and is one intrinsic height tall, e.g.
            // top 100, margin 8, height 2 gives 90 to 92.
            int dividerTop = view.getTop() - lp.topMargin - dividerDrawable.getIntrinsicHeight();
            int dividerBottom = view.getTop() - lp.topMargin;

            // vertical divider to the left of the child
            int vDividerTop = view.getTop() + lp.topMargin;
            int vDividerRight = view.getLeft() - lp.leftMargin;
            // Mirrors that sideways: left 50, margin 0, width 2 spans x 48 to 50.
            int vDividerLeft = vDividerRight - dividerDrawable.getIntrinsicWidth();
            int vDividerBottom = view.getBottom() + lp.bottomMargin;

            dividerDrawable.setBounds(vDividerLeft, vDividerTop, vDividerRight, vDividerBottom);
            dividerDrawable.draw(c);

            // Runs from the padded left edge to the full RecyclerView width.
            dividerDrawable.setBounds(dividerLeft, dividerTop, width, dividerBottom);
            dividerDrawable.draw(c);
        }
    }
}
