/*
 * ButterKnife entry point for AboutActivity: bind forwards to bindView, which returns a new
 * AboutActivityBinder built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {

    @Override
    public Unbinder bind(Finder finder, AboutActivity target, Object source) {
        return bindView(finder, target, source);
    }

    public Unbinder bindView(Finder finder, AboutActivity target, Object source) {
        return new AboutActivityBinder<>(target, finder, source);
    }
}
