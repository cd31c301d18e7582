/*
 * Butter Knife ViewBinder for AuthSampleFragment. bind forwards to bindFragment, which returns a
 * new AuthSampleFragmentBinder built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthSampleFragment_ViewBinder implements ViewBinder<AuthSampleFragment> {

    @Override
    public Unbinder bind(Finder finder, AuthSampleFragment target, Object source) {
        return bindFragment(finder, target, source);
    }

    public Unbinder bindFragment(Finder finder, AuthSampleFragment target, Object source) {
        return new AuthSampleFragmentBinder<>(target, finder, source);
    }
}
