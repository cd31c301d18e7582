/*
 * Looks up this screen's views by resource id in the given source and stores them in the target
 * activity's fields. Taps on the get-button text and on the return icon both go to the activity's
 * one onViewClicked(View) handler. The constructor does all of the binding at once. unbind()
 * undoes it exactly once: it nulls the target's view fields and detaches both listeners, and a
 * second call throws.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class BecomeGoddessActivityBinder<T extends BecomeGoddessActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value means the bindings have already
   * been released.
   */
  protected T target;

  /**
   * Kept only so unbind() can detach this view's click listener. ivReturnView does the same for
   * the return icon, which has no matching field on the activity.
   */
  private View tvToGetView;

  private View ivReturnView;

  public BecomeGoddessActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted description names the field in the error. A layout change therefore fails here
    // instead of later as a null reference.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvGodnessGet = finder.findRequiredViewAsType(source, R.id.tv_godness_get, "field 'mTvGodnessGet'", TextView.class);
    target.mTvGodnessGetDetail = finder.findRequiredViewAsType(source, R.id.tv_godness_get_detail, "field 'mTvGodnessGetDetail'", TextView.class);
    target.mTvGodnessNeed = finder.findRequiredViewAsType(source, R.id.tv_godness_need, "field 'mTvGodnessNeed'", TextView.class);
    target.mTvGodnessNeedDetail = finder.findRequiredViewAsType(source, R.id.tv_godness_need_detail, "field 'mTvGodnessNeedDetail'", TextView.class);
    // The view is found once and then cast for the field, so the same instance serves as both the
    // bound field and the click source.
    view = finder.findRequiredView(source, R.id.tv_to_get, "field 'mTvToGet' and method 'onViewClicked'");
    target.mTvToGet = finder.castView(view, R.id.tv_to_get, "field 'mTvToGet'", TextView.class);
    tvToGetView = view;
    // Both listeners pass the clicked view to the same handler, so onViewClicked must tell
    // tv_to_get from iv_return by the view's id. The debouncing listener also drops a repeat tap
    // that lands before the earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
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
    // Copying the field into a local first lets this check reject a repeated unbind() before
    // anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvPhoto = null;
    target.mTvGodnessGet = null;
    target.mTvGodnessGetDetail = null;
    target.mTvGodnessNeed = null;
    target.mTvGodnessNeedDetail = null;
    target.mTvToGet = null;

    // The listeners capture the target. Removing them keeps a view that outlives the activity from
    // holding the activity in memory.
    tvToGetView.setOnClickListener(null);
    tvToGetView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
