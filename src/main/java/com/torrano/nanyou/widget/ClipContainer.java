/*
 * A FrameLayout with only the inflation constructor and no added behavior; onFinishInflate just
 * defers to the parent.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClipContainer extends FrameLayout{

    public ClipContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
