package com.torrano.nanyou.widget.qqdrag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 未读数角标: 拖远后松手即消失并回调 OnDismiss, 拖得不够远则弹回. setEffective(false) 时不能拖
 */
public class DragIndicatorView extends TextView {
    private boolean mEffective = true;
    private OnIndicatorDismiss mOnDismissAction;
    private float mDownX, mDownY;

    public interface OnIndicatorDismiss {
        void OnDismiss(DragIndicatorView dragIndicatorView);
    }

    public DragIndicatorView(Context context) {
        super(context);
    }

    public DragIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEffective(boolean effective) {
        mEffective = effective;
    }

    public void setOnDismissAction(OnIndicatorDismiss onDismissAction) {
        mOnDismissAction = onDismissAction;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEffective) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - mDownX);
                setTranslationY(event.getRawY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = event.getRawX() - mDownX, dy = event.getRawY() - mDownY;
                float limit = 80 * getResources().getDisplayMetrics().density;
                boolean dismiss = event.getActionMasked() == MotionEvent.ACTION_UP && dx * dx + dy * dy > limit * limit;
                if (dismiss) {
                    setTranslationX(0);
                    setTranslationY(0);
                    setVisibility(INVISIBLE);
                    if (mOnDismissAction != null) {
                        mOnDismissAction.OnDismiss(this);
                    }
                } else {
                    animate().translationX(0).translationY(0).setDuration(200).start();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
