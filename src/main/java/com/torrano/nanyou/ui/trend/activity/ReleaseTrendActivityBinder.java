package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torrano.nanyou.widget.ait.AitEditTextView;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class ReleaseTrendActivityBinder<T extends ReleaseTrendActivity> implements Unbinder {
  protected T target;
  private View ivReturnView;
  private View btnReleaseView;
  private View tvKeyWordView;
  private View tvAitTaView;

  public ReleaseTrendActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", AitEditTextView.class);
    target.mEdtTvSum = finder.findRequiredViewAsType(source, R.id.edt_tv_sum, "field 'mEdtTvSum'", TextView.class);
    target.mRecyclerPic = finder.findRequiredViewAsType(source, R.id.recycler_pic, "field 'mRecyclerPic'", RecyclerView.class);
    target.mTvCurrentCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    target.mTvRelocation = finder.findRequiredViewAsType(source, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_release, "field 'mBtnRelease' and method 'onViewClicked'");
    target.mBtnRelease = finder.castView(view, R.id.btn_release, "field 'mBtnRelease'", Button.class);
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutTips = finder.findRequiredViewAsType(source, R.id.layout_tips, "field 'mLayoutTips'", LinearLayout.class);
    target.mLayoutContent = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mLayoutTopics = finder.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mLayoutTopics'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_key_word, "field 'mTvKeyWord' and method 'onViewClicked'");
    target.mTvKeyWord = finder.castView(view, R.id.tv_key_word, "field 'mTvKeyWord'", TextView.class);
    tvKeyWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mRecyclerTips = finder.findRequiredViewAsType(source, R.id.recycler_tips, "field 'mRecyclerTips'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_ait_ta, "method 'onViewClicked'");
    tvAitTaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mEdtContent = null;
    target.mEdtTvSum = null;
    target.mRecyclerPic = null;
    target.mTvCurrentCity = null;
    target.mTvRelocation = null;
    target.mBtnRelease = null;
    target.mLayoutTips = null;
    target.mLayoutContent = null;
    target.mLayoutTopics = null;
    target.mTvKeyWord = null;
    target.mFlowLayout = null;
    target.mRecyclerTips = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
    tvKeyWordView.setOnClickListener(null);
    tvKeyWordView = null;
    tvAitTaView.setOnClickListener(null);
    tvAitTaView = null;

    this.target = null;
  }
}
