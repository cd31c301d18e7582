/*
 * Post editor whose text can begin with a keyword or topic prefix and can contain "@<customerId> "
 * mentions. Each mention event is recorded in mHkAitList. After each change to the prefix or to
 * the mentions, the text goes through HkAitUtil.formatEditText, which receives the current keyword
 * and topic. The delete key and cursor moves are held back from the prefix, and after every edit
 * the length is counted against a 140-character limit, which excludes the prefix and adjusts each
 * mention by its nickname length. Over-long input is trimmed. getContent and getAitList give the
 * text without the prefix and the ids of the mentions, ready for publishing.
 */
package com.torrano.nanyou.widget.ait;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrano.nanyou.module.bean.TopicRecommendBean;
import com.torrano.nanyou.module.bean.TrendKeyWord;
import com.torrano.nanyou.module.event.HkAitEvent;
import com.torrano.nanyou.util.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AitEditTextView extends EditText implements TextWatcher, View.OnKeyListener {

    /**
     * Mention events in the order they were added; entries are only ever added, and the ids found
     * in the text are looked up here.
     */
    List<HkAitEvent> mHkAitList = new ArrayList<>();

    private int mLimitLen = 140;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 监听删除事件
        switch (keyCode) {
            // The key is consumed (true) while the cursor is at or before the end of the topic or
            // keyword prefix, so that prefix cannot be erased by backspace.
            case KeyEvent.KEYCODE_DEL:
                if (mTopic != null && mTopic.title.length() > 0) {
                    if (getSelectionStart() <= mTopic.title.length()) {
                        return true;
                    }
                }
                if (mKeyWords != null && mKeyWords.keyWord.length() > 0) {
                    if (getSelectionStart() <= mKeyWords.keyWord.length()) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /*获取输入框字符数*/
    private int mCurrentInputLen;
    private TextView mTvInput;
    private TrendKeyWord mKeyWords;
    private TopicRecommendBean.ListBean mTopic;

    public AitEditTextView(Context context) {
        super(context);
        initView(context);
    }

    public AitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AitEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        addTextChangedListener(this);
        setOnKeyListener(this);
    }


    public void setKeyWords(TrendKeyWord word) {
        if (word != null) {
            if (mKeyWords != null && mKeyWords.keyWord.length() > 0) {
                // This assumes the old keyword still sits at offset 0, so its characters are
                // swapped for the new keyword. A null word deletes the old prefix instead.
                getText().replace(0, mKeyWords.keyWord.length(), word.keyWord);
            } else {
                getText().insert(0, word.keyWord);
            }
        } else {
            if (mKeyWords != null) {
                getText().delete(0, mKeyWords.keyWord.length());
            }
        }
        mKeyWords = word;
        HkAitUtil.formatEditText(getText().toString(), this, mHkAitList, mKeyWords == null ? "" : mKeyWords.keyWord,"");
        setSelection(length());
    }

    /**
     * topic must be non-null, since its title is read right away. The title is inserted at offset
     * 0 and is not replaced like a keyword.
     */
    public void setTopic(TopicRecommendBean.ListBean topic) {
        mTopic = topic;
        getText().insert(0, mTopic.title);
        HkAitUtil.formatEditText(getText().toString(), this, mHkAitList, "",mTopic.title);
        setSelection(length());
    }

    public void addAit(HkAitEvent hkAitEvent) {

        // Uses the count from the last showLen run, so a mention is refused once the text is
        // already over the limit.
        if(mCurrentInputLen> mLimitLen){
            return;
        }
        mHkAitList.add(hkAitEvent);
        int selectPos = getSelectionStart();
        int textLen = length();
        // For example, customer 12345 becomes "@12345 ". The trailing space is needed by the
        // mention pattern used in showLen and getAitList.
        String AitCustomerId =  "@"+hkAitEvent.customerId+" ";
        if(selectPos == textLen){
            // At the end of the text the whole text is reset and the cursor goes to the end.
            // Otherwise the mention is inserted at the cursor, and the cursor lands just after it.
            // For example, "hi" with the cursor at 2 becomes "hi@12345 " with the cursor at 9.
            setText(getText()+ AitCustomerId );
            HkAitUtil.formatEditText(getText().toString(), this, mHkAitList, mKeyWords == null ? "" : mKeyWords.keyWord,mTopic == null ? "" : mTopic.title);
            setSelection(length());
        }else {
            getText().insert(selectPos,AitCustomerId );
            HkAitUtil.formatEditText(getText().toString(), this, mHkAitList, mKeyWords == null ? "" : mKeyWords.keyWord,mTopic == null ? "" : mTopic.title);
            setSelection(selectPos+AitCustomerId.length());
        }
    }


    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any selection that starts at or before the end of the keyword's first occurrence is
        // moved to just past it. For example, a tap at 2 inside a 4-character keyword at offset 0
        // moves the cursor to 4.
        if (mKeyWords != null && !TextUtils.isEmpty(mKeyWords.keyWord)) {
            String content = getText().toString();
            int index = content.indexOf(mKeyWords.keyWord);
            int endIndex = index + mKeyWords.keyWord.length();
            // If a keyword is set but not found, the method returns here and the topic check below
            // is skipped.
            if (index == -1){
                return;
            }
            if (selStart <= endIndex) {
                setSelection(endIndex);
            }
        }
        if (mTopic != null) {
            String content = getText().toString();
            int index = content.indexOf(mTopic.title);
            int endIndex = index + mTopic.title.length();
            if (index == -1){
                return;
            }
            if (selStart <= endIndex) {
                setSelection(endIndex);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (count > 0 && after == 0) {
            // 满足这两个条件表示在删除
            TrendKeyWord keyWords = mKeyWords;
        }
        DebugLog.logDebug("start  beforeTextChanged:" + start + "  count: " + count + "  after: " + after + "   s" + s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        DebugLog.logDebug("start :onTextChanged  " + start + "  count: " + count + "  before: " + before + "   s" + s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        showLen(s.toString());
    }

    /**
     * Does nothing until a counter view is bound, so no count is kept and no trimming happens
     * before that.
     */
    private void showLen(String text) {
        if (mTvInput != null) {
            int len = text.length();
            int keyWordsLen = mKeyWords != null ? mKeyWords.keyWord.length() : 0;
            int topicLen = mTopic != null ? mTopic.title.length() : 0;
            int customerIdLen = 0, maxAitLen = 0;
            if(mHkAitList.size()>0){
                // Matches "@" followed by at least five digits and a space. start+1 and end-1
                // strip the "@" and the space, leaving just the digits.
                Pattern pattern = Pattern.compile("@[0-9]{5,}( )");
                Matcher matcher = pattern.matcher(text);
                while (matcher.find()){
                    int start = matcher.start()+1;
                    int end = matcher.end()-1;
                    // Ends up as the end of the last mention's digits in the text, which is used
                    // below to decide between trimming and capping the display.
                    maxAitLen = end;
                    String customerIdStr = text.substring(start, end);
                    for(HkAitEvent hkAitEvent : mHkAitList){
                        if(String.valueOf(hkAitEvent.customerId).equals(customerIdStr)){
                            // Each recorded mention changes the count by the nickname length minus
                            // the id length minus one. For example, "@12345 " (7 chars) with
                            // nickname "Tom" changes it by 3 - 5 - 1 = -3, so the mention counts
                            // as 4.
                            customerIdLen += hkAitEvent.nickName.length() - customerIdStr.length() - 1;
                            break;
                        }
                    }
                }
            }
            // The keyword and topic prefixes do not count toward the limit.
            mCurrentInputLen = len - keyWordsLen - topicLen + customerIdLen;
            mTvInput.setText(mCurrentInputLen + "/" + mLimitLen);
            if(mCurrentInputLen>mLimitLen){
                // If the last mention runs past the limit, the text is kept and the counter just
                // shows limit/limit. Otherwise the excess is cut from the end.
                if(maxAitLen > mLimitLen){
                    mTvInput.setText(mLimitLen + "/" + mLimitLen);
                }else {
                    // For example, len 150 with a count of 145 keeps 150 - 145 + 140 = 145
                    // characters. setText runs afterTextChanged again, so the count is worked out
                    // anew on the trimmed text.
                    setText(text.substring(0,len-mCurrentInputLen + mLimitLen));
                    HkAitUtil.formatEditText(getText().toString(), this, mHkAitList, mKeyWords == null ? "" : mKeyWords.keyWord,mTopic == null ? "" : mTopic.title);
                    setSelection(length());
                }
            }
        }
    }


    public TrendKeyWord getCurrentKeyWordBean() {
        return mKeyWords;
    }

    //获得发表时，去除标签
    public String getContent() {
        // When both a keyword and a topic are set, only the keyword's length is stripped.
        if (mKeyWords != null) {
            return getText().toString().substring(mKeyWords.keyWord.length());
        } else if(mTopic != null){
            return getText().toString().substring(mTopic.title.length());
        }
        return getText().toString();
    }

    /**
     * Returns the ids of the mentions in text order, taking only those also recorded in mHkAitList
     * and skipping repeats of the same id.
     */
    public List<Integer> getAitList(){
        List<Integer> customerIds = new ArrayList<>();
        Pattern pattern = Pattern.compile("@[0-9]{5,}( )");
        String body = getText().toString();
        Matcher matcher = pattern.matcher(body);
        while (matcher.find()){
            int start = matcher.start()+1;
            int end = matcher.end()-1;
            String customerIdStr = body.substring(start, end);
            for(HkAitEvent hkAitEvent : mHkAitList){
                if(String.valueOf(hkAitEvent.customerId).equals(customerIdStr)){
                    if(!customerIds.contains(hkAitEvent.customerId))
                        customerIds.add(Integer.valueOf(hkAitEvent.customerId));
                    break;
                }
            }
        }
        return customerIds;
    }


    /**
     * Binds the TextView that shows "count/limit". Without it, showLen neither counts nor trims.
     */
    public void bindTvSum(TextView tvInput) {
        mTvInput = tvInput;
    }
}
