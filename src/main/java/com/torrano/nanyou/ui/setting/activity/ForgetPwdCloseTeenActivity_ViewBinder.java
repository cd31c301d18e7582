/*
 * Creates a ForgetPwdCloseTeenActivityBinder from the target, finder and source when ButterKnife
 * binds ForgetPwdCloseTeenActivity views.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPwdCloseTeenActivity_ViewBinder implements ViewBinder<ForgetPwdCloseTeenActivity> {
    @Override
    public Unbinder bind(Finder finder, ForgetPwdCloseTeenActivity target, Object source) {
        return new ForgetPwdCloseTeenActivityBinder<>(target, finder, source);
    }
}
