/*
 * Shows interaction notifications on the user's posts. Each row has the sender's avatar and
 * pendant, a post thumbnail, the name with VIP styling and an optional extra icon for ids in
 * kefu_list, a relative time, and a content line chosen by dynamicOperateType 1 to 6.
 * vipCustomerResDto is read on every bind, so it must be non-null. The read marker is hidden and
 * the row shown each time, so recycled rows start from the same state.
 */
package com.torrano.nanyou.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.TrendMsgBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.Arrays;
import java.util.List;

public class TrendMsgAdapter extends BaseQuickAdapter<TrendMsgBean, BaseViewHolder> {
    private final List<String> kefuIds;

    public TrendMsgAdapter(Context context, int layoutResId, @Nullable List<TrendMsgBean> data) {
        super(layoutResId, data);
        kefuIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    protected void convert(BaseViewHolder helper, TrendMsgBean item) {
        bindMsg(helper, item);

    }

    protected void bindMsg(BaseViewHolder helper, TrendMsgBean item) {

        helper.setVisible(R.id.tv_already_read, false);
        helper.setVisible(R.id.layout_item, true);


        PhotoWithPendantView itemImageView = helper.getView(R.id.item_iv_header);
        ImageView ivDynamicPhoto = helper.getView(R.id.iv_dynamic_photo);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvName = helper.getView(R.id.tv_name);

        //设置头像、动态缩略图
        itemImageView.setPhotoAndPendant(item.photo, item.vipCustomerResDto.vipPhotoPendantUrl);
        // Voice posts (dynamicType 2) use their background image as the thumbnail; all other types
        // use dynamicImage, both at the 200 size.
        if (item.dynamicType == 2) {
            GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl200(item.voiceBackgroudImageUrl), R.drawable.ic_load_none, ivDynamicPhoto);
        } else {
            GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl200(item.dynamicImage), R.drawable.ic_load_none, ivDynamicPhoto);

        }


        helper.setText(R.id.tv_name, item.nickName);
        TextView nickName = helper.getView(R.id.tv_name);
        // Both branches restyle the name so no VIP look carries over between recycled rows.
        if ("1".equals(item.vipCustomerResDto.vipStatus)) {
            VipUtils.showVipIcon(mContext, nickName, item.vipCustomerResDto.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, nickName, R.color.main_text_black);
        }

        // A null or non-numeric reviewTime is logged. tv_time is then cleared so the recycled row
        // shows no stale time.
        try {
            helper.setText(R.id.tv_time, FormatUtils.formatRelativeTime(Long.parseLong(item.reviewTime)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            helper.setText(R.id.tv_time, "");
        }
        // 1 shows the review text, 2 a fixed like label, 3 and 4 a coloured label followed by
        // "x1", and 5 and 6 a sentence built from nickName. Any other value leaves tvContent
        // unchanged.
        switch (item.dynamicOperateType) {
            case 1:     //interact
                tvContent.setText(item.reviewContent);
                break;
            case 2:     //like
                tvContent.setText(new SpanUtils()
                        .append("【赞】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_like))
                        .create());
                break;
            case 3:     //send gift
                // Example: reviewContent Rose gives "【Rose】" in the gift colour followed by "x1"
                // in black.
                tvContent.setText(new SpanUtils()
                        .append("【" + item.reviewContent + "】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_gift))
                        .append("x1")
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .create());
                break;
            case 4:
                tvContent.setText(new SpanUtils()
                        .append("【语音动态】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_dynamic_audio))
                        .append("x1")
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                        .create());
                break;
            case 5:
                tvContent.setText(new SpanUtils()
                        .append("【 " + item.nickName + "点赞了你的评论 】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_gift))
                        .create());
                break;
            case 6:
                tvContent.setText(new SpanUtils()
                        .append("【" + item.nickName + "@了你 】")
                        .setForegroundColor(mContext.getResources().getColor(R.color.trend_msg_gift))
                        .create());
                break;

        }


        //官方号
        if (kefuIds.contains(item.customerId + "")) {
            Drawable drawableRight = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // Bounds are set because setCompoundDrawables uses the drawable's own bounds.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }


    }


}
