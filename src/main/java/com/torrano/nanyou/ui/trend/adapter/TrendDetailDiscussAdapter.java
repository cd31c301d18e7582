/*
 * Binds comment rows on a trend detail page. Each row shows the author, time, likes, an official
 * badge, VIP styling, a user tag, and either text or a voice bubble. Replies start with a tappable
 * nickname of the user being replied to. Child views are registered with addOnClickListener, so
 * the host handles their taps through the adapter's child-click listener; the reply nickname is
 * the exception, and its span opens CustomerInfoActivity itself. The host marks the playing voice
 * row with setPlayingPosition and refreshes, and convertReview starts the animation only on that
 * row.
 */
package com.torrano.nanyou.ui.trend.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.DynamicReviewsEntity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.Arrays;
import java.util.List;

public class TrendDetailDiscussAdapter extends BaseQuickAdapter<DynamicReviewsEntity, BaseViewHolder> {
    /**
     * IDs of official accounts, read from the kefu_list array and compared as strings against each
     * author's customerId.
     */
    private List<String> officialUserIds;
    /**
     * -1 matches no row, so no voice animation runs until setPlayingPosition is called.
     */
    private int playingPosition = -1;

    public TrendDetailDiscussAdapter(int layoutResId, @Nullable List<DynamicReviewsEntity> data, EditText editText) {
        super(layoutResId, data);
        // The EditText is used only to reach a Context for the resource lookup.
        officialUserIds = Arrays.asList(editText.getContext().getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicReviewsEntity item) {
        convertReview(baseViewHolder, item);
    }

    protected void convertReview(BaseViewHolder helper, DynamicReviewsEntity item) {
        // createdDate must be a numeric timestamp string, since Long.parseLong throws otherwise.
        // The delete action shows only when the logged-in MsApplication.customerId equals the
        // author's id as a string.
        helper.setText(R.id.tv_time, FormatUtils.formatDateTime(Long.parseLong(item.createdDate)))
                .setText(R.id.tv_nickname, item.customerInfo.nickName)
                .setVisible(R.id.tv_delete, MsApplication.customerId.equals(String.valueOf(item.customerInfo.customerId)));

        PhotoWithPendantView ivPhoto = (PhotoWithPendantView) helper.getView(R.id.iv_photo);
        TextView tvNickname = (TextView) helper.getView(R.id.tv_nickname);
        helper.addOnClickListener(R.id.iv_photo)
                .addOnClickListener(R.id.iv_discuss)
                .addOnClickListener(R.id.tv_discuss)
                .addOnClickListener(R.id.tv_nickname)
                .addOnClickListener(R.id.trend_rc_img)
                .addOnClickListener(R.id.iv_zan_logo)
                .addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.tv_zan_cnt);

        if (item.myReviewLikeStatus) {
            helper.setTextColor(R.id.tv_zan_cnt, mContext.getResources().getColor(R.color.main_red))
                    .setImageResource(R.id.iv_zan_logo, R.drawable.ic_zan_red);
        } else {
            helper.setTextColor(R.id.tv_zan_cnt, mContext.getResources().getColor(R.color.main_text_grey))
                    .setImageResource(R.id.iv_zan_logo, R.drawable.ic_zan_grey);
        }
        // A count of 0 or less shows a single space instead of "(0)"; a count of 3 shows "(3)".
        int reviewLikeNumber = item.reviewLikeNumber;
        if (reviewLikeNumber > 0) {
            helper.setText(R.id.tv_zan_cnt, "(" + String.valueOf(reviewLikeNumber) + ")");
        } else {
            helper.setText(R.id.tv_zan_cnt, " ");
        }


        //客服处理
        if (officialUserIds.contains(item.customerInfo.customerId + "")) {
            Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // setCompoundDrawables needs explicit bounds, so the badge is sized to its minimum
            // size before it is placed at the nickname's right.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                    rightDrawable.getMinimumHeight());
            tvNickname.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            tvNickname.setCompoundDrawables(null, null, null, null);
        }


        //vip文字颜色处理
        if ("1".equals(item.customerInfo.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvNickname, item.customerInfo.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, tvNickname, R.color.main_text_black);
        }
        // The tag is hidden when there is no label data, when labelStatus is 3, or when the label
        // name is empty.
        if (item.customerInfo.labelCustomerResDto != null && item.customerInfo.labelCustomerResDto.labelStatus != 3) {
            String labelName = item.customerInfo.labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(labelName)) {
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, labelName);
            }

        } else {
            helper.setGone(R.id.tv_tag, false);
        }

        // Stores the row's current adapter position on the entity, so later handlers can read it
        // from the item.
        item.position = helper.getAdapterPosition();
        TextView tvDiscuss = (TextView) helper.getView(R.id.tv_discuss);
        // Without LinkMovementMethod the ClickableSpan would not receive taps. The transparent
        // highlight keeps the pressed span from being tinted.
        tvDiscuss.setMovementMethod(LinkMovementMethod.getInstance());
        tvDiscuss.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CustomerInfoActivity.start(mContext, item.interactiveCustomerInfo.customerId + "", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline so the nickname reads as plain colored text.
                ds.setUnderlineText(false);
            }
        };

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvDiscuss.getLayoutParams();
        // Type 2 is a voice comment. Its text is cleared so that only the reply prefix, if any,
        // shows; the text view wraps its content, and the voice container appears with the length
        // in seconds. The bubble width is reviewVoiceTime plus 100 dp, so 5 gives 105 dp.
        if (item.reviewType == 2) {
            item.reviewText = "";
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            //语音的动画len设置长度
            helper.getView(R.id.trend_rc_img).getLayoutParams().width = SystemUtils.dp2px(mContext, (int) (item.reviewVoiceTime * 60.0F / 60.0F) + 100);
            helper.setGone(R.id.fl_voice_conitiner, true).setText(R.id.trend_rc_right, item.reviewVoiceTime + "'");


        } else {
            // Non-voice rows fill the width and hide the voice container, undoing what a recycled
            // voice row set.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            helper.setGone(R.id.fl_voice_conitiner, false);
        }
        // With no reply target the text is plain black. Otherwise it reads "回复", then the nickname
        // (colored and clickable), then ": " and the text.
        tvDiscuss.setText(item.interactiveCustomerInfo == null ? new SpanUtils()
                .append(item.reviewText).setForegroundColor(mContext.getResources().getColor(R.color.main_text_black)).create()
                : new SpanUtils().append("回复")
                .append(item.interactiveCustomerInfo.nickName)
                .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                .setClickSpan(clickableSpan)
                .append(": " + item.reviewText)
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black)).create());

        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(item.customerInfo.photo), R.drawable.ic_load_none, ivPhoto.getIvPhoto());
        ivPhoto.setPhotoPendant(item.customerInfo.vipPhotoPendantUrl);

        //语音动画
        ImageView imgAnimation = (ImageView) helper.getView(R.id.trend_rc_img);
        // A fresh AnimationDrawable is loaded on each bind. Only the playing row gets it set and
        // started; all other rows show the static icon.
        AnimationDrawable drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.rc_an_voice_receive);
        if (playingPosition == helper.getPosition()) {
            imgAnimation.setImageDrawable(drawable);
            if (drawable != null) {
                drawable.start();
            }
        } else {
            imgAnimation.setImageResource(R.drawable.rc_ic_voice_receive);
            if (drawable != null) {
                drawable.stop();
            }
        }

    }

    /**
     * Only stores the position; the caller must refresh the rows for the animation to move.
     */
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
    }
}
