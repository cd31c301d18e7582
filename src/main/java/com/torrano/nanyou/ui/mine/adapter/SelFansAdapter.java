/*
 * Shows candidate users, each with an avatar, nickname, sex badge and age, plus a selection marker
 * that mirrors bean.follow.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.List;

public class SelFansAdapter extends BaseQuickAdapter<HomeListBean.HomeDataDtosBean, BaseViewHolder> {
  /**
   * 当ItemType为ITEM_TYPE_DEFAULT的时候才会回调
   */
  @Override
  protected void convert(@NonNull BaseViewHolder helper, HomeListBean.HomeDataDtosBean item) {
    bindSelFan(helper,item);
  }

  public SelFansAdapter(@Nullable List<HomeListBean.HomeDataDtosBean> data) {
    super(R.layout.item_sel_fans, data);
  }

  protected void bindSelFan(BaseViewHolder helper, HomeListBean.HomeDataDtosBean bean) {
    helper.setText(R.id.tv_nick_name, bean.nickName);

    final ImageView ivHead = helper.getView(R.id.iv_head);
    final ImageView ckSel = helper.getView(R.id.ckb_sel);

    GlideImageLoader.loadCircleImage(mContext, bean.photo, ivHead);
    // The marker's selected state is read from bean.follow on every bind, so toggling it needs the
    // bean updated and the row refreshed. Changing only the view would be undone when the row is
    // recycled.
    ckSel.setSelected(bean.follow);

    // sex 1 gives the male icon and blue background; any other value gives the female style.
    helper.setImageResource(R.id.iv_sex, 1 == bean.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
        .setBackgroundRes(R.id.layout_age_sex, 1 == bean.sex ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);

    TextView tvAge = helper.getView(R.id.tv_age);
    int age = FormatUtils.getAge(bean.birthday);
    tvAge.setText(age + "");
  }
}
