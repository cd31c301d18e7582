/*
 * Read-only text view for a post, with an optional keyword and topic prefix and @-mentions.
 * setAitText keeps the keyword, topic and their ids in public fields, builds the displayed string
 * from the prefix and the content, and passes it to HkAitUtil.formatTextView together with the
 * mention list.
 */
package com.torrano.nanyou.widget.ait;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.TrendCustomerInfoBean;

import java.util.List;

public class AitTextView extends TextView {
    public int mKeyWordId;
    public String mKeyWord;
    public String mTopicTitle;
    public int mTopicId;

    public AitTextView(Context context) {
        super(context);
        initView(context);
    }

    public AitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    List<TrendCustomerInfoBean> aitList;
    private void initView(Context context) {
    }

    public void setAitText(String content, List<TrendCustomerInfoBean> ait, String keyWord,int keyWordId, String topicTitle,int topicId, boolean isAudio) {
        aitList = ait;
        // Null keyword or topic becomes "", so the public fields and the later checks never see
        // null.
        if(TextUtils.isEmpty(keyWord)){
            keyWord = "";
        }
        if(TextUtils.isEmpty(topicTitle)){
            topicTitle = "";
        }
        mKeyWord =  keyWord;
        mKeyWordId = keyWordId;
        mTopicTitle = topicTitle;
        mTopicId = topicId;
        // For audio posts, the audio_area string and a space go first. Each empty part is then
        // replaced by one space, so with both parts empty the result is audio_area followed by
        // three spaces and the content.
        if (isAudio) {
            if(TextUtils.isEmpty(topicTitle)){
                topicTitle = topicTitle+" ";
            }
            if(TextUtils.isEmpty(keyWord)){
                keyWord = keyWord+" ";
            }
            content = getContext().getString(R.string.audio_area)+" "+topicTitle+keyWord+content;
        } else {
            // In other posts the keyword comes before the topic. An empty topic becomes one space,
            // and a non-empty topic gets a trailing space only when there is no keyword. For
            // example, topic "T" with no keyword gives "T " plus the content.
            if(TextUtils.isEmpty(topicTitle)){
                topicTitle = topicTitle+" ";
            }else {
                if(TextUtils.isEmpty(keyWord)){
                    topicTitle = topicTitle+" ";
                }
            }
            content = keyWord+topicTitle+content;
        }
        // Receives the normalized field values rather than the space-padded locals, so the
        // formatter sees the actual keyword and topic.
        HkAitUtil.formatTextView(content, this, ait, mKeyWord,mKeyWordId,mTopicTitle,mTopicId,isAudio,false,0);
    }

}
