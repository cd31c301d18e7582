/*
 * Binds RechargeActivity's views for Butter Knife by creating a RechargeActivityBinding from the
 * target, finder and source object.
 */
package com.torrano.nanyou.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeActivity_ViewBinder implements ViewBinder<RechargeActivity> {
    @Override
    public Unbinder bind(Finder finder, RechargeActivity rechargeActivity, Object obj) {
        return new RechargeActivityBinding<>(rechargeActivity, finder, obj);
    }
}
