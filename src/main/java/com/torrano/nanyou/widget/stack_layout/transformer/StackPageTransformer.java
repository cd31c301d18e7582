package com.torrano.nanyou.widget.stack_layout.transformer;

import android.view.View;

/**
 * 卡片叠放效果: 越靠后越小, 越往下偏. position 为卡片在叠里的序号 (0 为最上面),
 * 拖动顶层卡片时所有卡片的 position 减去拖动进度, 顶层卡片变为负数
 */
public class StackPageTransformer {

    public void transformPage(View view, float position, boolean isSwipeLeft) {
        float p = Math.max(position, 0);
        float scale = 1 - 0.05f * p;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationY(p * 12 * view.getResources().getDisplayMetrics().density);
    }
}
