/*
 * Connects ChooseAdLocationActivity's layout to its fields and click handling. The constructor
 * looks up each view by id in source, stores the typed views into the target's fields, and
 * attaches listeners that all forward to the target's onViewClicked(View), so the activity must
 * tell clicks apart by the view it receives. The clickable views are also kept in private fields
 * here so that unbind can detach their listeners later. unbind may run only once, and afterwards
 * both the target's fields and this binder's references are null.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;

public class ChooseAdLocationActivityBinder<T extends ChooseAdLocationActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove its listener; the same tv_look_exp view is also stored as
   * mTvLookExp on the target.
   */
  private View tvLookExpView;

  private View tvRightView;

  private View ivReturnView;

  private View tvLookPersonExpView;

  private View btnNextView;

  public ChooseAdLocationActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // findRequiredView throws with this description if the id is absent from source, so a layout
    // missing any of these views stops binding at that point, with the earlier fields already set.
    view = finder.findRequiredView(source, R.id.tv_look_exp, "field 'mTvLookExp' and method 'onViewClicked'");
    target.mTvLookExp = finder.castView(view, R.id.tv_look_exp, "field 'mTvLookExp'", TextView.class);
    tvLookExpView = view;
    // ButterKnife's debouncing listener drops a click that follows too closely after another, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // location_flowLayout feeds mDynamicFlowLayout and same_city_flowLayout feeds
    // mPersonFlowLayout; names and ids differ, so match by id when editing the layout.
    target.mDynamicFlowLayout = finder.findRequiredViewAsType(source, R.id.location_flowLayout, "field 'mDynamicFlowLayout'", TagFlowLayout.class);
    target.mPersonFlowLayout = finder.findRequiredViewAsType(source, R.id.same_city_flowLayout, "field 'mPersonFlowLayout'", TagFlowLayout.class);
    // iv_return, tv_look_person_exp and btn_next get only a click listener; the target keeps no
    // field for them.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_look_person_exp, "method 'onViewClicked'");
    tvLookPersonExpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading this.target into a local and nulling it last makes a second unbind throw here
    // instead of failing on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvLookExp = null;
    target.mTvRight = null;
    target.mDynamicFlowLayout = null;
    target.mPersonFlowLayout = null;

    tvLookExpView.setOnClickListener(null);
    tvLookExpView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvLookPersonExpView.setOnClickListener(null);
    tvLookPersonExpView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
