/*
 * Binds a PromoteHistoryFragment's views by returning a PromoteHistoryFragmentBinding built from
 * the target, the finder and the view source. The caller keeps the returned Unbinder to release
 * those bindings later.
 */
package com.torrano.nanyou.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PromoteHistoryFragment_ViewBinder implements ViewBinder<com.torrano.nanyou.ui.mine.fragment.PromoteHistoryFragment> {
    @Override
    public Unbinder bind(Finder finder, com.torrano.nanyou.ui.mine.fragment.PromoteHistoryFragment target, Object source) {
        return new com.torrano.nanyou.ui.mine.fragment.PromoteHistoryFragmentBinding<>(target, finder, source);
    }
}
