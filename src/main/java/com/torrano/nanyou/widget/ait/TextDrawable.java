package com.torrano.nanyou.widget.ait;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * 把一段文字画成 Drawable (用于 @人、话题等 ImageSpan), 大小即文字大小
 */
public class TextDrawable extends Drawable {
    private final TextPaint mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private CharSequence mText = "";
    private Layout.Alignment mTextAlignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout mTextLayout;

    public TextDrawable(Context context) {
        mTextPaint.density = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics()));
        measureText();
    }

    public void setText(CharSequence text) {
        mText = text == null ? "" : text;
        measureText();
    }

    public void setTextAlign(Layout.Alignment align) {
        mTextAlignment = align;
        measureText();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidateSelf();
    }

    public void setTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        measureText();
    }

    private void measureText() {
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(mText, mTextPaint));
        mTextLayout = StaticLayout.Builder.obtain(mText, 0, mText.length(), mTextPaint, Math.max(width, 1))
                .setAlignment(mTextAlignment).setIncludePad(false).build();
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return mTextLayout.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mTextLayout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        mTextLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mTextPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
