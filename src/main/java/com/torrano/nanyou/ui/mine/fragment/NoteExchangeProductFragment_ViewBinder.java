/*
 * Butter Knife ViewBinder for NoteExchangeProductFragment. bind forwards to bindFragment, which
 * returns a new NoteExchangeProductFragmentBinding built from the target, finder and source as the
 * Unbinder.
 */
package com.torrano.nanyou.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoteExchangeProductFragment_ViewBinder implements ViewBinder<NoteExchangeProductFragment> {
  @Override
  public Unbinder bind(Finder finder, NoteExchangeProductFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, NoteExchangeProductFragment target, Object source) {
    return new NoteExchangeProductFragmentBinding<>(target, finder, source);
  }
}
