/*
 * Butter Knife entry point for RuleActivity: bind forwards to bindRuleActivity, which returns a
 * new RuleActivityBinding built from the same target, finder and source.
 */
package com.torrano.nanyou.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RuleActivity_ViewBinder implements ViewBinder<RuleActivity> {
  @Override
  public Unbinder bind(Finder finder, RuleActivity target, Object source) {
    return bindRuleActivity(finder, target, source);
  }

  public Unbinder bindRuleActivity(Finder finder, RuleActivity target, Object source) {
    return new RuleActivityBinding<>(target, finder, source);
  }
}
