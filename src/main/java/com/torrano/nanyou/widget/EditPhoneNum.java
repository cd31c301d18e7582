/*
 * Keeps a phone number in a 3-4-4 form, with spaces at indexes 3 and 8 and at most 13 characters.
 * The watcher rewrites the text in onTextChanged and places the cursor. Each setText re-enters the
 * watcher, and the re-entry stops once the rebuilt text equals the current one. After every
 * change, the optional listener receives the editable.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.torrano.nanyou.util.DebugLog;

/**
 * 自定义的 EditText，按 3 4 4 格式插入空格
 */
public class EditPhoneNum extends AppCompatEditText {
    public static final String TAG = "EditPhoneNum";
    private AfterTextChangedListener listener;

    public EditPhoneNum(Context context) {
        super(context);
        init();
    }

    public EditPhoneNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditPhoneNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    return;
                }

                // A trailing space is removed. For example, deleting the digit after the separator
                // in "123 4" leaves "123 ", which becomes "123".
                if (s.charAt(s.length() - 1) == ' ') {
                    DebugLog.logTagged(TAG, "最后一位不能为空格");
                    EditPhoneNum.this.setText(s.subSequence(0, s.length() - 1));
                    EditPhoneNum.this.setSelection(s.length() - 1);
                    return;
                }

                // 13 is 11 digits plus the two spaces. Longer text is cut and the cursor is put at
                // its end.
                if (s.length() > 13) {
                    EditPhoneNum.this.setText(s.subSequence(0, 13));
                    EditPhoneNum.this.setSelection(13);
                    return;
                }

                StringBuilder sb = new StringBuilder();
                // 去掉多余的空格，第 3、8 位保留
                for (int i = 0; i < s.length(); i++) {
                    // For example, "12 34" drops the space at index 2 and is rebuilt as "123 4".
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    }
                    sb.append(s.charAt(i));
                    // 插入空格
                    if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
                DebugLog.logTagged(TAG, "sb = " + sb + "s = " + s);
                // Equal text means nothing needs changing, which also ends the re-entry caused by
                // setText.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor goes after the edited char, or after the pasted text when several
                    // chars are inserted at once. If a separator now sits at start, the
                    // cursor moves past it on insert (before == 0) or back over it on delete.
                    // Otherwise a one-char delete steps back one. Example: typing the fourth digit
                    // at start 3 turns "1234" into "123 4", and the cursor goes to 5.
                    int cursor = start + 1;
                    // For a paste, count the non-space characters up to the end of the inserted
                    // text, then add one for each separator passed. Pasting "13812345678" into an
                    // empty field gives 11 digits, so the cursor goes to 11 + 1 + 1 = 13, the end
                    // of "138 1234 5678".
                    if (count > 1) {
                        int digits = 0;
                        for (int i = 0; i < start + count && i < s.length(); i++) {
                            if (s.charAt(i) != ' ') {
                                digits++;
                            }
                        }
                        cursor = Math.min(digits + (digits > 3 ? 1 : 0) + (digits > 7 ? 1 : 0), sb.length());
                    } else if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            cursor += 1;
                        }else {
                            cursor -= 1;
                        }
                    } else if (before == 1) {
                        cursor -= 1;
                    }
                    EditPhoneNum.this.setText(sb.toString());
                    //设置光标位置
                    EditPhoneNum.this.setSelection(cursor);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Called for every change, including the nested ones from the setText calls above.
                if (listener != null) {
                    listener.afterTextChanged(editable);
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
