/*
 * RecyclerView that logs changes in window visibility and can tell whether it is only partly
 * visible on screen. isCover compares the visible rectangle reported for the view on screen with
 * its measured size.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.nanyou.util.DebugLog;

public class WindowChangedRecyclerView extends RecyclerView {
    public static final String TAG = "WindowChangedRecyclerView";


    public WindowChangedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WindowChangedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        DebugLog.logTagged(TAG, "onWindowVisibilityChanged ,visibility = " + visibility);
    }

    public boolean isCover() {

        Rect rect = new Rect();
        boolean b = this.getGlobalVisibleRect(rect);
        // Returns true when no part of the view is visible, or when the visible width or height is
        // smaller than the measured size. For example, a view measured at 1080x600 but visible as
        // 1080x400 reports as covered.
        return !b || !(rect.width() >= this.getMeasuredWidth()) || !(rect.height() >= this.getMeasuredHeight());
    }
}
