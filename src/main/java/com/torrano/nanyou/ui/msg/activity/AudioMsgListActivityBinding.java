/*
 * Binds the title and list views of an AudioMsgListActivity layout into the activity's fields and
 * routes return-icon taps to its no-argument onClick; unbind clears those fields and the listener.
 * Construct once per inflated source; unbind is allowed only once.
 */
package com.torrano.nanyou.ui.msg.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class AudioMsgListActivityBinding<T extends AudioMsgListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept because only unbind needs it again, to detach the click listener.
   */
  private View returnView;

  public AudioMsgListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    returnView = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeat call stops here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRcvList = null;

    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
