/*
 * Binds the list, title and right-hand text views of an NIMSystemNoticeActivity layout into the
 * activity's fields and clears them in unbind, with no click wiring.
 */
package com.torrano.nanyou.ui.msg.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class NIMSystemNoticeActivityBinding<T extends NIMSystemNoticeActivity> implements Unbinder {
  protected T target;

  /**
   * target needs no final here because no anonymous listener captures it.
   */
  public NIMSystemNoticeActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextView = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
    target.mTextRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTextRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind is one-shot: after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTextView = null;
    target.mTextRight = null;

    this.target = null;
  }
}
