/*
 * Binds the users who liked a trend, using the comment-row layout with the zan icon, discuss icon
 * and text hidden, so only the avatar, pendant, nickname, tag and time show. All user data comes
 * from customerInfoDtoLike. Taps on the avatar or nickname open that user's CustomerInfoActivity
 * directly, and IDs listed in kefu_list add an official badge.
 */
package com.torrano.nanyou.ui.trend.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class TrendDetailLikeAdapter extends BaseQuickAdapter<TrendDetailData.DynamicLikeItemsEntity, BaseViewHolder> {
    /**
     * Official IDs as strings, compared against customerId + "".
     */
    private final List<String> officialUserIds;
    public TrendDetailLikeAdapter(Context context,int layoutResId, @Nullable List<TrendDetailData.DynamicLikeItemsEntity> data) {
        super(layoutResId, data);
        officialUserIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TrendDetailData.DynamicLikeItemsEntity item) {
        convertLike(baseViewHolder,item);
    }

    protected void convertLike(BaseViewHolder helper, TrendDetailData.DynamicLikeItemsEntity item){
        // createdDate must be a numeric string, since Long.parseLong throws NumberFormatException
        // otherwise.
        helper.setText(R.id.tv_time, FormatUtils.formatDateTime(Long.parseLong(item.createdDate)))
        .setVisible(R.id.iv_zan_logo,false)
        .setVisible(R.id.iv_discuss,false)
        .setVisible(R.id.tv_discuss,false)
        .setText(R.id.tv_nickname,item.customerInfoDtoLike.nickName);

        PhotoWithPendantView ivPhoto = (PhotoWithPendantView)helper.getView(R.id.iv_photo);
        TextView tvNickname = (TextView)helper.getView(R.id.tv_nickname);

        // The photo URL goes through ImageUrlHelper.toOssUrl200 before loading into the circle
        // image, with ic_load_none as placeholder.
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(item.customerInfoDtoLike.photo), R.drawable.ic_load_none,ivPhoto.getIvPhoto() );
        ivPhoto.setPhotoPendant(item.customerInfoDtoLike.vipPhotoPendantUrl);
        // setOnClickListener replaces any listener left by a recycled row, so each tap opens the
        // profile of the user bound last.
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerInfoActivity.start(mContext,item.customerInfoDtoLike.customerId+"",false);
            }
        });
        tvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerInfoActivity.start(mContext,item.customerInfoDtoLike.customerId+"",false);
            }
        });

        //vip文字颜色处理
        if ("1".equals(item.customerInfoDtoLike.vipStatus)) {
            VipUtils.showVipIcon(mContext,tvNickname, item.customerInfoDtoLike.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext,tvNickname,R.color.main_text_black);
        }

        //客服处理
        if(officialUserIds.contains(item.customerInfoDtoLike.customerId+"")){
            // Bounds must be set before setCompoundDrawables, here to the drawable's minimum size;
            // non-official rows clear the badge.
            Drawable rightDrawable =mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                    rightDrawable.getMinimumHeight());
            tvNickname.setCompoundDrawables(null, null, rightDrawable, null);
        }else {
            tvNickname.setCompoundDrawables(null, null, null, null);
        }

        // The tag is hidden when the label data is missing, when labelStatus is 3, or when the
        // name is empty; only a non-empty name shows it.
        if (item.customerInfoDtoLike.labelCustomerResDto != null && item.customerInfoDtoLike.labelCustomerResDto.labelStatus != 3) {
            String labelName = item.customerInfoDtoLike.labelCustomerResDto.labelName;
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
