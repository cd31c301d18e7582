/*
 * Lists candidate users for the wall, each with a shortened nickname, age badge, VIP styling,
 * avatar with pendant and an iv_type_wall button. The mode given at construction decides which
 * icon that button shows, and its taps are routed to the adapter's item-child click listener.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.List;

public class HkWallChoosePersonAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {

    /**
     * Set once by the constructor; 1 picks ic_sent_it_towall, any other value ic_with_it_to_wall.
     */
    private int mode;

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
        bindItem(helper, item);
    }

    public HkWallChoosePersonAdapter(@Nullable List<HomeListBean.HomeDataDtosBean> data,int mode) {
        super(R.layout.item_hk_wall_choose_person, data);
        this.mode=mode;
    }

    protected void bindItem(BaseViewHolder holder, final HomeListBean.HomeDataDtosBean item) {
        //字数控制
        if (!TextUtils.isEmpty(item.nickName)) {
            // A name longer than six characters keeps its first five plus two dots and is written
            // back into the bean. So abcdefgh becomes abcde.. and stays that way on later binds.
            if (item.nickName.length() > 6) {
                item.nickName = item.nickName.substring(0, 5) + "..";
            }
        }

        holder.setText(R.id.item_tv_nickname, item.nickName)
                .setText(R.id.item_tv_age, mContext.getString(R.string.age, FormatUtils.getAge(item.birthday)));

        TextView tvNickName = holder.getView(R.id.item_tv_nickname);
        // Non-VIP rows reset the name colour to main_text_black so recycled views drop earlier VIP
        // styling.
        if ("1".equals(item.vipStatus)) {
            VipUtils.showVipIcon(mContext, tvNickName, item.vipGrade);
        } else {
            VipUtils.resetVipTextColor(mContext, tvNickName, R.color.main_text_black);
        }

        TextView tvAge = holder.getView(R.id.item_tv_age);
        PhotoWithPendantView imageView = holder.getView(R.id.item_iv);
        ImageView imageViewWall = holder.getView(R.id.iv_type_wall);
        imageViewWall.setImageResource(mode==1?R.drawable.ic_sent_it_towall:R.drawable.ic_with_it_to_wall);
        holder.addOnClickListener(R.id.iv_type_wall);
        // sex 1 chooses the boy age background and placeholder; any other value uses the girl
        // ones.
        boolean isBoy = item.sex == 1;
        tvAge.setBackground(mContext.getResources().getDrawable(isBoy ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg));
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(item.photo), isBoy ? R.drawable.ic_boy : R.drawable.ic_girl, imageView.getIvPhoto());
        imageView.setPhotoPendant(item.vipPhotoPendantUrl);
    }

}
