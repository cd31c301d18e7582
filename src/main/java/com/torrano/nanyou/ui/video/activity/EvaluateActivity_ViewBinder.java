/*
 * Binds EvaluateActivity's views: bind delegates to bindActivity, which returns a new
 * EvaluateActivityBinding built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateActivity_ViewBinder implements ViewBinder<EvaluateActivity> {
    @Override
    public Unbinder bind(Finder finder, EvaluateActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, EvaluateActivity target, Object source) {
        return new EvaluateActivityBinding<>(target, finder, source);
    }
}
