// Stand-in for RangeSeekBar (com.jaygoo.widget): a two-thumb range slider with value labels.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    private float min = 0, max = 100;
    private final SeekBar left = new SeekBar(), right = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Typeface typeface;
    private DecimalFormat format;
    private OnRangeChangedListener listener;
    private SeekBar touched;
    private final float density;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("rsb_min".equals(attrs.getAttributeName(i))) min = attrs.getAttributeFloatValue(i, min);
            if ("rsb_max".equals(attrs.getAttributeName(i))) max = attrs.getAttributeFloatValue(i, max);
        }
        left.value = min;
        right.value = max;
    }

    public SeekBar getLeftSeekBar() {
        return left;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        format = new DecimalFormat(pattern);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(float leftValue, float rightValue) {
        left.value = clamp(Math.min(leftValue, rightValue));
        right.value = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left.value, right.value, false);
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private float radius() {
        return 10 * density;
    }

    private float xOf(float value) {
        float r = radius();
        return r + (getWidth() - 2 * r) * (value - min) / (max - min);
    }

    private float valueAt(float x) {
        float r = radius();
        return clamp(min + (x - r) / Math.max(1, getWidth() - 2 * r) * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - radius() - 2 * density, r = radius();
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(0xFFFF4081);
        canvas.drawLine(xOf(left.value), y, xOf(right.value), y, paint);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (SeekBar bar : new SeekBar[]{left, right}) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(xOf(bar.value), y, r, paint);
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(xOf(bar.value), y, r, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(bar.typeface != null ? bar.typeface : typeface);
            paint.setColor(Color.DKGRAY);
            String text = format != null ? format.format(bar.value) : String.valueOf(bar.value);
            canvas.drawText(text, xOf(bar.value), y - r - 4 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = Math.abs(x - xOf(left.value)) <= Math.abs(x - xOf(right.value)) ? left : right;
                if (left.value == right.value) touched = x < xOf(left.value) ? left : right;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, touched == left);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touched == null) return false;
                float v = valueAt(x);
                touched.value = touched == left ? Math.min(v, right.value) : Math.max(v, left.value);
                invalidate();
                if (listener != null) listener.onRangeChanged(this, left.value, right.value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched != null && listener != null) listener.onStopTrackingTouch(this, touched == left);
                touched = null;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
