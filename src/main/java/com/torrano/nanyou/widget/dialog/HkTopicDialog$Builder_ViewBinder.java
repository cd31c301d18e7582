/*
 * Connects ButterKnife's binding step to HkTopicDialog.Builder by creating a
 * HkTopicDialog$Builder_ViewBinding that wires the builder's views from the given source.
 */
package com.torrano.nanyou.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HkTopicDialog$Builder_ViewBinder implements ViewBinder<HkTopicDialog.Builder> {
    @Override
    public Unbinder bind(Finder finder, HkTopicDialog.Builder target, Object source) {
        return new HkTopicDialog$Builder_ViewBinding<>(target, finder, source);
    }
}
