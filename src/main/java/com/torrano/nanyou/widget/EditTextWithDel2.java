/*
 * Wraps an EditText and a clear icon, inflated from edt_auto_clear, in one RelativeLayout styled
 * from its EditTextWithDel2 XML attributes. Tapping the icon empties the field, and the icon is
 * shown only while the field has text. Text access and text watchers pass through to the inner
 * EditText, so callers can treat the wrapper like the field itself.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrano.nanyou.R;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.widget.listener.EdtTextWatcher;

/**
 * 带清除按钮的 EditText2
 */
public class EditTextWithDel2 extends RelativeLayout {

    private EditText mEditText;
    private ImageView mClearImageView;

    public EditTextWithDel2(Context context) {
        super(context);
        init(context, null);
    }

    public EditTextWithDel2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditTextWithDel2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        // Inflation attaches the layout to this view, so both children can be found right after.
        LayoutInflater.from(getContext()).inflate(R.layout.edt_auto_clear, this);
        mEditText = findViewById(R.id.edt_input);
        mClearImageView = findViewById(R.id.iv_clear);

        // Defaults when an attribute is not set: padding 0, 13 sp text, black, 100 lines, no hint,
        // and the layout's own icon.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithDel2);


        final float padding_L = typedArray.getDimension(R.styleable.EditTextWithDel2_etd_c_padding_left, 0);
        final float padding_R = typedArray.getDimension(R.styleable.EditTextWithDel2_etd_d_padding_right, 0);
        final float padding_B = typedArray.getDimension(R.styleable.EditTextWithDel2_etd_b_padding_bottom, 0);
        final float padding_A = typedArray.getDimension(R.styleable.EditTextWithDel2_etd_e_padding_top, 0);

        // getDimension returns pixels, so the 13 sp default is also converted to pixels, and
        // setTextSize below uses COMPLEX_UNIT_PX so the size is not scaled twice.
        final float textSize = typedArray.getDimension(R.styleable.EditTextWithDel2_etd_i_text_size,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        final int textColor = typedArray.getColor(R.styleable.EditTextWithDel2_etd_f_text_color, Color.BLACK);

        final int maxLines = typedArray.getInt(R.styleable.EditTextWithDel2_etd_h_max_lines, 100);

        final String hint = typedArray.getString(R.styleable.EditTextWithDel2_etd_g_hint);

        final Drawable drawable = typedArray.getDrawable(R.styleable.EditTextWithDel2_etd_a_clear_icon);
        if (drawable != null) {
            mClearImageView.setImageDrawable(drawable);
        }

        // Padding goes on this container, not on the inner EditText. Top comes from the e
        // attribute and bottom from the b attribute, each cut to whole pixels.
        setPadding((int) padding_L, (int) padding_A, (int) padding_R, (int) padding_B);

        DebugLog.logDebug("    EditTextWithDel2_textSize          " + textSize);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mEditText.setTextColor(ColorStateList.valueOf(textColor));
        mEditText.setHint(hint);
        mEditText.setMaxLines(maxLines);

        // Recycled only after the last read, since the array can't be read afterwards.
        typedArray.recycle();


        mClearImageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Clearing fires the watcher below, which hides the icon.
                mEditText.setText("");
            }
        });


        mEditText.addTextChangedListener(new EdtTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // For example, deleting the last character hides the icon, and typing one shows it
                // again.
                if (editable.toString().length() > 0) {
                    mClearImageView.setVisibility(VISIBLE);
                } else {
                    mClearImageView.setVisibility(GONE);
                }
            }
        });

    }

    public void setText(String s) {
        mEditText.setText(s);
    }

    public void setHint(String s) {
        mEditText.setHint(s);
    }

    public Editable getText() {
        return mEditText.getText();
    }

    public void setSelection(int index) {
        mEditText.setSelection(index);
    }

    /**
     * Watchers attach to the inner EditText, so they see the same edits as the clear-icon watcher.
     */
    public void addTextChangedListener(TextWatcher listener) {
        mEditText.addTextChangedListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec); // 宽度
        int widthMode = MeasureSpec.getMode(widthMeasureSpec); // 宽度模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        // With an exact height, the inner EditText is set to fill it before super.onMeasure
        // measures the children. The params stay at MATCH_PARENT for later passes.
        if (heightModel == MeasureSpec.EXACTLY) {
            ViewGroup.LayoutParams params = mEditText.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mEditText.setLayoutParams(params);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
