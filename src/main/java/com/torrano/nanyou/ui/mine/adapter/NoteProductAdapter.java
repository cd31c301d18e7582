/*
 * Lists exchangeable products. Each row shows an image with a placeholder, a name and price
 * combined into one styled string, label, stock and remark lines, and an exchange button that
 * turns grey when stock is zero. Button clicks reach the owner through the library's child-click
 * callback.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.NoteProductBean;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.List;

public class NoteProductAdapter extends BaseQuickAdapter<NoteProductBean.ProductListBean,BaseViewHolder>{
  @Override
  protected void convert(@NonNull BaseViewHolder helper, NoteProductBean.ProductListBean item) {
    bindNoteProduct(helper,item);
  }

  public NoteProductAdapter(@Nullable List<NoteProductBean.ProductListBean> data) {
    super(R.layout.item_note_product, data);
  }

  protected void bindNoteProduct(BaseViewHolder helper, final NoteProductBean.ProductListBean bean) {
    ImageView ivProduct = helper.getView(R.id.iv_product);
    TextView tvName = helper.getView(R.id.tv_product_name);

    GlideImageLoader.loadImageWithPlaceholderRes(mContext,bean.imgUrl,R.drawable.ic_load_none,ivProduct);

    // The name and the price text from note_product_name are joined into one span string, each
    // with its own foreground color, and set on a single TextView.
    SpannableStringBuilder productBuilder = new SpanUtils()
        .append(bean.productName)
        .setForegroundColor(mContext.getResources().getColor(R.color.main_red))
        .append(mContext.getString(R.string.note_product_name ,bean.exchangeProductPrice))
        .setForegroundColor(mContext.getResources().getColor(R.color.yellow_bg))
        .create();
    tvName.setText(productBuilder);

    helper.setText(R.id.tv_product_sign,"标签:"+bean.label)
        .setText(R.id.tv_product_num,"数量:"+bean.stock)
        .setText(R.id.tv_product_remark,"备注:"+bean.remark)
    ;

    TextView tvExchange = helper.getView(R.id.tv_exchange_product);
    // On the first bind of this view, its original background is stored as a tag keyed by the
    // button id. Later binds restore that background when stock is nonzero; without it, a recycled
    // row would keep the grey background set for zero stock.
    if (tvExchange.getTag(R.id.tv_exchange_product) == null) {
      tvExchange.setTag(R.id.tv_exchange_product, tvExchange.getBackground());
    }
    if (bean.stock == 0){
      tvExchange.setBackgroundResource(R.drawable.sp_grey_note_product);
    } else {
      tvExchange.setBackground((Drawable) tvExchange.getTag(R.id.tv_exchange_product));
    }

    helper.addOnClickListener(R.id.tv_exchange_product);
  }
}
