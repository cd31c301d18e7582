/*
 * Keeps a red topic prefix, built from the TopicRecommendBean.ListBean passed to
 * setCurrentTopicBean, at the front of the field's text and limits the user's text after it to 140
 * characters. refresh derives the prefix, hint and limits from the bean and the edited flag. The
 * inner watcher updates the attached counter, cuts overlong text and restores a missing or damaged
 * prefix. Because setText re-enters the watcher, shared prefix fields are set before text is
 * replaced, and onSelectionChanged keeps the cursor behind the prefix.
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
import com.torrano.nanyou.module.bean.TopicRecommendBean;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.ToastUtils;

@SuppressLint("AppCompatCustomView")
public class TopicEditText extends EditText {

    /**
     * Limit for the user's own text, also printed after the slash in the counter.
     */
    private static final int defaultMaxLength = 140;
    /**
     * Held per instance. Becomes prefix length plus 140.
     */
    private int currentMaxLength = defaultMaxLength;

    /**
     * True once the prefix is in the text; the counter then subtracts its length and refresh swaps
     * rather than adds a prefix.
     */
    private boolean highlighted = false;
    /**
     * Prefix from the previous refresh, removed from the text on the next one.
     */
    private String lastPrefix = "";
    private int prefixLength;
    /**
     * Set by each change, cleared when the field empties; decides whether refresh rewrites text or
     * only the hint.
     */
    private boolean edited = false;

    private Context context;
    private EditText editText;
    /**
     * Must be set before any text change, since the watcher writes to it unconditionally.
     */
    private TextView counterView;

    private TopicRecommendBean.ListBean topicBean;
    private String topicString;

    public TopicEditText(Context context) {
        super(context);
        init(context);
    }


    public TopicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reached from every constructor, so one watcher is registered per instance.
     */
    private void init(Context context) {
        this.context = context;
        editText = this;
        editText.addTextChangedListener(new TopicTextWatcher());
    }

    public void setCounterView(TextView counterView) {
        this.counterView = counterView;
    }

    class TopicTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            edited = true;


            // A 6-character prefix with 16 characters in the field shows 10/140.
            if (highlighted) {
                int len = s.length() - topicString.length();
                counterView.setText(len + "/" + defaultMaxLength);
            } else {
                counterView.setText(s.length() + "/" + defaultMaxLength);
            }
            // Example: prefix 6, limit 146; at 147 characters the prefix plus characters 6 to 145
            // are kept, or the first 140 when no prefix is shown.
            if (s.length() > currentMaxLength) {
                counterView.setText(defaultMaxLength + "/" + defaultMaxLength);
                ToastUtils.showShortToast("您的输入超过了字数限制");
                if (highlighted) {
                    SpannableStringBuilder spannable = new SpanUtils().append(topicString)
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
                // setText has already run the watcher on the shortened text, so the rest is
                // skipped for this outdated Editable.
                return;


            }

            if (topicBean != null) {
                // Text shorter than the prefix means a deletion reached into the prefix.
                if (s.length() < prefixLength) {
                    // First time: remaining text goes behind a new prefix, with the cursor moved
                    // 50 ms later.
                    if (!highlighted) {
                        SpannableStringBuilder spanned = new SpanUtils().append(topicString).setForegroundColor(context.getResources().getColor(R.color.main_red)).append(s).create();
                        highlighted = true;
                        editText.setText(spanned);
                        editText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                editText.setSelection(editText.getText().length());
                            }
                        }, 50);

                    } else {
                        // Already highlighted: leftover text is dropped and only the prefix stays.
                        SpannableStringBuilder spanned = new SpanUtils().append(topicString).setForegroundColor(context.getResources().getColor(R.color.main_red)).create();
                        highlighted = true;
                        editText.setText(spanned);
                        editText.setSelection(editText.getText().length());
                    }

                } else {
                    if (!highlighted) {
                        // The watcher call triggered by setText then sees highlighted true and the
                        // prefix present, and does nothing more.
                        SpannableStringBuilder spanned = new SpanUtils().append(topicString).setForegroundColor(context.getResources().getColor(R.color.main_red)).append(s).create();
                        highlighted = true;
                        editText.setText(spanned);
                        editText.setSelection(editText.getText().length());
                    } else {
                        String string = s.toString();
                        // A character removed inside a 6-character prefix leaves the user's text
                        // from index 5, where this substring starts.
                        if (!string.contains(topicString)) {
                            String subString = string.substring(prefixLength - 1, string.length());
                            SpannableStringBuilder spanned = new SpanUtils().append(topicString).setForegroundColor(context.getResources().getColor(R.color.main_red)).append(subString).create();
                            editText.setText(spanned);

                        }
                    }
                }

            }

            // Resetting edited makes refresh show the hint rather than insert text.
            if (TextUtils.isEmpty(editText.getText())) {
                edited = false;
                refresh();
            }

        }
    }

    // Keeps the cursor behind the topic prefix
    @Override
    protected void onSelectionChanged(final int selStart, final int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // isEmpty also covers null, so this does nothing until refresh has set topicString.
        if (!TextUtils.isEmpty(topicString)) {
            int index = getText().toString().indexOf(topicString);
            int prefixLength = topicString.length() + index;
            int start = selStart;
            if (index == -1) {
                return;
            }
            // Strict comparison: a caret exactly at the prefix end stays where it is.
            if (start < prefixLength) {
                setSelection(prefixLength);
            }
        }
    }

    /**
     * Null clears the prefix from edited text.
     */
    public void setCurrentTopicBean(TopicRecommendBean.ListBean topicBean) {
        this.topicBean = topicBean;
        refresh();
    }


    public TopicRecommendBean.ListBean getCurrentTopicBean() {
        return this.topicBean;
    }

    public String getTopicString() {
        return topicString;
    }

    public void refresh() {
        String string = editText.getText().toString();
        if (topicBean == null) {
            highlighted = false;
            topicString = "";
            if (edited) {
                // Set before setText, whose watcher call reads these lengths.
                prefixLength = topicString.length();
                currentMaxLength = prefixLength + defaultMaxLength;
                // replace strips every occurrence of the old prefix.
                editText.setText(string.replace(lastPrefix, ""));
            } else {
                editText.setHint(R.string.say_something);
            }

        } else {
            if (edited) {
                topicString = context.getString(R.string.topic_area, topicBean.title) + " ";
                prefixLength = topicString.length();
                currentMaxLength = prefixLength + defaultMaxLength;
                // Plain text set here gets the new prefix from the watcher, since highlighted is
                // false.
                if (highlighted) {
                    SpannableStringBuilder spannable = new SpanUtils().append(topicString).setForegroundColor(context.getResources().getColor(R.color.main_red)).append(string.replace(lastPrefix, "")).create();
                    editText.setText(spannable);
                } else {
                    editText.setText(string);
                }
            } else {
                topicString = context.getString(R.string.topic_area, topicBean.title) + " ";
                // Untouched field: the prefix shows only in the hint, then two spaces and the
                // default hint.
                SpannableStringBuilder spannable = new SpanUtils().append(topicString).setForegroundColor(context.getResources().getColor(R.color.main_red)).append((CharSequence) ("  " + context.getString(R.string.say_something))).create();
                editText.setHint(spannable);
            }
        }
        // Repeated for every branch so lastPrefix and limits match the final prefix.
        prefixLength = topicString.length();
        currentMaxLength = prefixLength + defaultMaxLength;
        lastPrefix = topicString;
        editText.setSelection(editText.getText().length());
    }
}
