/*
 * Connects MainListHeaderHolder to ButterKnife: each bind call returns a new
 * MainListHeaderHolderUnbinder, which does the lookups at once.
 */
package com.torrano.nanyou.ui.main.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainListHeaderHolder_ViewBinder
        implements ViewBinder<MainListHeaderHolder> {
    @Override
    public Unbinder bind(Finder finder, MainListHeaderHolder target, Object source) {
        return new MainListHeaderHolderUnbinder<>(target, finder, source);
    }
}
