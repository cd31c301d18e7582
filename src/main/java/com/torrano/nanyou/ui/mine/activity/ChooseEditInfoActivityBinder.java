/*
 * Binds the title, two edit-mode radio buttons, the return icon and the next button into the
 * target activity. All four clickable views route to the single onViewClicked(View) handler, which
 * has to branch on the view's id. Only bt_next has no activity field, so the binder keeps a
 * reference to every clickable view itself. The one-time unbind() nulls the four fields, detaches
 * all four listeners and then drops the target.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class ChooseEditInfoActivityBinder<T extends ChooseEditInfoActivity> implements Unbinder {
  protected T target;

  /**
   * One reference is kept per clickable view, four in all, matching the four
   * setOnClickListener(null) calls in unbind().
   */
  private View rbEditNormalView;

  private View rbEditDetailView;

  private View ivReturnView;

  private View btNextView;

  public ChooseEditInfoActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Each radio button gets a click listener, not a checked-change listener, so the handler runs
    // on every tap, including a tap on the button that is already selected.
    view = finder.findRequiredView(source, R.id.rb_edit_normal, "field 'mRbEditNormal' and method 'onViewClicked'");
    target.mRbEditNormal = finder.castView(view, R.id.rb_edit_normal, "field 'mRbEditNormal'", RadioButton.class);
    rbEditNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_edit_detail, "field 'mRbEditDetail' and method 'onViewClicked'");
    target.mRbEditDetail = finder.castView(view, R.id.rb_edit_detail, "field 'mRbEditDetail'", RadioButton.class);
    rbEditDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the other binders for this screen family, iv_return is also exposed to the activity
    // here as mIvReturn, in addition to receiving the shared handler.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bt_next is looked up only for its click. The activity cannot reach this view through a
    // field.
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    btNextView = view;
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
    // Guards against a double unbind(). The first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRbEditNormal = null;
    target.mRbEditDetail = null;
    target.mIvReturn = null;

    // Listeners are removed even from views the activity never held, because each anonymous
    // listener captures the target.
    rbEditNormalView.setOnClickListener(null);
    rbEditNormalView = null;
    rbEditDetailView.setOnClickListener(null);
    rbEditDetailView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;

    this.target = null;
  }
}
