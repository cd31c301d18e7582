package com.torrano.nanyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * The word beside an image control that names it (android:labelFor): it shows only while the
 * control does, whichever code shows or hides the control.
 */
public class ControlLabel extends TextView implements ViewTreeObserver.OnPreDrawListener {
    private View control;

    public ControlLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // the nearest control of that id: a list row holds its own
        for (View p = this; control == null && p.getParent() instanceof View; p = (View) p.getParent()) {
            control = ((View) p.getParent()).findViewById(getLabelFor());
        }
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onPreDraw() {
        if (control == null || control.getVisibility() == getVisibility()) return true;
        setVisibility(control.getVisibility());
        return false; // drawn again, laid out with the word shown or hidden
    }
}
