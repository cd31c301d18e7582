/*
 * Connects ButterKnife's binding step to HkMusicDialog.Builder by creating a
 * HkMusicDialog$Builder_ViewBinding that wires the builder's views from the given source.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HkMusicDialog$Builder_ViewBinder implements ViewBinder<HkMusicDialog.Builder> {
    @Override
    public Unbinder bind(Finder finder, HkMusicDialog.Builder target, Object source) {
        return new HkMusicDialog$Builder_ViewBinding<>(target, finder, source);
    }
}
