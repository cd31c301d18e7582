package com.torrano.nanyou.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 由布局生成的 PopupWindow; 子类在 initView/initEvent 里处理内容, showBashOfAnchor 按 LayoutGravity 相对锚点显示
 */
public abstract class CommonPopupWindow {
    protected Context context;
    protected View contentView;
    protected PopupWindow mInstance;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        initView();
        initEvent();
        mInstance = new PopupWindow(contentView, width, height, true);
        mInstance.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mInstance.setOutsideTouchable(true);
        mInstance.setTouchable(true);
    }

    protected abstract void initView();

    protected abstract void initEvent();

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return mInstance;
    }

    public void showBashOfAnchor(View anchor, LayoutGravity layoutGravity, int xmerge, int ymerge) {
        int[] offset = layoutGravity.getOffset(anchor, mInstance);
        mInstance.showAsDropDown(anchor, offset[0] + xmerge, offset[1] + ymerge);
    }

    /** 相对锚点的位置, 各标志可以相或 */
    public static class LayoutGravity {
        public static final int ALIGN_LEFT = 0x1;
        public static final int ALIGN_ABOVE = 0x2;
        public static final int ALIGN_RIGHT = 0x4;
        public static final int ALIGN_BOTTOM = 0x8;
        public static final int TO_LEFT = 0x10;
        public static final int TO_ABOVE = 0x20;
        public static final int TO_RIGHT = 0x40;
        public static final int TO_BOTTOM = 0x80;
        public static final int CENTER_HORI = 0x100;
        public static final int CENTER_VERT = 0x200;
        private final int layoutGravity;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        /** showAsDropDown 的偏移 (默认在锚点左下方) */
        int[] getOffset(View anchor, PopupWindow window) {
            View content = window.getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popW = window.getWidth() > 0 ? window.getWidth() : content.getMeasuredWidth();
            int popH = window.getHeight() > 0 ? window.getHeight() : content.getMeasuredHeight();
            int anchW = anchor.getWidth(), anchH = anchor.getHeight();
            int x = 0, y = 0;
            if ((layoutGravity & ALIGN_RIGHT) != 0) x = anchW - popW;
            if ((layoutGravity & TO_LEFT) != 0) x = -popW;
            if ((layoutGravity & TO_RIGHT) != 0) x = anchW;
            if ((layoutGravity & CENTER_HORI) != 0) x = (anchW - popW) / 2;
            if ((layoutGravity & ALIGN_ABOVE) != 0) y = -anchH;
            if ((layoutGravity & ALIGN_BOTTOM) != 0) y = -popH;
            if ((layoutGravity & TO_ABOVE) != 0) y = -anchH - popH;
            if ((layoutGravity & CENTER_VERT) != 0) y = -(anchH + popH) / 2;
            return new int[]{x, y};
        }
    }
}
