/*
 * Turns touches on a RecyclerView into item click and long-press callbacks. Every touch event is
 * passed to a gesture detector, and each recognized gesture is mapped to the child view under the
 * touch point. Subclasses implement onItemClick and onItemLongClick. The listener must be added to
 * the same RecyclerView that was passed to the constructor, because the lookups use that stored
 * reference.
 */
package com.torrano.nanyou.ui.mine.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener{
  private RecyclerView recyclerView;
  private GestureDetectorCompat gestureDetector;

  public OnRecyclerItemClickListener(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new TapGestureListener());
  }

  @Override
  public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    gestureDetector.onTouchEvent(e);
    // Returning false never intercepts the touch, so the RecyclerView and its children still
    // scroll and handle clicks; the detector only observes the events.
    return false;
  }

  @Override
  public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    gestureDetector.onTouchEvent(e);
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

  }

  public abstract void onItemClick(RecyclerView.ViewHolder vh);

  public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        // A tap between items finds no child and fires no callback. Returning true reports the tap
        // as handled to the detector either way.
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null) {
          RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
          onItemClick(vh);
        }
        return true;
      }

      @Override
      public void onLongPress(MotionEvent e) {
        // A long press maps to a holder the same way; if no child is under the touch point,
        // nothing is reported.
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null) {
          RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
          onItemLongClick(vh);
        }
      }
    }
}
