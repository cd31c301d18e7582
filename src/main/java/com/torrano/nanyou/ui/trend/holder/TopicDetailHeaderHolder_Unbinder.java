/*
 * Binds the eight header views of a TopicDetailHeaderHolder from a layout source when constructed:
 * cover and background images, banner, title and count texts, and the hot-trend list. It nulls all
 * of them when unbound. Each lookup is required, so the layout must contain every id with the
 * expected view type. After unbind, the binder drops its target and refuses a repeat call.
 */
package com.torrano.nanyou.ui.trend.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;

public class TopicDetailHeaderHolder_Unbinder<T extends TopicDetailHeaderHolder> implements Unbinder {
  protected T target;

  public TopicDetailHeaderHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is absent or the view has
    // another type.
    target.mIvTopicCover = finder.findRequiredViewAsType(source, R.id.iv_topic_cover, "field 'mIvTopicCover'", ImageView.class);
    target.mTopicDetailBanner = finder.findRequiredViewAsType(source, R.id.topic_detail_banner, "field 'mTopicDetailBanner'", ConvenientBanner.class);
    target.mIvTopicBg = finder.findRequiredViewAsType(source, R.id.iv_topic_bg, "field 'mIvTopicBg'", ImageView.class);
    target.mTvTopicTitle = finder.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTvTopicTitle'", TextView.class);
    target.mTvMoreHot = finder.findRequiredViewAsType(source, R.id.tv_more_hot, "field 'mTvMoreHot'", TextView.class);
    target.mTvTopic = finder.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
    target.mTvTopicNum = finder.findRequiredViewAsType(source, R.id.tv_topic_num, "field 'mTvTopicNum'", TextView.class);
    target.mRecyclerHotTrend = finder.findRequiredViewAsType(source, R.id.recycler_hot_trend, "field 'mRecyclerHotTrend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTopicCover = null;
    target.mTopicDetailBanner = null;
    target.mIvTopicBg = null;
    target.mTvTopicTitle = null;
    target.mTvMoreHot = null;
    target.mTvTopic = null;
    target.mTvTopicNum = null;
    target.mRecyclerHotTrend = null;

    this.target = null;
  }
}
