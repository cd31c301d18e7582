/*
 * Masks its text as a password and caps it at 18 characters, showing a toast when input goes past
 * the cap. The watcher trims the text in onTextChanged and forwards every afterTextChanged to the
 * optional listener.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.util.ToastUtils;

/**
 * 密码输入框
 */
public class EditPwd extends AppCompatEditText {

    private AfterTextChangedListener listener;

    public EditPwd(Context context) {
        super(context);
        init();
    }

    public EditPwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditPwd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The transformation only changes how the text is drawn. getText still returns the plain
        // characters.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, pasting 20 characters keeps the first 18 and puts the cursor at the
                // end. The setText call re-enters this watcher with 18 characters, which passes
                // the check.
                if (s.length() > 18) {
                    EditPwd.this.setText(s.subSequence(0, 18));
                    EditPwd.this.setSelection(18);
                    ToastUtils.showShortToast(MsApplication.getContext().getString(R.string.PWD_point));
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener stays null until setListener is called, so earlier changes reach no
                // listener.
                if (listener != null) {
                    listener.afterTextChanged(s);
                }
            }
        });
    }

    public void setListener(AfterTextChangedListener listener) {
        this.listener = listener;
    }

    public interface AfterTextChangedListener {
        void afterTextChanged(Editable text);
    }
}
