/*
 * Butter Knife ViewBinder for NoteExchangeCoinFragment. bind forwards to bindFragment, which
 * returns a new NoteExchangeCoinFragmentBinding built from the target, finder and source as the
 * Unbinder.
 */
package com.torrano.nanyou.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoteExchangeCoinFragment_ViewBinder implements ViewBinder<NoteExchangeCoinFragment> {
  @Override
  public Unbinder bind(Finder finder, NoteExchangeCoinFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, NoteExchangeCoinFragment target, Object source) {
    return new NoteExchangeCoinFragmentBinding<>(target, finder, source);
  }
}
