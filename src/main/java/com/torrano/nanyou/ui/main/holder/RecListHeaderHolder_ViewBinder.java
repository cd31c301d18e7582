/*
 * Connects RecListHeaderHolder to ButterKnife: every bind call creates a
 * RecListHeaderHolderUnbinder that performs the lookups.
 */
package com.torrano.nanyou.ui.main.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecListHeaderHolder_ViewBinder
        implements ViewBinder<RecListHeaderHolder> {
    @Override
    public Unbinder bind(Finder finder, RecListHeaderHolder target, Object source) {
        return new RecListHeaderHolderUnbinder<>(target, finder, source);
    }
}
