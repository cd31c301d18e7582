/*
 * Fills a user list row from a search result entity, using the layout id the caller passes in,
 * which must contain every view id looked up here. Empty fields fall back to defaults: the
 * customer id for a missing nickname, "未知" for a missing city, the signature_default string, and a
 * sex-based placeholder photo.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.main.bean.SearchFriendBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

import java.util.List;

public class CustomerListAdapter extends BaseQuickAdapter<SearchFriendBean.DataEntity, BaseViewHolder> {

    public CustomerListAdapter(int layoutResId, @Nullable List<SearchFriendBean.DataEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFriendBean.DataEntity item) {
        //get view
        ImageView ivSex = helper.getView(R.id.item_blacklist_ismale);
        ImageView ivPhoto = helper.getView(R.id.item_blacklist_photo);
        //set data
        String nickname;
        if (TextUtils.isEmpty(item.nickName)) {
            nickname = item.customerId + "";
        } else {
            nickname = item.nickName;
        }
        helper.setText(R.id.item_tv_name, nickname);
        // The photo path goes through ImageUrlHelper.toOssUrl200 before it is drawn as a circle;
        // sex 1 picks the boy placeholder, and every other value, 0 included, picks the girl one.
        String url = ImageUrlHelper.toOssUrl200(item.photo);
        GlideImageLoader.loadCircleWithPlaceholder(mContext, url, 1 == item.sex
                ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhoto);
        String address;
        if (TextUtils.isEmpty(item.currentCity)) {
            address = "未知";
        } else {
            address = item.currentCity;
        }
        helper.setText(R.id.item_tv_location, address);
        // 年龄
        int ageNum;
        try {
            ageNum = Integer.parseInt(item.age);
        } catch (NumberFormatException e) {
            ageNum = 18;
        }
        // A null, empty or non-numeric age is shown as 18. Parsed ages under 18 are
        // shown as 18.
        if (ageNum < 18) {
            ageNum = 18;
        }
        // Worked cases: age "25" shows 25岁, and "12" shows 18岁.
        helper.setText(R.id.tv_age, ageNum + "岁");
        String info;
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default signature.
        if (TextUtils.isEmpty(item.signature)) {
            info = mContext.getString(R.string.signature_default);
        } else {
            info = item.signature;
        }
        helper.setText(R.id.item_tv_sign, info);
        helper.setText(R.id.item_time, FormatUtils.formatRelativeTime(item.activeTime));
    }
}
