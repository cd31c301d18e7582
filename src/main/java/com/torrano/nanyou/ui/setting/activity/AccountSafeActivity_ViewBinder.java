/*
 * ButterKnife entry point for AccountSafeActivity: bind forwards to bindView, which returns a new
 * AccountSafeActivityBinder built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.setting.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountSafeActivity_ViewBinder implements ViewBinder<AccountSafeActivity> {

    @Override
    public Unbinder bind(Finder finder, AccountSafeActivity target, Object source) {
        return bindView(finder, target, source);
    }

    public Unbinder bindView(Finder finder, AccountSafeActivity target, Object source) {
        return new AccountSafeActivityBinder<>(target, finder, source);
    }
}
