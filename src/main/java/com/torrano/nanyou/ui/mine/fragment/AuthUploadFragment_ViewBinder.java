/*
 * Butter Knife ViewBinder for AuthUploadFragment. bind forwards to bindFragment, which returns a
 * new AuthUploadFragmentBinder built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthUploadFragment_ViewBinder implements ViewBinder<AuthUploadFragment> {

    @Override
    public Unbinder bind(Finder finder, AuthUploadFragment target, Object source) {
        return bindFragment(finder, target, source);
    }

    public Unbinder bindFragment(Finder finder, AuthUploadFragment target, Object source) {
        return new AuthUploadFragmentBinder<>(target, finder, source);
    }
}
