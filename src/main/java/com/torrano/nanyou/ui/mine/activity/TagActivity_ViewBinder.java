package com.torrano.nanyou.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding to the generated ViewBinding, which also serves as the Unbinder.
 */
public final class TagActivity_ViewBinder implements ViewBinder<TagActivity> {
  @Override
  public Unbinder bind(Finder finder, TagActivity target, Object source) {
    return new TagActivity_ViewBinding<>(target, finder, source);
  }
}
