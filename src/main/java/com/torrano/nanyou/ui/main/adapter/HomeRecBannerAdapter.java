/*
 * Shows home banner entries as image cards with a title and an optional message count badge, and
 * turns a tap on the image into navigation. Item types 0 and 1 use different layouts but one
 * binding routine, so both layouts must hold the same view ids. The click handler reads
 * redirectType: 2 opens a web page, 3 starts an activity whose class name and extras come from the
 * item.
 */
package com.torrano.nanyou.ui.main.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HomeRecBannerBean;
import com.torrano.nanyou.module.bean.ParamBean;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.List;

public class HomeRecBannerAdapter extends BaseMultiItemQuickAdapter<HomeRecBannerBean.HomeRecBannerListBean, BaseViewHolder> {

    public HomeRecBannerAdapter(List<HomeRecBannerBean.HomeRecBannerListBean> data) {
        super(data);
        addItemType(0, R.layout.item_rec_header);
        addItemType(1, R.layout.item_rec_header2);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecBannerBean.HomeRecBannerListBean item) {
        bindBannerItem(helper, item);
    }

    protected void bindBannerItem(BaseViewHolder helper, final HomeRecBannerBean.HomeRecBannerListBean item) {
        ImageView ivRes = helper.getView(R.id.iv_res);
        TextView tv_msg_num = helper.getView(R.id.tv_msg_num);
        GlideImageLoader.loadImageWithCrossFade(mContext, item.imgUrl, ivRes);
        helper.setText(R.id.tv_name, item.title);
        // The badge is hidden when msgNum is null or empty so recycled cards don't show a stale
        // count.
        if (!TextUtils.isEmpty(item.msgNum)) {
            tv_msg_num.setVisibility(View.VISIBLE);
            tv_msg_num.setText(item.msgNum);
        } else {
            tv_msg_num.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, replacing the one for the item this view held
        // before.
        ivRes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Other redirectType values make the tap do nothing.
                if (2 == item.redirectType) {
                    WebViewActivity.start(mContext, item.redirectUrl, item.title, item.description,
                            true, item.imgUrl, true);
                } else if (3 == item.redirectType) {
                    try {
                        Class<?> clzz =  FormatUtils.loadRenamedClass(item.redirectUrl);
                        Intent intent = new Intent(mContext, clzz);
                        if (!TextUtils.isEmpty(item.param)) {
                            // param is a JSON array of key/value objects, e.g.
                            // [{"key":"id","value":"5"}] adds an extra named id.
                            List<ParamBean> params = JSONArray.parseArray(item.param, ParamBean.class);
                            if (params != null && params.size() > 0) {
                                for (ParamBean pram : params) {
                                    intent.putExtra(pram.key, pram.value);
                                }
                            }
                        }
                        mContext.startActivity(intent);
                    } catch (Throwable e) {
                        Log.e(TAG, "onItemClick: error = " + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
