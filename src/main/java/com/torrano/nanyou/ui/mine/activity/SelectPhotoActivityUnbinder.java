/*
 * Binds SelectPhotoActivity's return image, title and right-hand texts, PhotoView, check image and
 * check layout. Clicks on the return image, the right-hand text and the check layout go to
 * onViewClicked with the clicked view, so one handler distinguishes all three. unbind nulls the
 * six fields, then clears the three listeners, and throws on a second call.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

import uk.co.senab.photoview.PhotoView;

public class SelectPhotoActivityUnbinder<T extends SelectPhotoActivity> implements Unbinder {
  protected T target;

  /**
   * The three stored views match the three listeners. unbind needs them because it nulls the
   * activity fields before detaching the listeners.
   */
  private View returnView;

  private View rightView;

  private View checkLayoutView;

  public SelectPhotoActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mPhoto = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", PhotoView.class);
    // mIvCheck gets no listener here; only layout_check is made clickable by this class.
    target.mIvCheck = finder.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_check, "field 'mLayoutCheck' and method 'onViewClicked'");
    target.mLayoutCheck = finder.castView(view, R.id.layout_check, "field 'mLayoutCheck'", LinearLayout.class);
    checkLayoutView = view;
    // This listener is debounced like the others, so a burst of quick taps across these views
    // reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mPhoto = null;
    target.mIvCheck = null;
    target.mLayoutCheck = null;

    // Clearing the listeners drops the views' references to callbacks that capture target.
    returnView.setOnClickListener(null);
    returnView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    checkLayoutView.setOnClickListener(null);
    checkLayoutView = null;

    this.target = null;
  }
}
