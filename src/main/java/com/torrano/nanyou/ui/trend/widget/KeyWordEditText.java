/*
 * Keeps a red prefix, built from the TrendKeyWord passed to setCurrentKeyWordBean, at the front of
 * the field's text and limits the user's own text after it to 140 characters. refresh rebuilds the
 * prefix, the hint and the length limits from the bean and the edited flag. The inner watcher
 * reacts to every change: it updates the attached counter, cuts overlong text and puts the prefix
 * back when it is missing or damaged. setText runs the watcher again at once, so the shared prefix
 * fields are always updated before text is replaced. onSelectionChanged keeps the cursor out of
 * the prefix.
 */
package com.torrano.nanyou.ui.trend.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.TrendKeyWord;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.ToastUtils;

@SuppressLint("AppCompatCustomView")
public class KeyWordEditText extends EditText {

    /**
     * Limit for the user's text without the prefix, and the figure shown after the slash in the
     * counter.
     */
    private static final int defaultMaxLength = 140;
    /**
     * Per instance. Set to prefix length plus 140, so a
     * 6-character prefix allows 146 characters in total.
     */
    private int currentMaxLength = defaultMaxLength;

    /**
     * True once the prefix is part of the text; the counter then subtracts it, and refresh swaps
     * the prefix instead of adding one.
     */
    private boolean highlighted = false;
    /**
     * Prefix set by the previous refresh, stripped from the text on the next one so a changed or
     * cleared keyword leaves no old prefix behind.
     */
    private String lastPrefix = "";
    private int prefixLength;
    /**
     * Set by each text change and cleared when the field becomes empty; refresh rewrites the text
     * while it is true and only sets the hint while it is false.
     */
    private boolean edited = false;

    private Context context;
    private EditText editText;
    /**
     * Must be set before the first text change, because the watcher writes to it without a null
     * check.
     */
    private TextView counterView;

    private TrendKeyWord keyWordBean;
    private String keyWordString;

    public KeyWordEditText(Context context) {
        super(context);
        init(context);
    }


    public KeyWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyWordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here, so each instance registers one watcher.
     */
    private void init(Context context) {
        this.context = context;
        editText = this;
        editText.addTextChangedListener(new KeyWordTextWatcher());
    }

    public void setCounterView(TextView counterView) {
        this.counterView = counterView;
    }

    class KeyWordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            edited = true;


            // With the prefix present only the text after it is counted: a 6-character prefix and
            // 16 characters in the field show 10/140.
            if (highlighted) {
                int len = s.length() - keyWordString.length();
                counterView.setText(len + "/" + defaultMaxLength);
            } else {
                counterView.setText(s.length() + "/" + defaultMaxLength);
            }
            // Example: a 6-character prefix gives a limit of 146; a paste reaching 147 characters
            // keeps the prefix plus characters 6 to 145, 146 in all, while without a prefix the
            // first 140 characters are kept.
            if (s.length() > currentMaxLength) {
                counterView.setText(defaultMaxLength + "/" + defaultMaxLength);
                ToastUtils.showShortToast("您的输入超过了字数限制");
                if (highlighted) {
                    SpannableStringBuilder spannable = new SpanUtils().append(keyWordString)
                            .setForegroundColor(context.getResources().getColor(R.color.main_red))
                            .append(s.subSequence(prefixLength, prefixLength + defaultMaxLength))
                            .create();
                    editText.setText(spannable);
                    editText.setSelection(spannable.length());
                } else {
                    String strNew = s.toString().substring(0, defaultMaxLength);
                    editText.setText(strNew);
                    editText.setSelection(strNew.length());
                }


            }

            if (keyWordBean != null) {
                // Text shorter than the prefix means the user deleted into the prefix.
                if (s.length() < prefixLength) {
                    // First time: the remaining text goes behind a fresh prefix, and the cursor
                    // move is posted 50 ms later instead of done at once.
                    if (!highlighted) {
                        SpannableStringBuilder spanned = new SpanUtils().append(keyWordString).setForegroundColor(context.getResources().getColor(R.color.main_red)).append(s).create();
                        highlighted = true;
                        editText.setText(spanned);
                        editText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                editText.setSelection(editText.getText().length());
                            }
                        }, 50);

                    } else {
                        // Already highlighted: whatever was left is dropped and only the prefix
                        // remains.
                        SpannableStringBuilder spanned = new SpanUtils().append(keyWordString).setForegroundColor(context.getResources().getColor(R.color.main_red)).create();
                        highlighted = true;
                        editText.setText(spanned);
                        editText.setSelection(editText.getText().length());
                    }

                } else {
                    if (!highlighted) {
                        // The nested watcher call caused by setText finds highlighted true and the
                        // prefix present, so it changes nothing further.
                        SpannableStringBuilder spanned = new SpanUtils().append(keyWordString).setForegroundColor(context.getResources().getColor(R.color.main_red)).append(s).create();
                        highlighted = true;
                        editText.setText(spanned);
                        editText.setSelection(editText.getText().length());
                    } else {
                        String string = s.toString();
                        // The prefix was edited from inside; one character deleted from a
                        // 6-character prefix leaves the user's text starting at index 5, where the
                        // substring begins.
                        if (!string.contains(keyWordString)) {
                            String subString = string.substring(prefixLength - 1, string.length());
                            SpannableStringBuilder spanned = new SpanUtils().append(keyWordString).setForegroundColor(context.getResources().getColor(R.color.main_red)).append(subString).create();
                            editText.setText(spanned);

                        }
                    }
                }

            }

            // An empty field resets edited so refresh shows the hint instead of inserting text.
            if (TextUtils.isEmpty(editText.getText())) {
                edited = false;
                refresh();
            }

        }
    }

    // Keeps the cursor behind the keyword prefix
    @Override
    protected void onSelectionChanged(final int selStart, final int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // TextUtils.isEmpty is true for null, so nothing happens before refresh first sets
        // keyWordString.
        if (!TextUtils.isEmpty(keyWordString)) {
            int index = getText().toString().indexOf(keyWordString);
            // The end is taken from where the prefix is found in the text, not from the field
            // prefixLength; if it is absent the cursor is left alone.
            int prefixLength = keyWordString.length() + index;
            int start = selStart;
            if (index == -1) {
                return;
            }
            if (start <= prefixLength) {
                setSelection(prefixLength);
            }
        }
    }

    /**
     * Passing null makes refresh strip the current prefix from edited text.
     */
    public void setCurrentKeyWordBean(TrendKeyWord keyWordBean) {
        this.keyWordBean = keyWordBean;
        refresh();
    }


    public TrendKeyWord getCurrentKeyWordBean() {
        return this.keyWordBean;
    }

    public String getKeyWordString() {
        return keyWordString;
    }

    public void refresh() {
        String string = editText.getText().toString();
        if (keyWordBean == null) {
            highlighted = false;
            keyWordString = "";
            if (edited) {
                // Lengths are set before setText because setText runs the watcher at once and the
                // watcher reads them.
                prefixLength = keyWordString.length();
                currentMaxLength = prefixLength + defaultMaxLength;
                // replace removes every occurrence of the old prefix, not only the leading one.
                editText.setText(string.replace(lastPrefix, ""));
            } else {
                editText.setHint(R.string.say_something);
            }
        } else {
            if (edited) {
                keyWordString = context.getString(R.string.key_word_area, keyWordBean.keyWord) + " ";
                prefixLength = keyWordString.length();
                currentMaxLength = prefixLength + defaultMaxLength;
                // Highlighted text gets its old prefix swapped for the new one; plain text is set
                // as is, and the watcher, seeing highlighted false, prepends the new prefix.
                if (highlighted) {
                    SpannableStringBuilder spannable = new SpanUtils().append(keyWordString).setForegroundColor(context.getResources().getColor(R.color.main_red)).append(string.replace(lastPrefix, "")).create();
                    editText.setText(spannable);
                } else {
                    editText.setText(string);
                }
            } else {
                keyWordString = context.getString(R.string.key_word_area, keyWordBean.keyWord) + " ";
                // Untouched field: the prefix appears only in the hint, followed by two spaces and
                // the default hint text, and no text change fires.
                SpannableStringBuilder spannable = new SpanUtils().append(keyWordString).setForegroundColor(context.getResources().getColor(R.color.main_red)).append((CharSequence) ("  " + context.getString(R.string.say_something))).create();
                editText.setHint(spannable);
            }
        }
        // Done for every branch, so the null and hint-only paths also end with matching lengths;
        // lastPrefix is what the next call strips.
        prefixLength = keyWordString.length();
        currentMaxLength = prefixLength + defaultMaxLength;
        lastPrefix = keyWordString;
        editText.setSelection(editText.getText().length());
    }
}
