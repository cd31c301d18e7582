package com.torrano.nanyou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 点按对焦时在触点画一个对焦框; layout(0,0,0,0) 隐藏
 */
public class CameraFocus extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;

    public CameraFocus(Context context) {
        this(context, null);
    }

    public CameraFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mSize = (int) (70 * density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * density);
        mPaint.setColor(Color.WHITE);
    }

    public void showCameraFocus(float x, float y) {
        int left = (int) x - mSize / 2;
        int top = (int) y - mSize / 2;
        layout(left, top, left + mSize, top + mSize);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mPaint.getStrokeWidth();
        canvas.drawRect(stroke, stroke, getWidth() - stroke, getHeight() - stroke, mPaint);
    }
}
