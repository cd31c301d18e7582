package com.torrano.nanyou.widget.stack_layout.transformer;

import android.view.View;

/**
 * 顶层卡片被拖走时向拖动方向倾斜
 */
public class AngleTransformer extends StackPageTransformer {
    private static final float MAX_ANGLE = 15;

    @Override
    public void transformPage(View view, float position, boolean isSwipeLeft) {
        float angle = position < 0 ? -position * MAX_ANGLE : 0;
        view.setRotation(isSwipeLeft ? -angle : angle);
    }
}
