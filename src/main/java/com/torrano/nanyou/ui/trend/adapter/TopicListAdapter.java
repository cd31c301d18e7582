/*
 * Binds topic list rows: the title wrapped as "# title #", the about text, a cover image with
 * ic_load_none as placeholder, an optional recommend badge and two two-color counts built with
 * SpanUtils. Each count shows the number in main_red followed by a grey suffix; for example,
 * contentNum 12 shows "12  条动态".
 */
package com.torrano.nanyou.ui.trend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.TopicListBean;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;

import java.util.List;

public class TopicListAdapter extends BaseQuickAdapter<TopicListBean.TopicListData, BaseViewHolder> {
    public TopicListAdapter(@Nullable List<TopicListBean.TopicListData> data) {
        super(R.layout.item_topic_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicListBean.TopicListData item) {
        convertTopic(baseViewHolder,item);
    }

    protected void convertTopic(BaseViewHolder helper, TopicListBean.TopicListData item) {
        helper.setText(R.id.tv_topic_title,"# "+item.title+" #")
        .setText(R.id.tv_topic_content,item.about);

        ImageView ivTopic = (ImageView) helper.getView(R.id.iv_topic);
        ImageView ivTopicRecommend = (ImageView)helper.getView(R.id.iv_topic_recommend);
        TextView tvContentSum = (TextView)helper.getView(R.id.tv_content_sum);
        TextView tvJoinSum = (TextView)helper.getView(R.id.tv_join_sum);
        GlideImageLoader.loadImageWithPlaceholderRes(mContext,item.imgUrl,R.drawable.ic_load_none,ivTopic);
        // The badge appears only when labelUrl is non-empty; otherwise GONE collapses its space.
        // Setting both states keeps a recycled row from showing an old badge.
        if(!TextUtils.isEmpty(item.labelUrl)){
            GlideImageLoader.loadImageWithCrossFade(mContext,item.labelUrl,ivTopicRecommend);
            ivTopicRecommend.setVisibility(View.VISIBLE);
        }else {
            ivTopicRecommend.setVisibility(View.GONE);
        }

        // Each setForegroundColor call colors the segment appended just before it, so the number
        // and the suffix get separate colors.
        tvContentSum.setText(new SpanUtils().append(item.contentNum)
                .setForegroundColor(mContext.getResources().getColor(R.color.main_red))
                .append("  条动态").setForegroundColor(mContext.getResources().getColor(R.color.main_text_grey)).create());
        // Same span layout as the content count, with the join number and the "人参与" suffix.
        tvJoinSum.setText(new SpanUtils().append(item.joinNum)
                .setForegroundColor(mContext.getResources().getColor(R.color.main_red))
                .append("  人参与").setForegroundColor(mContext.getResources().getColor(R.color.main_text_grey)).create());
    }
}
