/*
 * Adapts the view binder interface to CocosWebActivity: bind casts the target, and bindActivity
 * returns a new CocosWebActivityBinder as the Unbinder.
 */
package com.torrano.nanyou.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CocosWebActivity_ViewBinder implements ViewBinder {
    public CocosWebActivity_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // Any other target type makes the cast throw ClassCastException.
        return bindActivity(finder, (CocosWebActivity) target, source);
    }

    public Unbinder bindActivity(Finder finder, CocosWebActivity target, Object object) {
        return new CocosWebActivityBinder<>(target, finder, object);
    }
}
