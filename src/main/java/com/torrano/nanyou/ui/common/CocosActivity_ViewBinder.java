/*
 * Adapts the view binder interface to CocosActivity: bind casts the target, and bindActivity
 * returns a new CocosActivityBinder as the Unbinder.
 */
package com.torrano.nanyou.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CocosActivity_ViewBinder implements ViewBinder {
    public CocosActivity_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws ClassCastException if the target is any other type.
        return bindActivity(finder, (CocosActivity) target, source);
    }

    public Unbinder bindActivity(Finder finder, CocosActivity target, Object object) {
        return new CocosActivityBinder<>(target, finder, object);
    }
}
