/*
 * Binds this screen's title, list, next button, audio header and swipe-refresh layout from the
 * source into the target activity. The next button calls onBtnClicked() and the return icon calls
 * onViewClicked(), both without arguments, so each handler is tied to exactly one view. unbind()
 * must be called at most once: it clears the five fields and both listeners, then marks the binder
 * as spent.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;

public class ChooseDynamicActivityBinder<T extends ChooseDynamicActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can remove its listener. The activity's mBtn field points to the same
   * view but is nulled separately.
   */
  private View btnNextView;

  /**
   * The return icon is never stored on the activity, so this is the binder's only reference for
   * detaching its listener later.
   */
  private View ivReturnView;

  public ChooseDynamicActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mChooseRecycler = finder.findRequiredViewAsType(source, R.id.choose_recycler, "field 'mChooseRecycler'", RecyclerView.class);
    // The description lists both the field and the handler, so a missing btn_next reports
    // everything that depends on it.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtn' and method 'onBtnClicked'");
    target.mBtn = finder.castView(view, R.id.btn_next, "field 'mBtn'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClicked();
      }
    });
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    // Bound last. If an earlier required lookup throws, this listener is never installed.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, instead of failing on the
    // already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mChooseRecycler = null;
    target.mBtn = null;
    target.mTopAudioView = null;
    target.mSwLayout = null;

    // The field and listener clearing has no dependency between steps. Only this.target must be
    // nulled last, because it is what marks the binder as spent.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
