/*
 * Renders the new-follower list in item_follow_list. Each row gets an avatar with a pendant, a
 * name with an id fallback, age, follow time, a sex badge, a follow button, an official mark, VIP
 * name styling and an optional label. The constructor loads the kefu_list string array once into
 * kefuNames, and bindNewFan checks it for every row. Clicks on the follow button are registered on
 * the holder, so the owning screen receives them through the library's child-click callback.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.NewFansListBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.Arrays;
import java.util.List;

/**
 * 我 - 我的新粉丝 - item布局
 * 头像，名称，关注/取消关注，男女，年龄，官方标识，VIP
 */
public class NewFansAdapter extends BaseQuickAdapter<NewFansListBean.MyNewFansItemListBean, BaseViewHolder> {

  /**
   * This is a fixed-size list view over the kefu_list array; a row whose customerId text appears
   * in it gets the official icon after its name.
   */
  private final List<String> kefuNames;
  /**
   * 当ItemType为ITEM_TYPE_DEFAULT的时候才会回调
   */
  @Override
  protected void convert(@NonNull BaseViewHolder holder, NewFansListBean.MyNewFansItemListBean item) {
    bindNewFan(holder,item);
  }

  public NewFansAdapter(Context context, @Nullable List<NewFansListBean.MyNewFansItemListBean> data) {
    super(R.layout.item_follow_list, data);
    kefuNames = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
  }

  protected void bindNewFan(BaseViewHolder holder, NewFansListBean.MyNewFansItemListBean myNewFansBean) {
    int age = FormatUtils.getAge(myNewFansBean.birthday);
    // A null or empty nickName falls back to customerId, so the name view is not left blank when
    // the nickname is missing.
    String nickName = TextUtils.isEmpty(myNewFansBean.nickName) ? myNewFansBean.customerId : myNewFansBean.nickName;
    PhotoWithPendantView photoPendant = holder.getView(R.id.item_blacklist_photo);

    holder.setText(R.id.item_tv_name, nickName)
      .setText(R.id.tv_age, String.valueOf(age))
      .setText(R.id.tv_access_time, "关注时间:" + myNewFansBean.updateTime)
      .setImageResource(R.id.iv_sex, 1 == myNewFansBean.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female)
      .setBackgroundRes(R.id.layout_age_sex, 1 == myNewFansBean.sex ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg)
      .addOnClickListener(R.id.item_tv_follow);

    // sex 1 picks the boy placeholder; any other value, including 0, picks the girl placeholder.
    GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl480(myNewFansBean.photo),
      myNewFansBean.sex == 1 ? R.drawable.ic_boy : R.drawable.ic_girl, photoPendant.getIvPhoto());
    photoPendant.setPhotoPendant(myNewFansBean.vipPhotoPendantUrl);
    //relation : 1 ：已互关 2：未互关
    holder.setText(R.id.item_tv_follow, myNewFansBean.relation == 2 ? R.string.tx_focus : R.string.tx_cancel_focus)
      .setVisible(R.id.iv_follow_fans, myNewFansBean.relation == 1);

    TextView tvName = holder.getView(R.id.item_tv_name);
    // Concatenating with "" turns a null customerId into the text "null" instead of throwing. Both
    // branches set the compound drawables, so a recycled row loses an earlier official icon.
    if (kefuNames.contains(myNewFansBean.customerId + "")){
      Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      tvName.setCompoundDrawables(null,null,drawable,null);
    }else {
      tvName.setCompoundDrawables(null,null,null,null);
    }

    // vipStatus is compared as the string "1"; any other value, null included, resets the name to
    // the main_text_black color.
    if ("1".equals(myNewFansBean.vipStatus)){
      VipUtils.showVipIcon(mContext,tvName, myNewFansBean.vipGrade);
    }else {
      VipUtils.resetVipTextColor(mContext,tvName,R.color.main_text_black);
    }
    // The label shows only when the DTO exists, labelStatus is not 3, and labelName is non-empty.
    // Here setGone with true makes the view visible and false removes it, and every path sets it
    // for recycled rows.
    if (myNewFansBean.labelCustomerResDto != null&&
        myNewFansBean.labelCustomerResDto.labelStatus!=3) {
      String labelName = myNewFansBean.labelCustomerResDto.labelName;
      if (TextUtils.isEmpty(labelName)){
        holder.setGone(R.id.tv_tag,false);
      }else {
        holder.setGone(R.id.tv_tag,true)
          .setText(R.id.tv_tag,labelName);
      }
    }else {
      holder.setGone(R.id.tv_tag,false);
    }
  }
}
