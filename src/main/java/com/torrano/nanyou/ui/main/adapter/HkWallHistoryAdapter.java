/*
 * Shows wall entries read-only, choosing a layout per item type: 0 is the come-on cell, 1 and 2
 * share the single-person layout, and 3 is the paired layout. convert sends every item through
 * bindItem, which dispatches by view type to bindSideItem or bindTogetherItem; both are public and
 * reused by the subclass. Binding trims nicknames in place and sets age badges, avatars,
 * signatures, VIP colours and label tags. It also wires clicks that open a customer profile or
 * post an HkWallLetMeEvent.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HkWallItemBean;
import com.torrano.nanyou.module.event.HkWallLetMeEvent;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxBus;

import java.util.List;

/**
 * 好看墙(普通历史展示)
 */
public class HkWallHistoryAdapter extends BaseMultiItemQuickAdapter<HkWallItemBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, HkWallItemBean item) {
        bindItem(helper, item);
    }

    public HkWallHistoryAdapter(@Nullable List<HkWallItemBean> mData) {
        super(mData);
        // Type numbers here must match those the items report and those switched on in bindItem.
        // Types 1 and 2 inflate the same layout, so both bind through bindSideItem.
        addItemType(3, R.layout.layout_hk_wall_item_view_together);
        addItemType(2, R.layout.layout_hk_wall_item_view_me_or_left);
        addItemType(1, R.layout.layout_hk_wall_item_view_me_or_left);
        addItemType(0, R.layout.layout_hk_wall_item_view_come_on);
    }

    protected void bindItem(BaseViewHolder holder, HkWallItemBean item) {
        switch (holder.getItemViewType()) {
            case 0:
                // The come-on cell gets no data or listener here.
                break;
            case 1:
            case 2:
                bindSideItem(holder, item);
                break;
            case 3:
                bindTogetherItem(holder, item);
                break;
            default:
                break;
        }
    }

    /**
     * Fills both halves of a paired entry: the left half from the item's own fields and the right
     * from its target fields, each with its own sex, VIP and label checks.
     */
    public void bindTogetherItem(BaseViewHolder holder, HkWallItemBean item) {
        TextView tvAgeLeft = holder.getView(R.id.tv_age_left);
        TextView tvNickNameLeft = holder.getView(R.id.tv_nick_name_left);
        TextView tvSignatureLeft = holder.getView(R.id.tv_signature_left);
        TextView tvAgeRight = holder.getView(R.id.tv_age_right);
        TextView tvNickNameRight = holder.getView(R.id.tv_nick_name_right);
        TextView tvSignatureRight = holder.getView(R.id.tv_signature_right);
        ImageView ivPhotoLeft = holder.getView(R.id.iv_photo_left);
        ImageView ivPhotoRight = holder.getView(R.id.iv_photo_right);
        RelativeLayout layoutLeft = holder.getView(R.id.layout_left);
        RelativeLayout layoutRight = holder.getView(R.id.layout_right);
        //字数控制
        if (!TextUtils.isEmpty(item.nickName)) {
            // Paired cards allow three characters, so abcd becomes abc... Since the bean is
            // changed, later binds see abc.. and produce the same text.
            if (item.nickName.length() > 3) {
                item.nickName = item.nickName.substring(0, 3) + "..";
            }
        }
        if (!TextUtils.isEmpty(item.targetNickName)) {
            if (item.targetNickName.length() > 3) {
                item.targetNickName = item.targetNickName.substring(0, 3) + "..";
            }
        }
        // Ids are copied into finals so the click listeners below capture the values from this
        // bind.
        final String customerId = item.customerId;
        // sexType 1 means the boy badge and placeholder; any other value uses the girl ones.
        boolean isBoy = item.sexType == 1;
        tvAgeLeft.setText(mContext.getString(R.string.age, FormatUtils.getAge(item.birthday)));
        // Background drawables come from AndroidUtils.getResources2 rather than the adapter
        // context.
        tvAgeLeft.setBackground(AndroidUtils.getResources2().getDrawable(isBoy ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg));
        tvNickNameLeft.setText(item.nickName);
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(item.photo), isBoy ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhotoLeft);
        tvSignatureLeft.setText(item.signature);
        final String targetCustomerId = item.targetCustomerId;
        boolean targetIsBoy = item.targetSexType == 1;
        tvAgeRight.setText(mContext.getString(R.string.age, FormatUtils.getAge(item.targetBirthday)));
        tvAgeRight.setBackground(AndroidUtils.getResources2().getDrawable(targetIsBoy ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg));
        tvNickNameRight.setText(item.targetNickName);
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(item.targetPhoto), targetIsBoy ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhotoRight);
        tvSignatureRight.setText(item.targetSignature);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty left id makes the tap do nothing.
                if (!TextUtils.isEmpty(customerId)) {
                    CustomerInfoActivity.start(mContext, customerId, false);
                }
            }
        });
        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no right id, the tap posts HkWallLetMeEvent on the RxBus instead of opening
                // a profile, unlike the left side.
                if (!TextUtils.isEmpty(targetCustomerId)) {
                    CustomerInfoActivity.start(mContext, targetCustomerId, false);
                } else {
                    RxBus.getInstance().post(new HkWallLetMeEvent());
                }
            }
        });
        // VIP state lives in a nested object that may be null. A null object, or a status other
        // than the string 1, resets the colour so recycled views lose VIP styling.
        if (item.vipCustomer != null && "1".equals(item.vipCustomer.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvNickNameLeft, item.vipCustomer.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, tvNickNameLeft, R.color.main_text_black);
        }
        if (item.targetVipCustomer != null && "1".equals(item.targetVipCustomer.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvNickNameRight, item.targetVipCustomer.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, tvNickNameRight, R.color.main_text_black);
        }
        // The tag is hidden when the label object is null, its labelStatus is 3, or its name is
        // empty. setGone with false hides the tag, and true shows it with the name.
        if (item.labelCustomerResDto == null || item.labelCustomerResDto.labelStatus == 3) {
            holder.setGone(R.id.tv_tag_left, false);
        } else {
            String name = item.labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(name)) {
                holder.setGone(R.id.tv_tag_left, false);
            } else {
                holder.setGone(R.id.tv_tag_left, true)
                        .setText(R.id.tv_tag_left, name);
            }
        }
        if (item.targetLabelCustomerResDto == null || item.targetLabelCustomerResDto.labelStatus == 3) {
            holder.setGone(R.id.tv_tag_right, false);
        } else {
            String name = item.targetLabelCustomerResDto.labelName;
            if (TextUtils.isEmpty(name)) {
                holder.setGone(R.id.tv_tag_right, false);
            } else {
                holder.setGone(R.id.tv_tag_right, true)
                        .setText(R.id.tv_tag_right, name);
            }
        }
    }


    /**
     * Binds one person on the single layout, used for both type 1 and type 2; wallType 2
     * additionally shows the support text.
     */
    public void bindSideItem(BaseViewHolder holder, HkWallItemBean item) {
        //字数控制
        if (!TextUtils.isEmpty(item.nickName)) {
            // The limit here is five characters: abcdef becomes abcd.., which is six characters
            // and truncates to abcd.. again on a later bind.
            if (item.nickName.length() > 5) {
                item.nickName = item.nickName.substring(0, 4) + "..";
            }
        }
        TextView tvHkSupport = holder.getView(R.id.tv_hk_support);
        TextView tvAgeRight = holder.getView(R.id.tv_age_right);
        TextView tvNickNameRight = holder.getView(R.id.tv_nick_name_right);
        TextView tvSignatureRight = holder.getView(R.id.tv_signature_right);
        ImageView ivPhotoRight = holder.getView(R.id.iv_photo_right);
        RelativeLayout layoutRight = holder.getView(R.id.layout_right);
        if (item.wallType == 2) {
            tvHkSupport.setVisibility(View.VISIBLE);
        } else {
            tvHkSupport.setVisibility(View.GONE);
        }
        final String customerId = item.customerId;
        boolean targetIsBoy = item.sexType == 1;
        // The age text uses a literal suffix, and the photo URL below is loaded as stored, without
        // toOssUrl200.
        tvAgeRight.setText(FormatUtils.getAge(item.birthday) + "岁");
        tvAgeRight.setBackground(AndroidUtils.getResources2().getDrawable(targetIsBoy ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg));
        tvNickNameRight.setText(item.nickName);
        GlideImageLoader.loadCircleWithPlaceholder(mContext, item.photo, targetIsBoy ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhotoRight);
        tvSignatureRight.setText(item.signature);
        // A tap opens the profile when an id is present and otherwise posts HkWallLetMeEvent.
        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(customerId)) {
                    CustomerInfoActivity.start(mContext, customerId, false);
                } else {
                    RxBus.getInstance().post(new HkWallLetMeEvent());
                }
            }
        });
        if (item.vipCustomer != null && "1".equals(item.vipCustomer.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvNickNameRight, item.vipCustomer.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, tvNickNameRight, R.color.main_text_black);
        }
        // Same tag rule as the paired layout: a null label, labelStatus 3 or an empty name hides
        // tv_tag.
        if (item.labelCustomerResDto == null || item.labelCustomerResDto.labelStatus == 3) {
            holder.setGone(R.id.tv_tag, false);
        } else {
            String name = item.labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(name)) {
                holder.setGone(R.id.tv_tag, false);
            } else {
                holder.setGone(R.id.tv_tag, true)
                        .setText(R.id.tv_tag, item.labelCustomerResDto.labelName);
            }
        }
    }
}
