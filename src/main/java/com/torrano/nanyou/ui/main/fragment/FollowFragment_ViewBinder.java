/*
 * Connects ButterKnife's ViewBinder entry point to FollowFragment: bind casts the untyped target
 * and hands it to bindFragment, which returns a new FollowFragmentBinder built from target, finder
 * and source as the Unbinder.
 */
package com.torrano.nanyou.ui.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowFragment_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(final Finder finder, final Object target, Object source) {
        return bindFragment(finder, (FollowFragment) target, source);
    }

    public Unbinder bindFragment(final Finder finder, final FollowFragment target,
                              Object source) {
        return new FollowFragmentBinder<>(target, finder, source);
    }

}
