/*
 * Creates the binding for a PhotoWithPendantView, which fills the view's two annotated image
 * fields from the given source.
 */
package com.torrano.nanyou.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoWithPendantView_ViewBinder implements ViewBinder<com.torrano.nanyou.widget.PhotoWithPendantView> {
	@Override
	public Unbinder bind(Finder finder, com.torrano.nanyou.widget.PhotoWithPendantView target, Object source) {
  		return new PhotoWithPendantView_ViewBinding<>(target, finder, source);
	}
}
