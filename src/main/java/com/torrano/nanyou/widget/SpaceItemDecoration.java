/*
 * Gives every item a left gap and a bottom gap, and drops the left gap for any item whose layout
 * position is a multiple of num, so the first column of a num-column grid sits flush with the
 * edge.
 */
package com.torrano.nanyou.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * num must be nonzero, because the modulo in getItemOffsets throws ArithmeticException on
     * zero.
     */
    private final int num;
    private int left;
    private int bottom;

    public SpaceItemDecoration(int left, int bottom, int num) {
        this.left = left;
        this.bottom = bottom;
        this.num = num;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = left;
        outRect.bottom = bottom;
        int layoutPosition = parent.getChildLayoutPosition(view);
        // With num = 3, positions 0, 3 and 6 get left 0, while positions 1, 2, 4 and 5 keep the
        // full left gap.
        if (layoutPosition % num == 0) {
            outRect.left = 0;
        }
    }
}
