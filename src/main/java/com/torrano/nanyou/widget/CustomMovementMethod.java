/*
 * Turns taps on a TextView into clicks on the ClickableSpan under the finger, using one shared
 * instance created on first use. onTouchEvent maps the touch point to a character offset in the
 * text layout and calls the first span there when the finger lifts.
 */
package com.torrano.nanyou.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 处理 ClickableSpan 的点击事件
 */
public class CustomMovementMethod extends BaseMovementMethod{

    private static CustomMovementMethod customMovementMethod;

    private CustomMovementMethod() {
    }

    /**
     * Creates the instance on first call. The second null check inside the class lock stops two
     * threads that both saw null from each building one.
     */
    public static CustomMovementMethod getInstance() {
        if (customMovementMethod == null) {
            synchronized (CustomMovementMethod.class) {
                if (customMovementMethod == null) {
                    customMovementMethod = new CustomMovementMethod();
                }
            }
        }
        return customMovementMethod;
    }


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are relative to the view's edge, so padding is removed and scroll
            // is added to reach layout coordinates before the line and offset lookup.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                // Consuming the press lets the lift reach this method, and only the lift fires
                // onClick.
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                }
                return true;
            }
        }

        // Every event returns true, with or without a span, so the widget consumes all touches.
        return true;
    }

}
