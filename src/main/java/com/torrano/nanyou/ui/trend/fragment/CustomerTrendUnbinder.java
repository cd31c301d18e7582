/*
 * Binds CustomerTrendFragment's four view fields and two click handlers, and later undoes this.
 * The constructor looks each view up in source through finder and assigns it to the fragment. For
 * the message button and the release icon it attaches debouncing listeners that call the
 * fragment's handlers, and keeps both views so unbind can detach them. unbind nulls the fragment
 * fields and this object's references, and a second call throws.
 */
package com.torrano.nanyou.ui.trend.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;

public class CustomerTrendUnbinder<T extends CustomerTrendFragment> implements Unbinder {
  /**
   * Cleared by unbind; the null check there uses it to detect a second call.
   */
  protected T target;

  private View btnNewMsgView;

  private View ivReleaseView;

  public CustomerTrendUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description if the layout lacks the id.
    target.mCustomTrendRecycler = finder.findRequiredViewAsType(source, R.id.custom_trend_recycler, "field 'mCustomTrendRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.btn_new_msg, "field 'mBtnNewMsg' and method 'onBtnNewClicked'");
    target.mBtnNewMsg = finder.castView(view, R.id.btn_new_msg, "field 'mBtnNewMsg'", TextView.class);
    btnNewMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_release_dynamic, "field 'mIvRelDynamic' and method 'onIvReleaseClicked'");
    target.mIvRelDynamic = finder.castView(view, R.id.iv_release_dynamic, "field 'mIvRelDynamic'", ImageView.class);
    ivReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvReleaseClicked();
      }
    });
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCustomTrendRecycler = null;
    target.mBtnNewMsg = null;
    target.mIvRelDynamic = null;
    target.mTopAudioView = null;

    btnNewMsgView.setOnClickListener(null);
    btnNewMsgView = null;
    ivReleaseView.setOnClickListener(null);
    ivReleaseView = null;

    this.target = null;
  }
}
