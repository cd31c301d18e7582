/*
 * Movement method that sends a tap on a text view to the mention, audio, topic or keyword image
 * span under the finger. On finger lift it turns the touch point into a character offset and
 * collects each kind of span at that offset. It then calls the chosen span's own onClick. When
 * mention spans overlap the offset, prefix spans take priority only inside the length of their
 * formatted label string.
 */
package com.torrano.nanyou.widget.ait;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.torrano.nanyou.R;

public class ClickableMovementMethod extends LinkMovementMethod {
    private static ClickableMovementMethod sInstance;


    /**
     * Created lazily on first call and shared from then on.
     */
    public static ClickableMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new ClickableMovementMethod();
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();
        // Only the finger lift is handled; every other action returns false without reaching
        // LinkMovementMethod's own handling.
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // The touch point is moved into text coordinates by removing the padding and adding
            // the scroll offset, before the layout maps it to a line and an offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            AitCustomerIdImageSpan[] links = buffer.getSpans(off, off, AitCustomerIdImageSpan.class);
            HKAudioImageSpan[] audioLinks = buffer.getSpans(off,off,HKAudioImageSpan.class);
            HKTopicImageSpan[] topicLinks = buffer.getSpans(off,off,HKTopicImageSpan.class);
            KeyWordImageSpan[] keyWordLinks = buffer.getSpans(off,off,KeyWordImageSpan.class);

            if (links.length != 0) {
                // An audio, topic or keyword span wins over a mention only when the offset falls
                // within the length of its label string, which is built from the audio_area,
                // topic_area or key_word_area resource.
                if(audioLinks.length>0 && off <= widget.getContext().getString(R.string.audio_area).length()){
                    audioLinks[0].onClick(widget);
                    return true;
                }else if(topicLinks.length > 0 && off <= widget.getContext().getString(R.string.topic_area,topicLinks[0].getTopic()).length()){
                    topicLinks[0].onClick(widget);
                    return true;
                }else if(keyWordLinks.length > 0 && off <= widget.getContext().getString(R.string.key_word_area,keyWordLinks[0].getKeyWord()).length()){
                    keyWordLinks[0].onClick(widget);
                    return true;
                }else if(links.length >1){
                    boolean isDeal = false;
                    String body = buffer.toString();
                    for(AitCustomerIdImageSpan link : links){
                        int index = body.indexOf(link.getCustomerId());
                        int end = index + link.getCustomerId().length();
                        if(off > index && off < end){
                            isDeal = true;
                            link.onClick(widget);
                            break;
                        }
                    }
                    if(!isDeal){
                        links[1].onClick(widget);
                    }
                }else {
                    links[0].onClick(widget);
                }
                return true;
            } else if(keyWordLinks.length != 0){
                keyWordLinks[0].onClick(widget);
                return true;
            }else if(audioLinks.length != 0){
                audioLinks[0].onClick(widget);
                return true;
            }else if(topicLinks.length != 0){
                topicLinks[0].onClick(widget);
                return true;
            }
        }
        return false;
    }
}
