/*
 * Butter Knife ViewBinder for MineFragment. bind forwards to bindFragment, which returns a new
 * MineFragmentBinding built from the target, finder and source as the Unbinder.
 */
package com.torrano.nanyou.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {

    @Override
    public Unbinder bind(Finder finder, MineFragment target, Object source) {
        return bindFragment(finder, target, source);
    }

    public Unbinder bindFragment(Finder finder, MineFragment target, Object source) {
        return new MineFragmentBinding<>(target, finder, source);
    }
}
