/*
 * Lists received gifts. Each row shows the sender's avatar, a gift title, a sentence built from
 * the sender's name, the gift and its price, and the formatted sending time.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.mine.module.ReceiveGiftBeanWrap;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecGiftAdapter extends BaseQuickAdapter<ReceiveGiftBeanWrap.ReceiveGiftBean,BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder helper,  ReceiveGiftBeanWrap.ReceiveGiftBean item) {
        bindReceivedGift(helper,item);
    }

    public RecGiftAdapter(List<ReceiveGiftBeanWrap.ReceiveGiftBean> data) {
        super(R.layout.item_receive_gift, data);
    }

    protected void bindReceivedGift(BaseViewHolder helper, ReceiveGiftBeanWrap.ReceiveGiftBean bean) {
        ImageView photoView = helper.getView(R.id.item_gift_iv);

        //设置值
        String payCustomerPhoto = bean.payCustomerPhoto;
        // An empty or null sender name falls back to payCustomerId.
        String payCustomerName = TextUtils.isEmpty(bean.payCustomerName) ? bean.payCustomerId : bean.payCustomerName;

        // The placeholder is always ic_boy, regardless of the sender's sex.
        GlideImageLoader.loadCircleWithPlaceholder(mContext, ImageUrlHelper.toOssUrl480(payCustomerPhoto),
                R.drawable.ic_boy,
                photoView);
        helper.setText(R.id.item_gift_name,String.format(mContext.getString(R.string.tx_gift_rec_tips),bean.giftName))
                .setText(R.id.item_gift_content,String.format(mContext.getString(R.string.tx_gift_rec_pay_tips),payCustomerName, bean.giftName, bean.giftPrice));
        // createTime must be an epoch-millisecond number in string form. A null or non-numeric
        // value throws NumberFormatException, which is caught, and the time view then shows empty
        // text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStamp = "";
        try {
            timeStamp = format.format(new Date(Long.parseLong(bean.createTime)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.item_gift_time,timeStamp);
    }
}
