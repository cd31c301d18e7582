/*
 * A PopupWindow whose one-argument showAsDropDown, on API 24 and above, sets the popup's height to
 * fill from the anchor's visible bottom edge to the bottom of the screen. Every constructor only
 * passes through to PopupWindow, and the other showAsDropDown overloads are not changed.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 下拉的礼物 view
 */
public class GiftPopupWindow extends PopupWindow {
    public GiftPopupWindow(Context context) {
        super(context);
    }

    public GiftPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GiftPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GiftPopupWindow() {
    }

    public GiftPopupWindow(View contentView) {
        super(contentView);
    }

    public GiftPopupWindow(int width, int height) {
        super(width, height);
    }

    public GiftPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public GiftPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * 重写 showAsDropDown 方法
     *
     * @param anchor1 测量的View
     */
    @Override
    public void showAsDropDown(View anchor1) {
        // Below API 24 the popup shows with whatever height was already set. Example: heightPixels
        // 1920 and an anchor bottom of 300 give a height of 1620.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor1.getGlobalVisibleRect(visibleFrame);
            int height = anchor1.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor1);
    }
}
