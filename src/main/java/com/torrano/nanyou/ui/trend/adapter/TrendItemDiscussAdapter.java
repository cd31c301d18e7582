/*
 * Renders each comment under a post as one clickable line. The line reads "name: text", or "name
 * 回复 other: text" when the comment replies to someone. Each name uses remark when it is non-empty,
 * otherwise nickName, and tapping a name opens that customer's profile. Tapping elsewhere on the
 * row opens TrendDetailActivity for the post with mode 1. Voice comments show an empty text part
 * plus a voice container with their duration.
 */
package com.torrano.nanyou.ui.trend.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.util.SpanUtils;

import java.util.List;

public class TrendItemDiscussAdapter extends BaseQuickAdapter<DynamicsEntity.DynamicReviewsEntity, BaseViewHolder> {

    public TrendItemDiscussAdapter(int layoutResId, @Nullable List<DynamicsEntity.DynamicReviewsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicsEntity.DynamicReviewsEntity item) {
        bindDiscuss(helper, item);
    }


    protected void bindDiscuss(BaseViewHolder helper, final DynamicsEntity.DynamicReviewsEntity item) {

        TextView tvDiscuss = helper.getView(R.id.item_trend_discuss_tv);
        LinearLayout layout = helper.getView(R.id.layout_discuss);
        // Read on each bind and shared by both name spans.
        int COLOR = mContext.getResources().getColor(R.color.trend_discuss_nickname);
        tvDiscuss.setGravity(Gravity.CENTER_VERTICAL);
        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // stops the pressed span from being tinted.
        tvDiscuss.setMovementMethod(LinkMovementMethod.getInstance());
        tvDiscuss.setHighlightColor(ContextCompat.getColor(this.mContext, android.R.color.transparent));

        // Opens the commenter's profile. updateDrawState does not call super, so the span keeps
        // the colour set by setForegroundColor and gets no underline.
        ClickableSpan clickableSpanNickName = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, item.customerInfo.customerId + "", false);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);

            }
        };

        // Same as the commenter span but for interactiveCustomerInfo, which is only built into the
        // text when non-null.
        ClickableSpan clickableSpanReplyName = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                CustomerInfoActivity.start(mContext, item.interactiveCustomerInfo.customerId + "", false);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);

            }
        };

        // A voice comment (reviewType 2) shows no text.
        String reviewText = item.reviewType == 2 ? "" : item.reviewText;
        SpannableStringBuilder spannableString;
        // Example: commenter with empty remark and nickName A gives "A: hi"; replying to B gives
        // "A 回复 B: hi".
        if (item.interactiveCustomerInfo == null) {
            spannableString = new SpanUtils()
                    .append(TextUtils.isEmpty(item.customerInfo.remark) ?
                            item.customerInfo.nickName : item.customerInfo.remark)
                    .setForegroundColor(COLOR)
                    .setClickSpan(clickableSpanNickName)
                    .append(": " + reviewText)
                    .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                    .create();

        } else {
            spannableString = new SpanUtils()
                    .append(TextUtils.isEmpty(item.customerInfo.remark) ?
                            item.customerInfo.nickName : item.customerInfo.remark)
                    .setForegroundColor(COLOR)
                    .setClickSpan(clickableSpanNickName)
                    .append(" 回复 ")
                    .append(TextUtils.isEmpty(item.interactiveCustomerInfo.remark) ?
                            item.interactiveCustomerInfo.nickName : item.interactiveCustomerInfo.remark)
                    .setForegroundColor(COLOR)
                    .setClickSpan(clickableSpanReplyName)
                    .append(": " + reviewText)
                    .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                    .create();

        }

        //重置 width
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDiscuss.getLayoutParams();
        // Voice comments wrap the text so the voice container fits beside it; text comments fill
        // the width. The params object is changed in place.
        if (item.reviewType == 2) {
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            //语音、隐藏文字
            helper.setGone(R.id.fl_voice_conitiner, true)
                    .setText(R.id.trend_rc_right, item.reviewVoiceTime + "'");
        } else {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            helper.setGone(R.id.fl_voice_conitiner, false);
        }

        // Both the text and its container open the same detail screen, so a tap anywhere on the
        // row outside a name span lands there.
        tvDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendDetailActivity.launch(mContext, item.dynamicId, 1);
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendDetailActivity.launch(mContext, item.dynamicId, 1);
            }
        });

        // Set last, after the spans and listeners are ready.
        tvDiscuss.setText(spannableString);
    }
}
