/*
 * Binds a list, a next button, a day selector, an audio header and a card layout into the target
 * activity. Three clickable views each call their own no-argument handler: onMBtnNextClicked(),
 * onSelectClicked() and onMIvReturnClicked(). None of them receives the view, so each handler is
 * tied to exactly one view. unbind() runs once: it nulls the six fields, detaches the three
 * listeners and releases the target.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;

public class ChooseServerActivityBinder<T extends ChooseServerActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three views exists only so unbind() can detach its listener. The first two
   * duplicate activity fields, and the third has no field.
   */
  private View btnNextView;

  private View tvSelectDaysView;

  private View ivReturnView;

  public ChooseServerActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Required lookups throw on a missing id or a wrong type, so an id renamed in the layout stops
    // binding at this point.
    target.mRecyclerDynamic = finder.findRequiredViewAsType(source, R.id.recycler_dynamic, "field 'mRecyclerDynamic'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onMBtnNextClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnNextClicked();
      }
    });
    // The field name mTvSelect and the id tv_select_days differ. The lookup and the cast both use
    // the id, so renaming the field does not affect which view is found.
    view = finder.findRequiredView(source, R.id.tv_select_days, "field 'mTvSelect' and method 'onSelectClicked'");
    target.mTvSelect = finder.castView(view, R.id.tv_select_days, "field 'mTvSelect'", TextView.class);
    tvSelectDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectClicked();
      }
    });
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    // The field mCardView is bound to the id layout_dynamic, which must refer to a CardView in the
    // layout or the typed lookup throws.
    target.mCardView = finder.findRequiredViewAsType(source, R.id.layout_dynamic, "field 'mCardView'", CardView.class);
    // The return icon gets a listener but no field.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onMIvReturnClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvReturnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() has already run, and the binder rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRecyclerDynamic = null;
    target.mBtnNext = null;
    target.mTvSelect = null;
    target.mTopAudioView = null;
    target.mCardView = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvSelectDaysView.setOnClickListener(null);
    tvSelectDaysView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    // Cleared last, so the target stays set until every field and listener has been released.
    this.target = null;
  }
}
