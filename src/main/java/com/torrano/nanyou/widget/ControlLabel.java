package com.torrano.nanyou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.torrano.nanyou.R;

/**
 * The word beside an image control that names it (android:labelFor): it shows only while the
 * control does, whichever code shows or hides the control. With app:inPlaceOf it names a control
 * that has a word of its own, and shows only while the code hides that word.
 */
public class ControlLabel extends TextView implements ViewTreeObserver.OnPreDrawListener {
    private View control, word;
    private final int wordId;

    public ControlLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ControlLabel);
        wordId = a.getResourceId(R.styleable.ControlLabel_inPlaceOf, NO_ID);
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // the nearest control of that id: a list row holds its own
        for (View p = this; control == null && p.getParent() instanceof View; p = (View) p.getParent()) {
            control = ((View) p.getParent()).findViewById(getLabelFor());
        }
        if (control != null && wordId != NO_ID) word = ((View) control.getParent()).findViewById(wordId);
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onPreDraw() {
        if (control == null) return true;
        int shown = word != null && word.getVisibility() == VISIBLE ? GONE : control.getVisibility();
        if (shown == getVisibility()) return true;
        setVisibility(shown);
        return false; // drawn again, laid out with the word shown or hidden
    }
}
