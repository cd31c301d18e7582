/*
 * Lists the customers who listened to a voice post, taken from trendDetail.dynamicVoiceListenList.
 * Each row shows the relative listen time, avatar with pendant, nickname with VIP styling, an
 * extra icon when the id is in kefu_list, and an optional label. The row layout is shared with
 * other detail lists, so its discuss and like icons and its voice container are hidden and the
 * action text is fixed.
 */
package com.torrano.nanyou.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.TrendDetailData;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.Arrays;
import java.util.List;

public class TrendDetailListenAdapter extends BaseQuickAdapter<TrendDetailData.DynamicListenItemsEntity, BaseViewHolder> {
    private TrendDetailData trendDetail;
    private final List<String> kefuIds;

    public TrendDetailListenAdapter(Context context, int layoutResId, TrendDetailData trendDetail) {
        // trendDetail must be non-null; its listen list becomes the adapter's data.
        super(layoutResId, trendDetail.dynamicVoiceListenList);
        this.trendDetail = trendDetail;
        // Loaded once per adapter as a fixed-size list of id strings.
        kefuIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));

    }

    @Override
    protected void convert(BaseViewHolder helper, TrendDetailData.DynamicListenItemsEntity item) {
        bindListenItem(helper, item);
    }


    protected void bindListenItem(BaseViewHolder helper, final TrendDetailData.DynamicListenItemsEntity item) {
        // listenTime must parse as a long; a null or non-numeric value throws
        // NumberFormatException here, since nothing catches it.
        helper.setText(R.id.tv_time, FormatUtils.formatRelativeTime(Long.parseLong(item.listenTime)))
                .setText(R.id.tv_nickname, item.customerInfo.nickName)
                .setVisible(R.id.iv_discuss, false)
                .setVisible(R.id.iv_zan_logo, false)
                .setText(R.id.tv_discuss, "偷听了语音");

        TextView tvNickname = helper.getView(R.id.tv_nickname);
        PhotoWithPendantView ivPhoto = helper.getView(R.id.iv_photo);
        // The avatar is requested through the 200-size OSS address, with ic_load_none shown until
        // it loads.
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(item.customerInfo.photo),
                R.drawable.ic_load_none, ivPhoto.getIvPhoto());

        ivPhoto.setPhotoPendant(item.customerInfo.vipPhotoPendantUrl);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Appending "" turns the id into the string CustomerInfoActivity.start expects.
                CustomerInfoActivity.start(mContext, item.customerInfo.customerId + "", false);

            }
        });
        tvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomerInfoActivity.start(mContext, item.customerInfo.customerId + "", false);
            }
        });

        //VIP
        if ("1".equals(item.customerInfo.vipStatus)) {
            // Both branches restyle the name, so a recycled row never keeps the previous
            // listener's VIP look.
            VipUtils.showVipIcon(mContext, tvNickname, item.customerInfo.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, tvNickname, R.color.main_text_black);
        }


        //官方号
        if (kefuIds.contains(item.customerInfo.customerId + "")) {
            Drawable drawableRight = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic minimum size first.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvNickname.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            tvNickname.setCompoundDrawables(null, null, null, null);
        }

        // The label appears only when the dto exists, labelStatus is not 3 and labelName is
        // non-empty. setGone with false hides the view and true shows it.
        if (item.customerInfo.labelCustomerResDto != null && item.customerInfo.labelCustomerResDto.labelStatus != 3) {
            String labelName = item.customerInfo.labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(labelName)) {
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true).
                        setText(R.id.tv_tag, labelName);
            }
        } else {
            //不显示标签
            helper.setGone(R.id.tv_tag, false);
        }
        // Listen rows never show a voice clip.
        helper.setGone(R.id.fl_voice_conitiner, false);

    }

}
