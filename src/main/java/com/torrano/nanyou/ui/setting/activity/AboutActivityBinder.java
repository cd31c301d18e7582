/*
 * Looks up views in source through the given Finder, stores nine of them in the target's fields,
 * and attaches debouncing click listeners to four views. Each listener forwards the clicked View
 * to the target's onViewClicked(View). The constructor does all the binding at once, so the layout
 * must already exist in source. unbind() then reverses exactly this work: it nulls the nine
 * fields, detaches the four listeners and drops the target.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class AboutActivityBinder<T extends AboutActivity> implements Unbinder {
  /**
   * Set once in the constructor and cleared at the end of unbind(); null here means the bindings
   * were already released.
   */
  protected T target;

  private View ivReturnView;

  private View layoutGivePraiseView;

  private View updateCheckView;

  private View copyrightView;

  public AboutActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    // All four listeners forward to one handler, so onViewClicked must tell them apart by the
    // passed view's id. The listener captures the constructor's target parameter, not this.target,
    // so unbind() must detach it explicitly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mAboutTvVersion = finder.findRequiredViewAsType(source, R.id.about_tv_version, "field 'mAboutTvVersion'", TextView.class);
    target.mAboutRecycler = finder.findRequiredViewAsType(source, R.id.about_recycler, "field 'mAboutRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.layout_give_praise, "field 'mLayoutGivePraise' and method 'onViewClicked'");
    target.mLayoutGivePraise = finder.castView(view, R.id.layout_give_praise, "field 'mLayoutGivePraise'", RelativeLayout.class);
    layoutGivePraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.update_check, "field 'mUpdateCheck' and method 'onViewClicked'");
    target.mUpdateCheck = finder.castView(view, R.id.update_check, "field 'mUpdateCheck'", RelativeLayout.class);
    updateCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mTvProtocol is bound as a field only and gets no listener.
    target.mTvProtocol = finder.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_copyright, "method 'onViewClicked'");
    copyrightView = view;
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
    // Copying this.target to a local and checking it makes a second unbind() fail fast instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mAboutTvVersion = null;
    target.mAboutRecycler = null;
    target.mLayoutGivePraise = null;
    target.mUpdateCheck = null;
    target.mTvProtocol = null;

    // Each listener still references the target activity; removing it stops these views from
    // calling into the activity after unbinding.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    layoutGivePraiseView.setOnClickListener(null);
    layoutGivePraiseView = null;
    updateCheckView.setOnClickListener(null);
    updateCheckView = null;
    copyrightView.setOnClickListener(null);
    copyrightView = null;

    this.target = null;
  }
}
