package com.torrano.nanyou.widget.stack_layout.transformer;

import android.view.View;

/**
 * 顶层卡片被拖走时逐渐透明
 */
public class MyAlphaTransformer extends StackPageTransformer {

    @Override
    public void transformPage(View view, float position, boolean isSwipeLeft) {
        view.setAlpha(position < 0 ? Math.max(0, 1 + position) : 1);
    }
}
