/*
 * Fills a NoteExchangeProductFragment's single list field from the Finder and nulls it in unbind.
 */
package com.torrano.nanyou.ui.mine.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class NoteExchangeProductFragmentBinding<T extends NoteExchangeProductFragment> implements Unbinder {
  protected T target;

  public NoteExchangeProductFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerNoteRecording = finder.findRequiredViewAsType(source, R.id.recycler_note_recording, "field 'mRecyclerNoteRecording'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call throws rather than clearing the
    // field again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerNoteRecording = null;

    this.target = null;
  }
}
