/*
 * Binds a guardian ranking list in which an item of type 1 renders a header with three leading
 * customers and an item of type 0 renders one ranked row. convert hands each item to
 * convertByItemType, which picks convertHeader or convertRankItem. convertHeader passes each of
 * its three slots to bindTopCustomer, which fills the avatar, name, count, VIP icon and label, and
 * makes the avatar open the customer's profile. A rank row works out its displayed rank from its
 * index in the adapter data, so the header's place in that list shifts every row's number.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.WatchListBean;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.List;

public class GuardianCustomerAdapter extends BaseMultiItemQuickAdapter<WatchListBean.GuardianItem, BaseViewHolder> {

    public GuardianCustomerAdapter(List<WatchListBean.GuardianItem> motions) {
        super(motions);
        // 1: header with the top three, 0: rank item
        addItemType(1, R.layout.item_guarian_type_header);
        addItemType(0, R.layout.item_main_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, WatchListBean.GuardianItem item) {
        convertByItemType(helper, item);
    }

    /**
     * Protected so a subclass can reuse or override the dispatch. An item type other than 1 or 0
     * falls to default and binds nothing, so a recycled view keeps whatever it showed before.
     */
    protected void convertByItemType(BaseViewHolder helper, WatchListBean.GuardianItem item) {
        switch (item.getItemType()) {
            case 1:
                convertHeader(helper, item);
                break;
            case 0:
                convertRankItem(helper, item);
                break;
            default:
                break;
        }

    }

    /**
     * The views are looked up in the order slot 2, slot 1, slot 3. Each slot's group of avatar,
     * name, count and tag is then passed together to bindTopCustomer.
     */
    private void convertHeader(BaseViewHolder helper, WatchListBean.GuardianItem item) {
        ImageView ivTop2 = helper.getView(R.id.iv_top2);
        TextView tvTop2Name = helper.getView(R.id.tv_top2_name);
        TextView tvGuardianNum2 = helper.getView(R.id.tv_guardian_num2);
        TextView tvTag2 = helper.getView(R.id.tv_tag2);

        ImageView ivTop1 = helper.getView(R.id.iv_top1);
        ImageView ivTop1Bg = helper.getView(R.id.iv_top1_bg);
        TextView tvTop1Name = helper.getView(R.id.tv_top1_name);
        TextView tvGuardianNum1 = helper.getView(R.id.tv_guardian_num1);
        TextView tvTag1 = helper.getView(R.id.tv_tag1);

        ImageView ivTop3 = helper.getView(R.id.iv_top3);
        TextView tvTop3Name = helper.getView(R.id.tv_top3_name);
        TextView tvGuardianNum3 = helper.getView(R.id.tv_guardian_num3);
        TextView tvTag3 = helper.getView(R.id.tv_tag3);


        // A slot is bound only when its customerCommonViewDto is present, so an empty slot keeps
        // what a recycled header last showed. top1, top2 and top3 are dereferenced without a
        // check, so the header item must carry all three beans.
        if (item.top1.customerCommonViewDto != null) {
            bindTopCustomer(item.top1, ivTop1, tvTop1Name, tvGuardianNum1, tvTag1);
            // The top-1 background view may be absent from the header layout. When it exists, it
            // gets the white background only when the first slot is bound.
            if (ivTop1Bg != null) {
                ivTop1Bg.setImageResource(R.drawable.ic_top1_bg_white_png);
            }
        }
        if (item.top2.customerCommonViewDto != null) {
            bindTopCustomer(item.top2, ivTop2, tvTop2Name, tvGuardianNum2, tvTag2);
        }
        if (item.top3.customerCommonViewDto != null) {
            bindTopCustomer(item.top3, ivTop3, tvTop3Name, tvGuardianNum3, tvTag3);
        }
    }

    /**
     * Fills one header slot from a BeWatchDtoListBean. The sex value "1" picks the boy placeholder
     * for the avatar load, and any other value, including null, picks the girl one.
     */
    private void bindTopCustomer(WatchListBean.BeWatchDtoListBean bean, ImageView ivAvator, TextView tvName, TextView tvNum, TextView tvTag) {
        GlideImageLoader.loadCircleWithPlaceholder(mContext, bean.customerCommonViewDto.photo,
                "1".equals(bean.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, ivAvator);
        ivAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anonymous customers keep a clickable avatar, but the tap opens no profile.
                if (bean != null && !bean.isAnonymous) {
                    CustomerInfoActivity.start(mContext, bean.customerCommonViewDto.customerId, false);
                }
            }
        });

        // 守护的人数
        tvNum.setText(bean.watchNum + " 个");

        // 名称
        String nickName = bean.customerCommonViewDto.nickName;
        String name;
        // A nickname longer than three characters is cut to its first three plus "..", so "ABCDE"
        // shows as "ABC..", while "ABC" is shown unchanged. An empty or null nickname passes
        // through as is, and an anonymous entry shows the fixed anonymous text instead.
        if (!TextUtils.isEmpty(nickName) && nickName.length() > 3) {
            name = nickName.substring(0, 3) + "..";
        } else {
            name = nickName;
        }
        tvName.setText(bean.isAnonymous ? "匿名" : name);

        // The VIP icon is added only when vipStatus is "1". This method contains no branch that
        // removes it.
        if ("1".equals(bean.customerCommonViewDto.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvName, bean.customerCommonViewDto.vipGrade);
        }

        // The label is shown only when the label dto exists, its labelStatus is not 3 and its name
        // is non-empty. In every other case the tag is set to GONE, so a reused slot never keeps
        // an old label.
        if (bean.customerCommonViewDto.labelCustomerResDto != null &&
                bean.customerCommonViewDto.labelCustomerResDto.labelStatus != 3 && !TextUtils.isEmpty(bean.customerCommonViewDto.labelCustomerResDto.labelName)) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(bean.customerCommonViewDto.labelCustomerResDto.labelName);
        } else {
            tvTag.setVisibility(View.GONE);
        }
    }

    /**
     * The position comes from indexOf on the adapter data. This is a linear search that uses the
     * item's equals, so two equal items both get the index of the first one.
     */
    private void convertRankItem(BaseViewHolder helper, WatchListBean.GuardianItem item) {
        int position = getData().indexOf(item);
        ImageView ivRank = (ImageView) helper.getView(R.id.iv_rank);
        TextView tvRank = (TextView) helper.getView(R.id.tv_rank);
        PhotoWithPendantView ivPhoto = helper.getView(R.id.iv_photo);

        // Every row shows its rank as text; the rank image view is always hidden here.
        ivRank.setVisibility(View.GONE);
        tvRank.setVisibility(View.VISIBLE);
        // The rank is the index plus 3. With the header at index 0, the row at index 1 shows 第4名,
        // which follows the three customers in the header.
        helper.setText(R.id.tv_rank, "第" + (position + 3) + "名");

        // The sex value "1" selects the male icon and the boy-coloured age background, and any
        // other value selects the female pair. Both are set on every bind, so recycled rows are
        // repainted.
        helper.setImageResource(R.id.iv_sex, "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
                .setBackgroundRes(R.id.layout_age_sex, "1".equals(item.customerCommonViewDto.sex) ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        helper.setText(R.id.rank_name, item.isAnonymous ? "匿名" : item.customerCommonViewDto.nickName);
        // An anonymous row loads only the sex placeholder and makes no pendant call. A named row
        // loads the photo through ImageUrlHelper.toOssUrl200 with that placeholder and then sets
        // the VIP pendant URL.
        if (item.isAnonymous) {
            GlideImageLoader.loadCircleResourceImage(mContext, "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhoto.getIvPhoto());
        } else {
            GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(item.customerCommonViewDto.photo),
                    "1".equals(item.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, ivPhoto.getIvPhoto());
            ivPhoto.setPhotoPendant(item.customerCommonViewDto.vipPhotoPendantUrl);
        }

        TextView tvName = helper.getView(R.id.rank_name);
        // VIP rows get the icon, and every other row has its name colour reset to main_text_black.
        // This clears VIP styling left on a recycled row.
        if ("1".equals(item.customerCommonViewDto.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvName, item.customerCommonViewDto.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, tvName, R.color.main_text_black);
        }
        // The age is joined with "" so that setText receives a String rather than an int.
        helper.setText(R.id.tv_age, item.customerCommonViewDto.age + "");
        helper.setText(R.id.rank_tv_type, "守护符数量:");
        // The signature text is written only for named rows, with the default string used when it
        // is empty. The visibility call below then hides the field for anonymous rows.
        if (!item.isAnonymous) {
            helper.setText(R.id.rank_sign, TextUtils.isEmpty(item.customerCommonViewDto.signature)
                    ? mContext.getString(R.string.signature_default)
                    : item.customerCommonViewDto.signature);
        }
        helper.setVisible(R.id.rank_sign, !item.isAnonymous);
        // 数量达到一万时以万为单位
        helper.setText(R.id.rank_account, (item.watchNum < 10000 ? "" + new Double(item.watchNum).intValue()
                : FormatUtils.formatTwoDecimals(item.watchNum / 10000) + "万") + "个");

        // The label is considered only when the dto exists and labelStatus is not 3. Otherwise the
        // else branch hides any tag view the row already has.
        if (item.customerCommonViewDto.labelCustomerResDto != null
                && item.customerCommonViewDto.labelCustomerResDto.labelStatus != 3) {
            View viewTag = helper.getView(R.id.tv_tag);
            // If the row layout has no tv_tag view, a tag TextView is inflated from item_tv_tag
            // and appended to layout_container.
            if (viewTag == null) {
                LinearLayout container = helper.getView(R.id.layout_container);
                TextView textView = (TextView) View.inflate(mContext, R.layout.item_tv_tag, null);
                container.addView(textView);
                // The TextView was inflated with a null parent, so it has layout params only after
                // addView. Reading them before addView would return null.
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(layoutParams);
                viewTag = textView;
            }
            viewTag.setVisibility(View.VISIBLE);
            String labelName = item.customerCommonViewDto.labelCustomerResDto.labelName;
            // A label that passes the status check but has an empty name still hides the tag. A
            // non-empty name makes it visible and sets its text.
            if (TextUtils.isEmpty(labelName)) {
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true).setText(R.id.tv_tag, labelName);
            }
        } else {
            // The null check is needed because a row that never inflated a tag has no tv_tag view
            // to hide.
            if (helper.getView(R.id.tv_tag) != null) {
                helper.setGone(R.id.tv_tag, false);
            }
        }
    }

}
