/*
 * Fills the three view fields of a ShareDialog.Builder by looking up required views by id in the
 * source, and nulls them again on unbind; a required lookup fails when a view is missing or has
 * another type.
 */
package com.torrano.nanyou.widget.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class ShareDialog$Builder_ViewBinding<T extends ShareDialog.Builder> implements Unbinder {
  protected T target;

  public ShareDialog$Builder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvClose = finder.findRequiredViewAsType(source, R.id.rank_iv_close, "field 'mIvClose'", ImageView.class);
    target.mShareRecycler = finder.findRequiredViewAsType(source, R.id.share_recycler, "field 'mShareRecycler'", RecyclerView.class);
    target.mShareTv = finder.findRequiredViewAsType(source, R.id.tv_share_tv, "field 'mShareTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call lands here and throws;
    // each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvClose = null;
    target.mShareRecycler = null;
    target.mShareTv = null;

    // Dropping the reference lets the builder be collected even while this binding object is still
    // held.
    this.target = null;
  }
}
