package com.torrano.nanyou.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按列表项弹出的单项菜单 (如 置顶/取消置顶), 点击交给构造时传入的监听
 */
public class CommentPopup extends PopupWindow {
    private final TextView mContentView;
    private int mGravity = Gravity.CENTER;
    private int mOffsetY;
    private View mLinkedView;

    public CommentPopup(Context context, View.OnClickListener onClickListener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.WHITE);
        mContentView.setTextSize(14);
        int padH = (int) (20 * density), padV = (int) (10 * density);
        mContentView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(5 * density);
        mContentView.setBackground(background);
        mContentView.setOnClickListener(onClickListener);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setContent(String content) {
        mContentView.setText(content);
    }

    public CommentPopup setAllowInterceptTouchEvent(boolean allow) {
        setTouchable(allow);
        return this;
    }

    public CommentPopup setAllowDismissWhenTouchOutside(boolean allow) {
        setOutsideTouchable(allow);
        setFocusable(allow);
        return this;
    }

    public CommentPopup setPopupGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public CommentPopup setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        return this;
    }

    public CommentPopup linkTo(View view) {
        mLinkedView = view;
        return this;
    }

    public void showPopupWindow(View anchor) {
        View target = anchor != null ? anchor : mLinkedView;
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        int x = location[0];
        int y = location[1] + target.getHeight() + mOffsetY;
        if ((mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            x += (target.getWidth() - width) / 2;
        }
        if ((mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            y = location[1] + (target.getHeight() - height) / 2 + mOffsetY;
        }
        showAtLocation(target, Gravity.NO_GRAVITY, x, y);
    }
}
