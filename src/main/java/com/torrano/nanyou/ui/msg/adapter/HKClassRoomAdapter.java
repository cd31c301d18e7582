/*
 * Lists classroom entries, one item_hk_classroom_msg row per ClassRoomInfoBean, showing the cover
 * image, title, content and start time.
 */
package com.torrano.nanyou.ui.msg.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ClassroomList;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.List;

public class HKClassRoomAdapter extends BaseQuickAdapter<ClassroomList.ClassRoomInfoBean, BaseViewHolder> {

    public HKClassRoomAdapter(@Nullable List<ClassroomList.ClassRoomInfoBean> data) {
        super(R.layout.item_hk_classroom_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassroomList.ClassRoomInfoBean item) {
        ImageView photoView = (ImageView) holder.getView(R.id.iv_item_photo);
        GlideImageLoader.loadImageWithCrossFade(mContext, item.coverImageUrl, photoView);
        // startTime is joined with an empty string, so whatever its type it appears as its plain
        // string form, with no date formatting.
        holder.setText(R.id.tv_title, item.coverTitle)
                .setText(R.id.tv_content, item.coverContent)
                .setText(R.id.tv_top_time, item.startTime + "");
    }
}
