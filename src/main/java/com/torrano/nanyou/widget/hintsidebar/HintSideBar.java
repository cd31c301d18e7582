package com.torrano.nanyou.widget.hintsidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 右侧字母索引条, 按住时在中间放大显示当前字母
 */
public class HintSideBar extends RelativeLayout implements SideBar.OnChooseLetterChangedListener {
    private final TextView hintView;
    private SideBar.OnChooseLetterChangedListener listener;

    public HintSideBar(Context context) {
        this(context, null);
    }

    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        SideBar sideBar = new SideBar(context);
        LayoutParams barParams = new LayoutParams((int) (24 * density), LayoutParams.MATCH_PARENT);
        barParams.addRule(ALIGN_PARENT_RIGHT);
        addView(sideBar, barParams);
        sideBar.setOnChooseLetterChangedListener(this);
        hintView = new TextView(context);
        hintView.setTextSize(30);
        hintView.setTextColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setBackgroundColor(0x99000000);
        hintView.setVisibility(GONE);
        int size = (int) (70 * density);
        LayoutParams hintParams = new LayoutParams(size, size);
        hintParams.addRule(CENTER_IN_PARENT);
        addView(hintView, hintParams);
    }

    public void setOnChooseLetterChangedListener(SideBar.OnChooseLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChooseLetter(String s) {
        hintView.setText(s);
        hintView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onChooseLetter(s);
        }
    }

    @Override
    public void onNoChooseLetter() {
        hintView.setVisibility(GONE);
        if (listener != null) {
            listener.onNoChooseLetter();
        }
    }
}
