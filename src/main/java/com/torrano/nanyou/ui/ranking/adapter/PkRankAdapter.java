/*
 * Binds each PK leaderboard row from a PkRankItem: nickname, win and loss counts, win ratio, a
 * rank taken from the row's adapter position, avatar and VIP styling. Strings are formatted
 * through the context passed to the constructor.
 */
package com.torrano.nanyou.ui.ranking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.PkRankItem;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

import java.util.List;

public class PkRankAdapter extends BaseQuickAdapter<PkRankItem, BaseViewHolder> {
    private Context context;
    public PkRankAdapter(Context context, @Nullable List<PkRankItem> data) {
        super(R.layout.item_pk_rank_view, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PkRankItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PkRankItem item) {
        // The displayed rank is position plus one, so list order alone defines the ranking, e.g.
        // the third row shows 3.
        int position = helper.getAdapterPosition();
        ImageView ivLeft = helper.getView(R.id.iv_photo_left);
        boolean isLeftMale = item.sex == 1;
        //信息
        if (!TextUtils.isEmpty(item.nickName) && item.nickName.length() > 5) {
            item.nickName = item.nickName.substring(0, 4) + "..";
        }
        helper.setText(R.id.tv_nick_name_left, item.nickName)
                .setText(R.id.tv_grade, context.getString(R.string.pk_grade, item.winNum, item.loseNum))
                .setText(R.id.tv_win_grade, context.getString(R.string.pk_win_grade, item.winRatio))
                .setText(R.id.tv_rank_num, context.getString(R.string.pk_num, position+1));
          //头像
        GlideImageLoader.loadImageWithPlaceholderRes(context, ImageUrlHelper.toOssUrl200(item.photo), isLeftMale ? R.drawable.ic_boy : R.drawable.ic_girl, ivLeft);

        TextView leftNickName = helper.getView(R.id.tv_nick_name_left);
        // Non-VIP rows reset the name to white, so a recycled row drops an earlier VIP style.
        if(item.vipCustomerRes != null && "1".equals(item.vipCustomerRes.vipStatus)) {
            VipUtils.showVipIcon(context, leftNickName, item.vipCustomerRes.vipGrade);
        } else {
            VipUtils.resetVipTextColor(context, leftNickName, R.color.white);
        }
    }
}
