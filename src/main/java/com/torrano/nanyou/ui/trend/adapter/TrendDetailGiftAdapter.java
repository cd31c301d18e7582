/*
 * Binds gift entries on a trend detail page using a comment-row layout: sender avatar, pendant,
 * nickname, time and a colored line naming the gift. The list data is the dynamicGifts of the
 * TrendDetailData passed in, and the trend owner's sex in that same object picks the pronoun. Taps
 * on the avatar or nickname open the sender's CustomerInfoActivity directly. The official badge,
 * VIP styling and user tag are decided per row from the sender's customerInfo.
 */
package com.torrano.nanyou.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.TrendDetailData;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.Arrays;
import java.util.List;

public class TrendDetailGiftAdapter extends BaseQuickAdapter<TrendDetailData.DynamicGiftsEntity, BaseViewHolder> {
    private final List<String> officialUserIds;
    /**
     * Read on every bind for the owner's sex, so its customerInfoDto must be non-null.
     */
    private TrendDetailData trendDetail;

    public TrendDetailGiftAdapter(Context context,int layoutResId,
                                  TrendDetailData trendDetail) {
        // The adapter's data list is the dynamicGifts list of the detail object.
        super(layoutResId, trendDetail.dynamicGifts);
        this.trendDetail = trendDetail;
        officialUserIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TrendDetailData.DynamicGiftsEntity item) {
        convertGift(baseViewHolder, item);
    }

    protected void convertGift(BaseViewHolder helper, TrendDetailData.DynamicGiftsEntity item) {
        // sex 1 gives "送给他 " and any other value gives "送给她 ".
        String text = (1 == trendDetail.customerInfoDto.sex ? "送给他 " : "送给她 ");
        // Three segments, each colored by the setForegroundColor that follows it: the pronoun in
        // black, the bracketed gift name in trend_msg_gift, and a fixed "x1" in black.
        SpannableStringBuilder spannableStringBuilder = new SpanUtils().append(text)
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                .append("【" + item.giftItem.giftName + "】").setForegroundColor(mContext.getResources()
                        .getColor(R.color.trend_msg_gift))
                .append("x1").setForegroundColor(mContext.getResources().getColor(R.color.main_text_black)).create();

        // The like and reply icons are hidden because gift rows carry neither action. createdDate
        // must parse as a long.
        helper.setText(R.id.tv_time, FormatUtils.formatDateTime(Long.parseLong(item.createdDate)))
                .setText(R.id.tv_nickname, item.customerInfo.nickName)
                .setVisible(R.id.iv_zan_logo, false)
                .setVisible(R.id.iv_discuss, false)
                .setText(R.id.tv_discuss, spannableStringBuilder);

        TextView tvNickname = (TextView) helper.getView(R.id.tv_nickname);

        PhotoWithPendantView ivPhoto = (PhotoWithPendantView) helper.getView(R.id.iv_photo);
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(item.customerInfo.photo), R.drawable.ic_load_none, ivPhoto.getIvPhoto());
        ivPhoto.setPhotoPendant(item.customerInfo.vipPhotoPendantUrl);
        // Listeners are set directly on the views and replace the one left by a recycled row. They
        // open the sender's profile with false as the third argument.
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerInfoActivity.start(mContext,item.customerInfo.customerId+"",false);
            }
        });
        tvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerInfoActivity.start(mContext,item.customerInfo.customerId+"",false);
            }
        });

        //vip文字颜色处理
        if ("1".equals(item.customerInfo.vipStatus)) {
            VipUtils.showVipIcon(mContext,tvNickname, item.customerInfo.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext,tvNickname,R.color.main_text_black);
        }

        //客服处理
        if(officialUserIds.contains(item.customerInfo.customerId+"")){
            Drawable rightDrawable =mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                    rightDrawable.getMinimumHeight());
            tvNickname.setCompoundDrawables(null, null, rightDrawable, null);
        }else {
            tvNickname.setCompoundDrawables(null, null, null, null);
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

    }
}
