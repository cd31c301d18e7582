package com.torrano.nanyou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torrano.nanyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音时从中心向外扩散的水波纹; setStart 开始, setPause 停止
 */
public class RippleDiffuse extends View {
    private static final int MAX_ALPHA = 120;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> mRipples = new ArrayList<>();
    private boolean mStarted;

    public RippleDiffuse(Context context) {
        this(context, null);
    }

    public RippleDiffuse(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.main_red));
    }

    public void setStart() {
        mStarted = true;
        if (mRipples.isEmpty()) {
            mRipples.add(0f);
        }
        invalidate();
    }

    public void setPause() {
        mStarted = false;
        mRipples.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < mRipples.size(); i++) {
            float progress = mRipples.get(i);
            mPaint.setAlpha((int) (MAX_ALPHA * (1 - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, mPaint);
            mRipples.set(i, progress + 0.01f);
        }
        if (mRipples.get(mRipples.size() - 1) > 0.33f) {
            mRipples.add(0f);
        }
        if (mRipples.get(0) >= 1f) {
            mRipples.remove(0);
        }
        postInvalidateOnAnimation();
    }
}
