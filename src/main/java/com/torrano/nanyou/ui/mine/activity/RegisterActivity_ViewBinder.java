/*
 * Butter Knife entry point for RegisterActivity: each bind call returns a new
 * RegisterActivityUnbinder built from the target, finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
    @Override
    public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
        return new RegisterActivityUnbinder<>(target, finder, source);
    }
}
