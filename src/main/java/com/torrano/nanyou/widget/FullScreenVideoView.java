/*
 * A VideoView that always measures to the full default display size and declines the press that
 * starts a touch gesture.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * 全屏的 VideoView
 */
public class FullScreenVideoView extends VideoView{

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are not used. Calling setMeasuredDimension meets the measure
        // contract without calling super.onMeasure.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        setMeasuredDimension(
                windowManager.getDefaultDisplay().getWidth(),
                windowManager.getDefaultDisplay().getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action ==  MotionEvent.ACTION_DOWN) {
            // Returning false on the press means this view does not take the gesture, so the rest
            // of that gesture is normally not delivered here.
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
