/*
 * Connects AddressActivity to ButterKnife; each bind call returns a new AddressActivityUnbinder
 * built from target, finder and source.
 */
package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressActivity_ViewBinder
        implements ViewBinder<AddressActivity> {
    @Override
    public Unbinder bind(Finder finder, AddressActivity target, Object source) {
        return new AddressActivityUnbinder<>(target, finder, source);
    }
}
