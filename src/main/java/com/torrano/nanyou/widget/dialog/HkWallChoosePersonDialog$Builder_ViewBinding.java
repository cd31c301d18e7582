/*
 * Binds the choose-person dialog layout to a HkWallChoosePersonDialog.Builder and later undoes
 * that binding. The constructor looks up each required view in the source and stores the follow
 * and fans radio buttons, the radio group and the recycler view in the Builder's package-visible
 * fields. It sends clicks on the two radio buttons and the close icon to the Builder's
 * onViewClicked through debouncing listeners. The clickable views are also kept here, because
 * unbind must reach them to detach their listeners after the Builder's fields are nulled.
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

public class HkWallChoosePersonDialog$Builder_ViewBinding<T extends HkWallChoosePersonDialog.Builder> implements Unbinder {
  protected T target;

  private View rankRbFollowView;

  private View rankRbFansView;

  private View ivCloseView;

  /**
   * Each lookup is required, so a layout without one of these ids fails here; the quoted
   * description names the field or method that wanted the view.
   */
  public HkWallChoosePersonDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.rank_rb_follow, "field 'mRankRbFollow' and method 'onViewClicked'");
    target.mRankRbFollow = finder.castView(view, R.id.rank_rb_follow, "field 'mRankRbFollow'", RadioButton.class);
    rankRbFollowView = view;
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
    // The close icon has no field in the Builder, only a click route, so it is looked up without a
    // cast.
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
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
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
