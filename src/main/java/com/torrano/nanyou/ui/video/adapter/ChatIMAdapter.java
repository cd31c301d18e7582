/*
 * Binds live-chat message beans into list rows that use the item_live_chat layout. The framework
 * calls convert for each row, which delegates to bindMessage, so a subclass can override just the
 * binding.
 */
package com.torrano.nanyou.ui.video.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.MsgLiveBean;

import java.util.List;

public class ChatIMAdapter extends BaseQuickAdapter<MsgLiveBean,BaseViewHolder>{

    public ChatIMAdapter(@Nullable List<MsgLiveBean> data) {
        super(R.layout.item_live_chat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgLiveBean item) {
        bindMessage(helper, item);
    }

    protected void bindMessage(BaseViewHolder holder,MsgLiveBean msgLiveBean) {
       holder.setText(R.id.tv_left,msgLiveBean.msgName).setText(R.id.tv_right,msgLiveBean.msgShow);
       TextView tvLeft = holder.getView(R.id.tv_left);
       // A msgType of exactly "0" colours the name with the accent colour. Any other value,
       // including null, makes it white.
       if ("0".equals(msgLiveBean.msgType)){
           tvLeft.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
       }else {
           tvLeft.setTextColor(mContext.getResources().getColor(R.color.white));
       }
    }
}
