/*
 * Sets a PhotoWithPendantView's two image fields from views found by id, and clears them again on
 * unbind.
 */
package com.torrano.nanyou.widget;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class PhotoWithPendantView_ViewBinding<T extends com.torrano.nanyou.widget.PhotoWithPendantView> implements Unbinder {
  protected T target;

  public PhotoWithPendantView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // These are required lookups: a missing view, or one of another type, fails here with the
    // quoted field name in the message.
    target.mIvPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo_view, "field 'mIvPhoto'", ImageView.class);
    target.mIvPendant = finder.findRequiredViewAsType(source, R.id.iv_pendant, "field 'mIvPendant'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPhoto = null;
    target.mIvPendant = null;

    this.target = null;
  }
}
