/*
 * Binds each user found by search with name, age, sex badge, avatar, VIP pendant, an
 * official-account icon, VIP name styling and an optional label tag. The caller chooses the row
 * layout in the constructor, so any layout passed in must contain every view id used here.
 * Official ids come from a string-array resource read once at construction and are matched against
 * each result's id as text.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.main.bean.SearchFriendBean;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.Arrays;
import java.util.List;

public class SearchResultListAdapter extends BaseQuickAdapter<SearchFriendBean.DataEntity, BaseViewHolder> {

    private final List<String> officialIds;

    public SearchResultListAdapter(Context context, int layoutResId, @Nullable List<SearchFriendBean.DataEntity> data) {
        super(layoutResId, data);

        officialIds = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFriendBean.DataEntity item) {
        bindSearchResultItem(helper, item);
    }

    protected void bindSearchResultItem(BaseViewHolder helper, SearchFriendBean.DataEntity item) {
        PhotoWithPendantView imageView = helper.getView(R.id.item_blacklist_photo);
        // An empty or null nickname falls back to the id as text. Sex is numeric here: 1 selects
        // the male icon, the boy background and later the boy placeholder, and any other number
        // selects the female ones.
        helper.setText(R.id.item_tv_name, TextUtils.isEmpty(item.nickName) ? item.customerId + "" : item.nickName)
                .setText(R.id.tv_age, item.age + "")
                .setImageResource(R.id.iv_sex, 1 == item.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, 1 == item.sex ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);

        GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.toOssUrl200(item.photo), 1 == item.sex ? R.drawable.ic_boy : R.drawable.ic_girl, imageView.getIvPhoto());
        imageView.setPhotoPendant(item.vipPhotoPendantUrl);

        TextView nickname = helper.getView(R.id.item_tv_name);
        // Appending an empty string lets the id, whatever its type, be compared with the
        // resource's strings.
        if (officialIds.contains(item.customerId + "")) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nickname.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clears an icon that a recycled row may carry from an official account.
            nickname.setCompoundDrawables(null, null, null, null);
        }
        // Runs after the icon is set and acts on the same name view; a status other than "1"
        // restores the default black name color.
        if ("1".equals(item.vipStatus)) {
            VipUtils.showVipIcon(mContext, nickname, item.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, nickname, R.color.main_text_black);
        }

        // The tag is shown only for a present label whose status is not 3 and whose name is
        // non-empty; setGone with true shows it and false removes it from the layout.
        if (null != item.labelCustomerResDto && 3 != item.labelCustomerResDto.labelStatus && !TextUtils.isEmpty(item.labelCustomerResDto.labelName)) {
            helper.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, item.labelCustomerResDto.labelName);
        } else {
            helper.setGone(R.id.tv_tag, false);
        }
    }
}
