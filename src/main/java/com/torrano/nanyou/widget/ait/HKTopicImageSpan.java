/*
 * Image span for a topic tag that keeps the topic text and id. A tap opens TopicDetailActivity
 * with the id. getTopic supplies the text that ClickableMovementMethod puts into the topic_area
 * label to bound the clickable range.
 */
package com.torrano.nanyou.widget.ait;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import com.torrano.nanyou.ui.trend.activity.TopicDetailActivity;

public class HKTopicImageSpan extends ImageSpan {
    private String mTopic;
    private int mTopicId;
    public HKTopicImageSpan(Drawable d, int verticalAlignment,String topic,int topicId) {
        super(d, verticalAlignment);
        mTopic = topic;
        mTopicId = topicId;
    }

    /**
     * With this constructor the id stays 0 and the topic is null.
     */
    public HKTopicImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }


    public void onClick(View widget) {
        TopicDetailActivity.start(widget.getContext(),mTopicId);
    }

    public String getTopic() {
        return mTopic;
    }
}
