/*
 * Sizes and spaces RecyclerView item views laid side by side. fitWidthToParent narrows each item
 * by twice the sum of edge padding and item spacing; applySpacing pads every item by the edge
 * padding and adds outer margin only to the first and last items. Both read the dp fields, so the
 * setters should be called before items are laid out.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpaceHelper {

    private int edgePaddingDp = 15;
    private int itemSpacingDp = 15;

    public void fitWidthToParent(ViewGroup parent, View itemView) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The item must already carry RecyclerView layout params, or this cast throws.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
        // With the defaults the item is 2 x (15 + 15) = 60dp narrower than the parent; the 30dp
        // left margin from applySpacing then puts the first item's right edge 30dp from the
        // parent's, centring it.
        params.width = parent.getWidth()
                - DensityUtil.dpToPx(itemView.getContext(), (edgePaddingDp + itemSpacingDp) * 2);
        itemView.setLayoutParams(params);
    }

    public void applySpacing(View view, int position, int count) {
        int paddingSpacing = DensityUtil.dpToPx(view.getContext(), edgePaddingDp);
        view.setPadding(paddingSpacing, 0, paddingSpacing, 0);
        int leftMargin = 0;
        int rightMargin = 0;
        // With count 1 the only item is both first and last and gets both margins.
        if (position == 0) {
            leftMargin += paddingSpacing + DensityUtil.dpToPx(view.getContext(), itemSpacingDp);
        }
        if (position == count - 1) {
            rightMargin += paddingSpacing + DensityUtil.dpToPx(view.getContext(), itemSpacingDp);
        }
        applyMargins(view, leftMargin, 0, rightMargin, 0);
    }

    private void applyMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Layout is requested only when a margin really changes, so rebinding an unchanged item
        // does not trigger a relayout.
        if (marginLayoutParams.leftMargin != leftMargin
                || marginLayoutParams.topMargin != topMargin
                || marginLayoutParams.rightMargin != rightMargin
                || marginLayoutParams.bottomMargin != bottomMargin) {
            marginLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            view.setLayoutParams(marginLayoutParams);
        }
    }

    public void setEdgePaddingDp(int edgePaddingDp) {
        this.edgePaddingDp = edgePaddingDp;
    }

    public void setItemSpacingDp(int itemSpacingDp) {
        this.itemSpacingDp = itemSpacingDp;
    }
}
