/*
 * ButterKnife binder for ChooseTagActivity. bind delegates to createUnbinder, which returns a new
 * ChooseTagActivityUnbinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseTagActivity_ViewBinder implements ViewBinder<ChooseTagActivity> {
    @Override // butterknife.internal.ViewBinder
    public Unbinder bind(Finder finder, ChooseTagActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, ChooseTagActivity target, Object source) {
        return new ChooseTagActivityUnbinder<>(target, finder, source);
    }
}
