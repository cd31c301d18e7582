/*
 * Shows one redemption record per row: the product, its time, the price formatted through
 * note_num, the recipient, phone, address and courier details, and a status label colored by
 * exchangeStatus.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ExchangeHistoryBean;

import java.util.List;

public class NoteExchangeHistoryAdapter extends BaseQuickAdapter<ExchangeHistoryBean.ProductHistoryBean,BaseViewHolder> {
  @Override
  protected void convert(@NonNull BaseViewHolder helper, ExchangeHistoryBean.ProductHistoryBean item) {
    bindExchangeHistory(helper,item);
  }

  public NoteExchangeHistoryAdapter(@Nullable List<ExchangeHistoryBean.ProductHistoryBean> data) {
    super(R.layout.item_exchange_history, data);
  }

  protected void bindExchangeHistory(BaseViewHolder helper, ExchangeHistoryBean.ProductHistoryBean bean) {
    // status starts empty so that an unmatched exchangeStatus clears the text left over from a
    // recycled row.
    String status = "";
    TextView tvStatus = helper.getView(R.id.tv_exchange_status);

    // Status 1, 2 and 3 map to in-progress, success and failure, colored yellow, green and red.
    // Any other value sets empty text and does not change the text color.
    switch (bean.exchangeStatus) {
      case 1:
        status = "兑换中";
        tvStatus.setTextColor(mContext.getResources().getColor(R.color.trend_yellow));
        break;
      case 2:
        status = "兑换成功";
        tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        break;
      case 3:
        status = "兑换失败";
        tvStatus.setTextColor(mContext.getResources().getColor(R.color.recommend_red));
        break;
    }

    tvStatus.setText(status);
    helper.setText(R.id.tv_product_name,bean.productName)
    .setText(R.id.tv_exchange_time,bean.createTime)
    .setText(R.id.tv_exchange_num,mContext.getString(R.string.note_num,bean.exchangePrice));

    helper.setText(R.id.tv_receive_person,bean.receiveName)
    .setText(R.id.tv_phone,bean.mobile)
    .setText(R.id.tv_address,bean.addressDetail)
    .setText(R.id.tv_courier_num,bean.expressNo)
    .setText(R.id.tv_courier,bean.expressName)
    ;
  }
}
