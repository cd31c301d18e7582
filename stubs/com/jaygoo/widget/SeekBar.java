// Stand-in for RangeSeekBar's thumb: a value and the typeface of its value label.
package com.jaygoo.widget;

import android.graphics.Typeface;

public class SeekBar {
    float value;
    Typeface typeface;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
