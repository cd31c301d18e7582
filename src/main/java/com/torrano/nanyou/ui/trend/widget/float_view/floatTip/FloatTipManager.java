package com.torrano.nanyou.ui.trend.widget.float_view.floatTip;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 在页面顶部显示几秒的提示条
 */
public class FloatTipManager {
    private static final long SHOW_TIME = 3000;
    private static final FloatTipManager INSTANCE = new FloatTipManager();

    public static FloatTipManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String tip) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        final TextView tipView = new TextView(activity);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tipView.setPadding(pad, pad, pad, pad);
        tipView.setBackgroundColor(0xCC000000);
        tipView.setTextColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText(tip);
        content.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        tipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(tipView);
            }
        }, SHOW_TIME);
    }
}
