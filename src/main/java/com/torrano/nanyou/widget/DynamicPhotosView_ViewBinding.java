/*
 * Looks up each of the nine picture ImageViews of DynamicPhotosView by resource id, stores them in
 * the target's fields, and clears them all on unbind. The binding holds the target until unbind,
 * and a second unbind throws because the target is already null.
 */
package com.torrano.nanyou.widget;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class DynamicPhotosView_ViewBinding<T extends DynamicPhotosView> implements Unbinder {
  protected T target;

  public DynamicPhotosView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or has the wrong type, so the inflated
    // layout must contain all nine image views. The quoted field name appears in that error.
    target.mItemTrendPicIv1 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv1, "field 'mItemTrendPicIv1'", ImageView.class);
    target.mItemTrendPicIv2 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv2, "field 'mItemTrendPicIv2'", ImageView.class);
    target.mItemTrendPicIv3 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv3, "field 'mItemTrendPicIv3'", ImageView.class);
    target.mItemTrendPicIv4 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv4, "field 'mItemTrendPicIv4'", ImageView.class);
    target.mItemTrendPicIv5 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv5, "field 'mItemTrendPicIv5'", ImageView.class);
    target.mItemTrendPicIv6 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv6, "field 'mItemTrendPicIv6'", ImageView.class);
    target.mItemTrendPicIv7 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv7, "field 'mItemTrendPicIv7'", ImageView.class);
    target.mItemTrendPicIv8 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv8, "field 'mItemTrendPicIv8'", ImageView.class);
    target.mItemTrendPicIv9 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv9, "field 'mItemTrendPicIv9'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the view's references to its ImageViews while the target object
    // itself lives on.
    target.mItemTrendPicIv1 = null;
    target.mItemTrendPicIv2 = null;
    target.mItemTrendPicIv3 = null;
    target.mItemTrendPicIv4 = null;
    target.mItemTrendPicIv5 = null;
    target.mItemTrendPicIv6 = null;
    target.mItemTrendPicIv7 = null;
    target.mItemTrendPicIv8 = null;
    target.mItemTrendPicIv9 = null;

    this.target = null;
  }
}
