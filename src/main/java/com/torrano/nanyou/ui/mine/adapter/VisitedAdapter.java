/*
 * Shows visitor rows. Each row has an avatar with a pendant, a name, age, sex, a visit time, an
 * official mark, VIP name styling, an optional label and a delete button. The constructor reads
 * kefu_list once and stores viewerId. bindVisited compares viewerId and each row's customerId with
 * MsApplication.customerId to decide whether the delete button shows. Delete clicks reach the
 * owner through the library's child-click callback.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.VisitedBean;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.PhotoWithPendantView;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 我 - 我的访客 - item布局
 * 头像 + 昵称 + 性别 + 年龄 + 访问时间 + VIP
 */
public class VisitedAdapter extends BaseQuickAdapter<VisitedBean.DataBean,BaseViewHolder> {
  private final List<String> kefuNames;
  /**
   * viewerId is only read in the delete-visibility check.
   */
  private final String viewerId;

  @Override
  protected void convert(@NonNull BaseViewHolder holder, VisitedBean.DataBean item) {
    bindVisited(holder,item);
  }

  public VisitedAdapter(Context context, List<VisitedBean.DataBean> list, String viewerId) {
    super(R.layout.item_visited,list);
    kefuNames = Arrays.asList(context.getResources().getStringArray(R.array.kefu_list));
    this.viewerId = viewerId;
  }

  protected void bindVisited(BaseViewHolder holder, VisitedBean.DataBean dataBean) {
    PhotoWithPendantView photoPendant = holder.getView(R.id.item_iv_header);
    String photo = dataBean.photo;
    String nickName = TextUtils.isEmpty(dataBean.nickName) ? dataBean.customerId : dataBean.nickName;

    //设置
    GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl200(photo),R.drawable.ic_boy,
      photoPendant.getIvPhoto());
    photoPendant.setPhotoPendant(dataBean.vipPhotoPendantUrl);

    holder.setText(R.id.tv_name,nickName);
    holder.setText(R.id.tv_age,String.valueOf(FormatUtils.getAge(dataBean.birthday)));
    // Unlike the integer comparisons in the other adapters, sex here is compared as the string
    // "1"; anything else gets the female style.
    holder.setImageResource(R.id.iv_sex,"1".equals(dataBean.sex)?R.drawable.ic_mine_male:R.drawable.ic_mine_female);
    holder.setBackgroundRes(R.id.layout_age_sex,"1".equals(dataBean.sex)?R.drawable.sp_tv_age_bg_boy:R.drawable.sp_tv_age_bg);
    // dataBean.date is parsed with the yyyy/MM/dd HH:mm pattern. When parsing returns null, the
    // time view is set to empty text; otherwise FormatUtils.formatRelativeTime formats it with the
    // MM/dd HH:mm pattern.
    Date date = FormatUtils.parseDate("yyyy/MM/dd HH:mm", dataBean.date);

    holder.setText(R.id.tv_time, date!=null?FormatUtils.formatRelativeTime(date.getTime(),"MM/dd HH:mm"):"")
      .addOnClickListener(R.id.tv_del);

    // Delete shows only when the row's customerId equals MsApplication.customerId and viewerId
    // does not. For example, with both ids "A", a row "A" and a viewerId of "B", the button shows;
    // a viewerId of "A" hides it. MsApplication.customerId must be non-null here.
    if (MsApplication.customerId.equals(dataBean.customerId)&&!MsApplication.customerId.equals(viewerId)){
      holder.setGone(R.id.tv_del,true);
    }else {
      holder.setGone(R.id.tv_del,false);
    }

    TextView tvName = holder.getView(R.id.tv_name);
    // Both branches set the compound drawables, so a recycled row loses an earlier official icon.
    if (kefuNames.contains(dataBean.customerId+"")){
      Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_guanfang);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      tvName.setCompoundDrawables(null,null,drawable,null);
    }else {
      tvName.setCompoundDrawables(null,null,null,null);
    }

    if ("1".equals(dataBean.vipStatus)){
      VipUtils.showVipIcon(mContext,tvName, dataBean.vipGrade);
    }else {
      VipUtils.resetVipTextColor(mContext,tvName,R.color.main_text_black);
    }

    // All three conditions must hold for the label to show: the DTO exists, labelStatus is not 3,
    // and labelName is non-empty. Otherwise the tag view is removed.
    if (dataBean.labelCustomerResDto != null &&
      dataBean.labelCustomerResDto.labelStatus != 3
      &&!TextUtils.isEmpty(dataBean.labelCustomerResDto.labelName)) {
      holder.setGone(R.id.tv_tag, true).setText(R.id.tv_tag,dataBean.labelCustomerResDto.labelName);

    }else {
      holder.setGone(R.id.tv_tag, false);
    }
  }
}
