/*
 * Wires a HkTrendAitDialog.Builder to its inflated layout. The constructor finds the two radio
 * buttons, the radio group and the recycler by id and stores them in the builder's fields. It also
 * routes clicks on both buttons and on the close icon to onViewClicked. unbind reverses this once,
 * nulling the fields and detaching the listeners.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class HkTrendAitDialog$Builder_ViewBinding<T extends HkTrendAitDialog.Builder> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * This view and the next two are kept only so unbind can remove the click listeners set on them.
   */
  private View rankRbFollowView;

  private View rankRbFansView;

  private View ivCloseView;

  public HkTrendAitDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.rank_rb_follow, "field 'mRankRbFollow' and method 'onViewClicked'");
    target.mRankRbFollow = finder.castView(view, R.id.rank_rb_follow, "field 'mRankRbFollow'", RadioButton.class);
    rankRbFollowView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_fans, "field 'mRankRbFans' and method 'onViewClicked'");
    target.mRankRbFans = finder.castView(view, R.id.rank_rb_fans, "field 'mRankRbFans'", RadioButton.class);
    rankRbFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRankRg = finder.findRequiredViewAsType(source, R.id.rank_rg, "field 'mRankRg'", RadioGroup.class);
    target.mWallRecycler = finder.findRequiredViewAsType(source, R.id.wall_recycler, "field 'mWallRecycler'", RecyclerView.class);
    // The close icon has no field in the builder, only a click handler, so it is looked up without
    // a cast.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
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
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRankRbFollow = null;
    target.mRankRbFans = null;
    target.mRankRg = null;
    target.mWallRecycler = null;

    rankRbFollowView.setOnClickListener(null);
    rankRbFollowView = null;
    rankRbFansView.setOnClickListener(null);
    rankRbFansView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    this.target = null;
  }
}
